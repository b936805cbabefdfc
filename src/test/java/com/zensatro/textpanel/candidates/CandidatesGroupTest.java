/*
 * Checks that CandidatesGroup puts a separator between candidates, checks the list's selected
 * entry, and reports the label of each clicked candidate to its listener, in click order.
 */
package com.zensatro.textpanel.candidates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CandidatesGroupTest {

	@Test
	public void aSpaceCandidateIsShownBetweenItsSeparatorAndReportsItsLabel() {
		CandidatesGroup group = new CandidatesGroup(RuntimeEnvironment.getApplication());
		final List<String> clicked = new ArrayList<String>();
		group.setOnCandidateClickedListener(new CandidatesGroup.CandidateClickListener() {
			@Override
			public void onCandidateClicked(String label) {
				clicked.add(label);
			}
		});

		group.set(new CandidateList(Arrays.asList("hello", " ", "help"), 1));

		// Three candidates and two separators give 5 children. Candidate i is child 2i, so the
		// selected " " at index 1 is child 2.
		assertEquals(5, group.getChildCount());
		RadioButton space = (RadioButton) group.getChildAt(2);
		assertTrue(space.isChecked());
		((RadioButton) group.getChildAt(4)).performClick();
		((RadioButton) group.getChildAt(2)).performClick();
		assertEquals(Arrays.asList("help", " "), clicked);
	}
}
