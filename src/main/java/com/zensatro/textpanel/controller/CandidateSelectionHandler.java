package com.zensatro.textpanel.controller;

import android.graphics.Paint;
import android.graphics.Rect;

import com.zensatro.textpanel.candidates.CandidateList;
import com.zensatro.textpanel.candidates.CandidatesLayout;
import com.zensatro.textpanel.candidates.CandidatesView;
import com.zensatro.textpanel.datatracking.DataTrackingListener;
import com.zensatro.textpanel.delegates.StylusDelegate;
import com.zensatro.textpanel.delegates.TextSelectionListener;
import com.zensatro.textpanel.delegates.WidgetDelegate;
import com.zensatro.textpanel.util.Probe;
import com.zensatro.textwidget.TextWidgetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the candidate list for the text widget's current input range and replaces that range when
 * a candidate is picked. candidateTexts holds the order last shown, so the same candidates coming
 * back in another order keep that order in the view.
 */
public class CandidateSelectionHandler implements CandidatesLayout.CandidateSelectedListener, TextWidgetListener.SelectionChangedListener {

	private static final String TAG = CandidateSelectionHandler.class.getSimpleName();

	private StylusDelegate stylusDelegate;
	private WidgetDelegate widgetDelegate;
	private TextSelectionListener textSelectionListener = null;
	private CandidatesView candidatesView;

	private DataTrackingListener trackingListener;
	
	private int selectionStart = -1;
	private int selectionEnd = -1;
	private List<String> candidateTexts = new ArrayList<String>();
	private CandidateList candidateList = new CandidateList();
	
	/**
	 * Starts at -1. invalidateCursorIndex sets -2, and -2 is the only value for which
	 * hasPendingCursorIndex returns false.
	 */
	private int pendingCursorIndex = -1;
	private String pendingText = "";

	public CandidateSelectionHandler(StylusDelegate stylusDelegate, WidgetDelegate widgetDelegate, DataTrackingListener trackingListener) {
		this.stylusDelegate = stylusDelegate;
		this.widgetDelegate = widgetDelegate;
		this.trackingListener = trackingListener;
	}

	public void release() {
		stylusDelegate = null;
		widgetDelegate = null;
		trackingListener = null;
		textSelectionListener = null;
		candidatesView = null;
	}
	
	public void setCandidatesView(CandidatesView candidatesView) {
		this.candidatesView = candidatesView;
	}
	
	public int getPendingCursorIndex() {
		return pendingCursorIndex;
	}
	
	/**
	 * Mark the cached cursor index as invalid.
	 */
	public void invalidateCursorIndex() {
		pendingCursorIndex = -2;
	}
	
	public boolean hasPendingCursorIndex() {
		return pendingCursorIndex != -2;
	}
	
	public void clearCandidates() {
		// A range of 0..0 with an empty list is what isEmptyComposition treats as no composition.
		candidateList = new CandidateList(new ArrayList<String>(), 0);
		setSelectionRange(0,0);
	}
	
	public void commitPendingText() {
		if (!pendingText.isEmpty()) {
			onCandidateSelected(pendingText);
			// Cleared even when the text is no longer among the candidates and nothing was
			// replaced.
			pendingText = "";
		}
	}

