/*
 * Carries one boolean, set only in the constructor, that DeleteActionEvent attaches as its payload
 * and getFlag returns.
 */
package com.zensatro.textpanel.eventparams;

import com.zensatro.textpanel.util.dispatch.Payload;

public class DeleteParameter implements Payload {
	
	private boolean isCorrectionSelected;
	
	public DeleteParameter(boolean itsCorrection){
		isCorrectionSelected = itsCorrection;
	}
	
	public boolean getFlag(){
		return isCorrectionSelected;
	}

}
