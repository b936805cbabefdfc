/*
 * Picks, from yes/no queries on a callback, which single event to send it on each dispatch() call.
 * A selection chain runs when the selection changed, otherwise a composing chain runs. Each chain
 * tries its steps in order and fires the first whose condition holds, falling back to enabling
 * piping. The changed and pending flags carry this state between the chained calls.
 */
package com.zensatro.textpanel.wrapper.inputmethod.controller.selection;

/**
 * Dispatches selection updates to a callback as a chain of steps.
 * setPendingChanged() starts a chain; latchChanged() and latchChangedIf() let
 * the next step fire only while no earlier step of the chain has fired. A step
 * that fires clears the pending flag.
 */
public class SelectionDispatcher {

	private static final String TAG = SelectionDispatcher.class.getSimpleName();

		public interface SelectionCallbacks {
			void setPipingEnabled(boolean apply);

			boolean isSelectionChanged();

			boolean isComposingChanged();

			boolean isCursorMoved();

			boolean isComposingEmpty();

			boolean isComposingStarted();

			boolean isSelectionEmpty();

			boolean isComposingValid();

			void onSelectionSettled();

			void onComposingCleared();

			void onCursorUpdated();

			void triggerPiping();
		}

		private boolean			changed, pending;
		private SelectionCallbacks	state;

		public SelectionDispatcher(SelectionCallbacks client) {
			state = client;
		}

		/**
		 * Sends exactly one callback event per call. For example, with the selection unchanged the
		 * selection chain is skipped, pending stays true, and the composing chain runs.
		 */
		public void dispatch() {
			setPendingChanged(state.isSelectionChanged()).processSelectionUpdate();
			// After a selection chain pending is always false, so latchChanged() leaves changed
			// false and the composing chain is skipped.
			latchChanged().processCompositionUpdate();

		}

		private void processSelectionUpdate() {
			if (changed) {
				// Sets pending again for this inner chain, so the outer chain's flag cannot block
				// its steps.
				setPendingChanged(state.isCursorMoved()).dispatchComposingEnd();
				latchChangedIf(state.isSelectionEmpty()).dispatchSelectionSettled();
				latchChangedIf(state.isComposingValid()).dispatchEmptyComposing();
				latchChangedIf(state.isComposingEmpty()).dispatchEmptyComposing();
				// Fires only when no earlier step matched, so the chain never ends without an
				// event.
				latchChanged().dispatchPipingEnabled();
			}
			pending = pending & (!changed);
		}

		private void processCompositionUpdate() {
			
			if(changed){
			setPendingChanged(state.isCursorMoved()).dispatchComposingEnd();
			latchChangedIf(state.isComposingChanged()).dispatchPipingEnabled();
			latchChangedIf(state.isComposingStarted()).dispatchPiping();
			latchChangedIf(state.isSelectionEmpty()).dispatchSelectionSettled();
			latchChangedIf(state.isComposingValid()).dispatchEmptyComposing();
			latchChanged().dispatchPipingEnabled();
			}
			pending = pending & (!changed);
		}

		/**
		 * Lets the next step fire whenever the chain is still pending.
		 */
		private SelectionDispatcher latchChanged() {
			changed = pending;
			return this;
		}

		private SelectionDispatcher latchChangedIf(boolean c) {
			changed = c && pending;
			return this;
		}

		/**
		 * Begins a new chain, with pending true even if an earlier chain cleared it.
		 */
		private SelectionDispatcher setPendingChanged(boolean changed) {
			pending=true;
			this.changed = changed;
			return this;
		}

		private void dispatchPiping() {
			if (changed) {
				state.triggerPiping();
			}
			pending = pending & (!changed);
		}

		private void dispatchComposingEnd() {
			if (changed) {
				state.onComposingCleared();
			}
			pending = pending & (!changed);
		}

		private void dispatchPipingEnabled() {
			if (changed) {
				state.setPipingEnabled(true);
			}
			pending = pending & (!changed);
		}

		private void dispatchSelectionSettled() {
			if (changed) {
				state.onSelectionSettled();
			}
			pending = pending & (!changed);
		}

		private void dispatchEmptyComposing() {
			if (changed) {
				state.onCursorUpdated();
			}
			pending = pending & (!changed);
		}
	}