	/**
	 * Invoked when the selection changes in the text widget. 
	 * An empty selection without candidates clears the input range,
	 * otherwise the input range is notified and the candidates are updated.
	 * 
	 * @param start : First character of the selection
	 * @param end : Last character of the selection
	 * @param candidates : The list of possible characters
	 * @param selectedIndex : The index of the preferred character among the candidates. 
	 */
	@Override
	public void onSelectionChanged(int start, int end, String[] candidates, int selectedIndex) {

		Probe.traceTextWidget("onSelectionChanged(" + start + "," + end + " ," + Arrays.toString(candidates) + "," + selectedIndex + ")");
		
		// Must come before updateCandidates and isEmptyComposition, because both read the new
		// range.
		setSelectionRange(start, end);
		
		updateCandidates(candidates, selectedIndex);

		if (isEmptyComposition()) {
			/*
			 * Text widget notifies an empty input range 
			 */

			clearInputRange();			
			clearCandidateView();

		} else {

			/*
			 * Text widget notifies a not empty input range 
			 */
			
			notifyInputRange();

			// Comparing size plus containsAll ignores order, so the same candidates in a new order
			// take the else branch and keep the remembered order.
			if (candidatesDiffer()) {
				
				/*
				 * Composition has changed from Text Widget: move the selected candidate
				 * to the front and remember the new candidate order.
				 */
				
				moveSelectedCandidateToFront();
				candidateTexts.clear();
				candidateTexts.addAll(candidateList.labels);
				
			} else if (candidateList.size() > candidateList.selectedIndex && candidateList.selectedIndex >= 0) {
				
				/*
				 * Composition is unchanged: keep the remembered candidate order and
				 * find the selected candidate in it.
				 */
				
				candidateList = new CandidateList(candidateTexts, candidateTexts.indexOf(candidateList.getSelectedLabel()));
			}
			
			/*
			 * Update the candidate view with the candidate list and the selected index.
			 */
			updateCandidateView();

			stylusDelegate.updateBoxesMasksAtCursorIndex();
		}
	}
	
	public void clearCandidateView() {
		if (candidatesView != null) {
			candidatesView.setCandidates(new CandidateList());
		}		
	}
	
	private void updateCandidateView() {
		if (candidatesView != null) {
			candidatesView.setCandidates(candidateList.copy());
		}		
	}


	/**
	 * Example: labels [a, b, c] with index 2 become [c, a, b]. Nothing changes when the index is
	 * out of range.
	 */
	private void moveSelectedCandidateToFront() {
		if (candidateList.selectedIndex < candidateList.size() && candidateList.selectedIndex >= 0) {
			List<String> labels = new ArrayList<String>(candidateList.labels);
			labels.add(0, labels.remove(candidateList.selectedIndex));
			candidateList = new CandidateList(labels, 0);
		}
	}


	private boolean candidatesDiffer() {
		return candidateList.size() != candidateTexts.size() || !candidateList.containsAll(candidateTexts);
	}
	
	
	/**
	 * Selection indices are shifted by the start line offset: offset 10 and range 2..3 notify
	 * 12..13.
	 */
	private void notifyInputRange() {
		notifyInputRangeSelected(
				stylusDelegate.getStartLineOffset() + selectionStart, 
				stylusDelegate.getStartLineOffset() + selectionEnd);
	}


	/**
	 * The list is empty only after a null candidates array. An array whose entries are all
	 * filtered out still yields the U+FFFD entry.
	 */
	private boolean isEmptyComposition() {
		return selectionStart == 0 && selectionEnd == 0 && candidateList.isEmpty();
	}


	private void resetCandidates() {
		candidateList = new CandidateList();
		pendingText = "";
	}


	private void setSelectionRange(int start, int end) {
		this.selectionStart = start;
		this.selectionEnd = end;
	}


	private void updateCandidates(String[] candidates, int preferredIndex) {
		
		resetCandidates();
		// A null array leaves the list empty and pendingText cleared.
		if (candidates == null) return;

		// A negative index means there is no preferred candidate
		String preferred = preferredIndex >= 0 ? candidates[preferredIndex] : "";
		// preferred is read from the unfiltered array, so a non-negative preferredIndex must be
		// below candidates.length. Filtering can shift positions, and isCandidateStale checks for
		// that.
		filterCandidates(candidates, preferredIndex);
		
		if (candidateList.isEmpty()) {
			// A single U+FFFD replacement character stands in when nothing survives filtering.
			candidateList = new CandidateList(Collections.singletonList("\ufffd"), 0);
			
		} else if (isCandidateStale(preferred, preferredIndex)) {
			// Reselects the preferred label by value in the filtered list and keeps it as
			// pendingText for commitPendingText.
			candidateList = new CandidateList(candidateList.labels, candidateList.indexOf(preferred));
			pendingText = preferred;

			// With no preferred candidate, the first label is selected and becomes pending
			// instead.
			if (preferredIndex == -1) {
				candidateList = new CandidateList(candidateList.labels, 0);
				pendingText = candidateList.getLabel(0);
			}
		}
	}
	
