package com.zensatro.textpanel.delegates;

/**
 * Session boundary observer. The two callbacks mark the start and end of one writing session.
 */
public interface WritingSessionListener {
    /*
     * Called when a writing session starts.
     * This happen on the first pen up in the text widget.
     */
	void onInputStartingSession();
	
	/*
	 * Called when a writing session ends. 
	 * This happen on text widget on touch out timer or when TextField loses focus.
	 */
	void onInputEndingSession();
}
