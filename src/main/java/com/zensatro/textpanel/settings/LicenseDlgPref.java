/*
 * Shows the license text as a dialog preference and keeps its scroll position across
 * instance-state saves. The text is read from a raw resource, has placeholders filled from
 * resources, is parsed as HTML when it mentions html, and has web links made clickable. After the
 * dialog is shown, a task posted on a handler scrolls back to the position saved in the static
 * scrollRatio by onSaveInstanceState. Static helpers also build the same dialog outside a
 * preference and store the legal-acceptance flags in default shared preferences.
 */
package com.zensatro.textpanel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.util.HandlerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * This class implements the dialog for the License preference window.
 * That dialog simply shows the content of the vo_tp_license raw resource.
 */
public class LicenseDlgPref extends DialogPreference
{
	/**
	 * The handler receives the deferred scroll-restore task posted from showDialog.
	 */
	private Handler handler = HandlerFactory.createHandler(new LicenseMessageHandler(this));

	public LicenseDlgPref(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LicenseDlgPref(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override 
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		super.onPrepareDialogBuilder(builder);
		
		// Called while the framework builds the dialog, so the message and title are set before it
		// is created.
		setupLicenseDialog(builder, getContext());
	}
	
	private static void setupLicenseDialog(AlertDialog.Builder builder, Context context)
	{
		CharSequence content = readLicenseText(context);
		
		// Lower-casing with Locale.US keeps the "html" check independent of the device locale; any
		// occurrence of those four letters, in any case, switches to HTML parsing.
		String htmlLowerCaseContent = content.toString().toLowerCase(Locale.US);
		if(htmlLowerCaseContent.contains("html"))
		{
			content = Html.fromHtml(content.toString());
		}
		
		SpannableString message = new SpannableString(content);
		// Only web URLs become links; the LinkMovementMethod set in showDialog is what makes them
		// clickable.
		Linkify.addLinks(message, Linkify.WEB_URLS);

		builder.setMessage(message);
		builder.setTitle(R.string.vo_tp_settings_legal_manage);

		builder.setPositiveButton(android.R.string.ok, new DismissClickListener());
	}
	
	/**
	 * Builds the license dialog without a preference, using the dark Holo theme on API 11 and
	 * above and the default theme below.
	 */
	public static AlertDialog.Builder createLicenseDialogBuilder(Context context)
	{
		AlertDialog.Builder builder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
		}
		else
		{
			builder = new AlertDialog.Builder(context);
		}

		setupLicenseDialog(builder, context);

		return builder;
	}
	
	@Override
	protected void showDialog(Bundle state)
	{
		// After the base call the dialog exists, so getDialog can return it.
		super.showDialog(state);
		
		Dialog dialog = getDialog();
		if(dialog != null)
		{
			TextView textView = (TextView)dialog.findViewById(android.R.id.message);
			if(textView != null)
			{
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				// The scroll restore needs the message TextView to sit directly in a ScrollView. Any
				// other parent skips it.
				ScrollView scrollView = textView.getParent() instanceof ScrollView ? (ScrollView)textView.getParent() : null;
				if(scrollView != null)
				{
					// Posting defers the scroll until the current queue work has run, by which
					// time layout has given both views their heights.
					handler.post(new ScrollToTextRunnable(this));
				}
			}
		}
	}
	
	/** Scroll position of the license text, relative to its scrollable height */
	static float scrollRatio = 0f;
	@Override 
	protected Parcelable onSaveInstanceState()
	{
		Parcelable parcelable = super.onSaveInstanceState();
		// Reset first so that, with no dialog or no ScrollView parent, a later restore scrolls to
		// the top. Being static, the value is shared by every instance and outlives this object
		// within the process.
		scrollRatio = 0f;
		Dialog dialog = getDialog();
		if(dialog != null)
		{
			TextView textView = (TextView)dialog.findViewById(android.R.id.message);
			if(textView != null)
			{
				ScrollView scrollView = textView.getParent() instanceof ScrollView ? (ScrollView)textView.getParent() : null;
				if(scrollView != null)
				{
					scrollRatio = scrollView.getScrollY();
					// Example: scrollY 150, text height 1000, scroll view height 400 gives 150 /
					// 600 = 0.25; restoring multiplies 0.25 by the new scrollable height.
					scrollRatio /= textView.getHeight() - scrollView.getHeight();
				}
			}
		}
		return parcelable;
	}
	
	public static CharSequence readLicenseText(Context context)
	{
		Resources resources = context.getResources();
		InputStream licenseStream = resources.openRawResource(R.raw.vo_tp_license);
		String licenseString = "";
		try
		{
			// The buffer is sized from available(); a short read only logs a warning and the whole
			// buffer is still decoded with the platform default charset.
			int size = licenseStream.available();
			byte[] buffer = new byte[size];
			int read = licenseStream.read(buffer);
			if(read != size)
			{
				Log.w("LicenseDlgPref", "Probably error while reading text license");
			}
			licenseString = new String(buffer);
		}
		catch (IOException e)
		{
			// On a read error the text stays empty, and the placeholder passes below still run on
			// it.
			e.printStackTrace();
		}

		// Replace each {#Name} placeholder with the string resource whose entry name ends with Name
		for(int key : new int[]{
				R.string.vo_tp_license_RegisteredAppName,
				R.string.vo_tp_license_RegisteredAppNameUpper,
				R.string.vo_tp_license_SubAppName,
				R.string.vo_tp_license_SubAppNameUpper,
				R.string.vo_tp_license_AppPublisher,
				R.string.vo_tp_license_AppPublisherUpper,
				R.string.vo_tp_license_RegisteringCompany,
		})
		{
			// Example: the entry name vo_tp_license_AppPublisher splits on "_" to give
			// "AppPublisher" at index 3, so each {#AppPublisher} is replaced. The value is a
			// replaceAll replacement, so a $ or backslash in it is interpreted by the regex
			// engine.
			licenseString = licenseString.replaceAll("\\{#" + resources.getResourceEntryName(key).split("_")[3] + "\\}", resources.getString(key));
		}
		// The trial duration comes from an integer resource and is inserted as decimal text.
		licenseString = licenseString.replaceAll("\\{#TrialPeriodDuration\\}", String.valueOf(resources.getInteger(R.integer.vo_tp_custo_trial_delay)));
		// Carriage returns are stripped so CRLF line endings display as single line breaks.
		licenseString = licenseString.replaceAll("\r", "");
		return licenseString;
	}

	/**
	 * The flag defaults to false until setLegalAccepted has stored true.
	 */
	public static boolean isLegalAccepted(Context context)
	{
		String legalAcceptanceKey = context.getString(R.string.vo_tp_settings_legal_acceptance);
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(legalAcceptanceKey, false);
	}

    public static void setLegalAccepted(Context context)
    {
        String legalAcceptanceKey = context.getString(R.string.vo_tp_settings_legal_acceptance);
        // commit writes synchronously, so the flag is stored before the method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(legalAcceptanceKey, true).commit();
    }

    public static boolean isShowingQuitLegalAcceptance(Context context)
    {
        String showingLegalAcceptanceKey = context.getString(R.string.vo_tp_settings_showing_quit_legal_acceptance);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(showingLegalAcceptanceKey, false);
    }

    public static void setShowingQuitLegalAcceptance(Context context, boolean showing)
    {
        String showingLegalAcceptanceKey = context.getString(R.string.vo_tp_settings_showing_quit_legal_acceptance);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(showingLegalAcceptanceKey, showing).commit();
    }
}
