/*
 * Supplies the current InputMode to callers that need to query it.
 */
package com.zensatro.textpanel.delegates;

import com.zensatro.textpanel.wrapper.InputMode;

public interface InputModeListener {
    InputMode getInputMode();
}