	/**
	 * True when the preferred label is not at preferredIndex in the filtered list. Example: in [x,
	 * y, z] with x dropped, y moves to index 0, so preferredIndex 1 would point at z.
	 */
	private boolean isCandidateStale(String preferred, int preferredIndex) {
		return candidateList.size() <= preferredIndex || preferredIndex < 0 || !candidateList.getLabel(preferredIndex).equals(preferred);
	}

	private void filterCandidates(String[] candidates, int preferredIndex) {
		List<String> filteredCandidates = new ArrayList<String>();
		for (String candidate : candidates) {
			// Holds isRenderable's result. Because it is tested first, empty strings are dropped
			// before codePointAt(0) is reached.
			boolean ignoreUnrenderableCandidate = isRenderable(candidate);

			// Full size punctuation (from U+3000) is dropped when disabled
			if (ignoreUnrenderableCandidate
					&& (!stylusDelegate.isDisableFullSizePunctuation() || candidate.codePointAt(0) < 0x3000)) {
				filteredCandidates.add(candidate); 
			}
		}

		candidateList = new CandidateList(filteredCandidates, preferredIndex);
	}


	private boolean isRenderable(String candidate) {
		// A space draws no ink, so its text bounds are empty. It is accepted here rather than
		// measured.
		if (" ".equals(candidate)) {
			return true;
		} else if (candidate.length() == 0) {
			return false;
		}else {
			// Measured with a default Paint. A candidate whose bounds come out empty is dropped.
			Paint paint = new Paint();
			Rect bounds = new Rect();
			paint.getTextBounds(candidate, 0, candidate.length(), bounds);
			return !bounds.isEmpty();
		}
	}

	/**
	 * Replace Text Widget current selection by the given text 
	 * and notify a candidate selection to Data Tracking Listener.
	 *
	 * @param text : selected candidate
	 */
	@Override
	public void onCandidateSelected(String text) {

		// Only a text from the current list replaces the range; any other text is ignored.
		if (candidateList.labels.contains(text)) {
			pendingText = "";

			/*
			 * Reset the stylus user tapped flag and gesture state.
			 */
			stylusDelegate.resetUserTapped();
			stylusDelegate.setIsGesture(false);

			// Computed before replaceInputText, from the selection range and target cursor as they
			// stand before the replacement.
			updateCursorIndex(text);

			replaceInputText(text);

			notifyCandidateUsed();
		}
	}

	private void notifyCandidateUsed() {
		trackingListener.onCandidateUsed();
	}

	private void replaceInputText(String text) {
		widgetDelegate.replaceCharacters(selectionStart, selectionEnd, text);
	}

	private void updateCursorIndex(String text) {
		boolean isCursorWithinReplacement = isCursorWithinReplacement(text);
		int startLineOffset = stylusDelegate.getStartLineOffset();
		// Example: offset 10, range 4..6, text "ab", cursor outside the range gives (4 + 2) + 10 =
		// 16.
		pendingCursorIndex = (isCursorWithinReplacement ? stylusDelegate.getTargetFieldCursorPosition() : (selectionStart + text.length()))
				+ startLineOffset;
	}

	private boolean isCursorWithinReplacement(String text) {
		if (stylusDelegate.isBoxModeEnabled())
			return true;
		// The cursor must lie in [start, end) and the text must reach it. Example: start 4, end 6,
		// cursor 5 needs length >= 1. Box mode always counts as within.
		return (stylusDelegate.getTargetFieldCursorPosition() >= selectionStart) 
				&& (stylusDelegate.getTargetFieldCursorPosition() < selectionEnd)
				&& (text.length() >= (stylusDelegate.getTargetFieldCursorPosition() - selectionStart));
	}

	public void setTextSelectionListener(TextSelectionListener textSelectionListener) {
		this.textSelectionListener = textSelectionListener;
	}
	
	private void notifyInputRangeSelected(int start, int end) {
		if (textSelectionListener != null) {
			textSelectionListener.onInputRangeSelected(start, end);
		}
	}
	
	public void clearInputRange() {
		// -1, -1 tells the listener there is no input range.
		notifyInputRangeSelected(-1, -1);
	}

}
