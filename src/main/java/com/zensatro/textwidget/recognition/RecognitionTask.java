/*
 * Holds one configuration request that HandwritingRecognizer queued while another configuration
 * was running; after the engine reports ready, the recognizer takes the oldest queued task and
 * runs it, replaying these stored arguments into configureNow.
 */
package com.zensatro.textwidget.recognition;

class RecognitionTask implements Runnable {

    final int engineId;
    final String locale;
    /**
     * A null here or in certificate keeps the recognizer's earlier value, because configureNow
     * only overwrites those when non-null.
     */
    final String[] resources;
    final String[] lexicon;
    final int freezeTimeout;
    final boolean prefixRecognition;
    final HandwritingRecognizer owner;
    final byte[] certificate;

    RecognitionTask(HandwritingRecognizer owner, int engineId, String locale, String[] resources,
            String[] lexicon, byte[] certificate, int freezeTimeout, boolean prefixRecognition) {
        this.owner = owner;
        this.engineId = engineId;
        this.locale = locale;
        this.resources = resources;
        this.lexicon = lexicon;
        this.certificate = certificate;
        this.freezeTimeout = freezeTimeout;
        this.prefixRecognition = prefixRecognition;
    }

    @Override
    public void run() {
        // Calls configureNow rather than enqueueConfigure, so running a task never puts it back on
        // the queue or clears the queue.
        owner.configureNow(engineId, locale, resources, lexicon, certificate, freezeTimeout,
                prefixRecognition);
    }

}
