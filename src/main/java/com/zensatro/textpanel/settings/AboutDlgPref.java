package com.zensatro.textpanel.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.zensatro.textpanel.R;

/**
 * This class implements the dialog for the About preference window
 * The dialog shows the application name, version and copyright
 */
public class AboutDlgPref extends DialogPreference
{
	public AboutDlgPref(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AboutDlgPref(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateDialogView()
	{
	    View returnValue = super.onCreateDialogView();
	    
	    Context context = getContext();
	    
	    final String about = context.getString(R.string.vo_tp_custo_about);
	    String name = context.getString(R.string.vo_tp_about_name);
	    // The custom text is appended with a separating space only when non-empty, so an empty
	    // resource leaves the name as it is.
	    if(about.length()!=0)
	    {
	        name += " " + about;
	    }
	    final String version = context.getString(R.string.vo_tp_about_version);
	    final String copyright = context.getString(R.string.vo_tp_about_copyright);
	    setDialogMessage(String.format("%s\n%s %s.%s\n%s", name, version, "3.3.32", Integer.valueOf(111), copyright));
	    
	    return returnValue;
	}
}
