/*
 * Single callback that receives a version string once recognition is configured.
 */
package com.zensatro.textpanel.delegates;

public interface RecognitionConfiguredListener {
    void onRecognitionConfigured(String version);
}
