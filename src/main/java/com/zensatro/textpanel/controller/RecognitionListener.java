package com.zensatro.textpanel.controller;

import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

/**
 * Tracks whether recognition is running and disables the stylus UI for its duration.
 */
public class RecognitionListener implements TextWidgetListener.RecognitionListener {
    private static final String TAG = RecognitionListener.class.getSimpleName();

    /** Stylus UI delegate **/
    private StylusDelegate stylusDelegate;
    /** True while widget is recognizing **/
    private boolean recognizing = false;

    /**
     * Constructor.
     * 
     * @param stylusDelegate the stylus UI delegate
     */
    public RecognitionListener(StylusDelegate stylusDelegate) {
        this.stylusDelegate = stylusDelegate;
    }

    /**
     * Release acquired resources.
     */
    public void release() {
        stylusDelegate = null;
    }

    /**
     * Check recognizing status.
     * 
     * @return true when widget is recognizing
     */
    public boolean isRecognizing() {
        return recognizing;
    }

    @Override
    public void onRecognitionStarted() {
        // The flag is set first, so isRecognizing() is already true while the stylus UI is
        // disabled and the input session starts.
        Probe.traceTextWidget("onRecognitionBegin()");
        // Mark raw text as edited
        markRecognizing()
                .markUserEnteredText()
                .disableStylusUi()
                .startInputSession();
    }

    @Override
    public void onRecognitionFinished() {
        // The flag is cleared and the UI re-enabled before the user lexicon update.
        Probe.traceTextWidget("onRecognitionEnd()");
        // Mark recognition is finished
        markNotRecognizing()
                .enableStylusUi()
                .updateUserLexicon();
    }

    /**
     * Update user lexicon.
     */
    private void updateUserLexicon() {
        // Must not be reached after release(), since stylusDelegate is then null.
        stylusDelegate.updateUserLexiconIfNeeded();
    }

    /**
     * Enable stylus UI.
     */
    private RecognitionListener enableStylusUi() {
        stylusDelegate.enableStylusUI(true);
        return this;
    }

    /**
     * Mark widget is not currently being recognized.
     */
    private RecognitionListener markNotRecognizing() {
        recognizing = false;
        return this;
    }

    /**
     * Mark widget is currently being recognized.
     */
    private RecognitionListener markRecognizing() {
        recognizing = true;
        return this;
    }

    /**
     * Notify stylus delegate that user has just entered new text.
     */
    private RecognitionListener markUserEnteredText() {
        stylusDelegate.setIsUserEnteredNewText(true);
        return this;
    }

    /**
     * Disable stylus UI.
     */
    private RecognitionListener disableStylusUi() {
        stylusDelegate.enableStylusUI(false);
        return this;
    }

    /**
     * Prepare stylus UI for starting a new writing session.
     */
    private void startInputSession() {
        stylusDelegate.callInputStartingSession();
    }
}
