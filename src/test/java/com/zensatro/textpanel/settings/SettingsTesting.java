package com.zensatro.textpanel.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zensatro.ProcessStatics;
import com.zensatro.textpanel.datatracking.DataTracking;
import com.zensatro.textpanel.util.DialogQueue;

import java.util.LinkedList;

/** What the settings, quick start and data tracking tests share. */
public final class SettingsTesting {

	private SettingsTesting() {
	}

	/**
	 * The process-wide AppSettings and DataTracking keep the first context, and the dialog queue its
	 * dialogs; each test is a new process.
	 */
	public static void newProcess() throws ReflectiveOperationException {
		ProcessStatics.set(AppSettings.class, "instance", null);
		ProcessStatics.set(DataTracking.class, "instance", null);
		ProcessStatics.set(DialogQueue.class, "current", null);
		ProcessStatics.set(DialogQueue.class, "pending", new LinkedList<Dialog>());
		ProcessStatics.set(DialogQueue.class, "showPosted", false);
	}

	/** Taps the row of a preference in the settings list, as the user does. */
	public static void tap(PreferenceActivity activity, Preference preference) {
		idle();
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int position = 0; position < adapter.getCount(); position++) {
			if (adapter.getItem(position) == preference) {
				list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
				idle();
				return;
			}
		}
		fail("no row for " + preference.getKey());
	}

	/** The first preference of the given class under the group. */
	public static Preference find(PreferenceGroup group, Class<? extends Preference> type) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			if (type.isInstance(preference)) {
				return preference;
			}
			if (preference instanceof PreferenceGroup && find((PreferenceGroup) preference, type) != null) {
				return find((PreferenceGroup) preference, type);
			}
		}
		return null;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
