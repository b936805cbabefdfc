/*
 * Reuses the shared text panel settings screen unchanged in this package.
 */
package com.zensatro.stylusmobile.v3_2.settings;

public class StylusSettingsActivity extends com.zensatro.textpanel.settings.StylusSettingsActivity
{

}
