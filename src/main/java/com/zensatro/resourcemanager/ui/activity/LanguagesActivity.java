/*
 * Hosts the language list screen. On creation it sets its title, enables the action-bar up arrow,
 * starts the resource service by class name, and attaches a LanguagesFragment to the content area.
 * Its options menu opens an about dialog, and the up arrow closes the screen.
 */
package com.zensatro.resourcemanager.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zensatro.resourcemanager.ResourceConstants;
import com.zensatro.resourcemanager.ui.R;
import com.zensatro.resourcemanager.ui.fragment.AboutDialog;
import com.zensatro.resourcemanager.ui.fragment.LanguagesFragment;

public class LanguagesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.vo_rm_ui_title_more_lang);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        // The service is named by package and class string rather than by class reference, and it
        // is started on every creation, including recreations.
        Intent startIntent = new Intent();
        startIntent.setClassName(getPackageName(), ResourceConstants.SERVICE_CLASS_NAME);
        startService(startIntent);

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, new LanguagesFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.vo_rm_ui_activity_languages, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == R.id.vo_rm_ui_about_menu) {
            showAboutDialog();

        } else if (itemId == android.R.id.home) {
            finish();
        }

        // Handled items still fall through to the superclass, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    private void showAboutDialog() {
        final DialogFragment fragment = new AboutDialog();
        fragment.show(getFragmentManager(), "AboutDialogFragment"); //$NON-NLS-1$
    }
}
