/*
 * Dialog preference in which the user picks a low, medium or high writing baseline, stored through
 * AppSettings as 0, 1 or 2. Each radio button has a matching image, and showPosition makes only
 * the chosen one visible while also recording the choice. BaselinePosCheckListener calls
 * showPosition whenever a button is checked. loadSelection calls it once with the stored value
 * before that listener is attached. The positive button saves the recorded position and notifies
 * the registered listener.
 */
package com.zensatro.textpanel.settings.writing;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.settings.AppSettings;

/**
 * This class is the dialog builder for the setting of baseline position. It allows to user to define the position of writing
 */


@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaselinePosDlgPref extends DialogPreference {

    private Context context = null;

    /**
     * Package-private so BaselinePosCheckListener can match the checked id to a position.
     */
    RadioButton lowButton;
    RadioButton mediumButton;
    RadioButton highButton;

    private ImageView lowImage;
    private ImageView mediumImage;
    private ImageView highImage;

    /**
     * Written only by showPosition, which keeps it within 0 to 2.
     */
    private int selectedPos = -1;

    public OnBaselinePosChangedListener listener;

    public BaselinePosDlgPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.vo_tp_settings_baseline_position);
    }

    @Override
    protected View onCreateDialogView() {
        View view = super.onCreateDialogView();
        if (view != null) { 
            // onClick uses this context, so saving requires that the view has been built.
            this.context = getContext(); 

            RadioGroup baselinePosRadioGroup = (RadioGroup) view.findViewById(R.id.vo_tp_baseline_pos_radio_group);
            lowButton = (RadioButton) view.findViewById(R.id.vo_tp_baseline_pos_radio_low);
            mediumButton = (RadioButton) view.findViewById(R.id.vo_tp_baseline_pos_radio_medium);
            highButton = (RadioButton) view.findViewById(R.id.vo_tp_baseline_pos_radio_high); 

            lowImage = (ImageView) view.findViewById(R.id.vo_tp_baseline_pos_low); 
            mediumImage = (ImageView) view.findViewById(R.id.vo_tp_baseline_pos_medium); 
            highImage = (ImageView) view.findViewById(R.id.vo_tp_baseline_pos_high); 

            // Set values of the "baseline position" parameter
            loadSelection();

            // Set behavior
            BaselinePosCheckListener listener = new BaselinePosCheckListener(this);
            baselinePosRadioGroup.setOnCheckedChangeListener(listener);

            // Applied to the whole dialog view after the images and buttons are set up.
            useSoftwareLayer(view);
        }
        return view;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void useSoftwareLayer(View view) {
        // setLayerType exists only from Honeycomb onward, so older versions skip the call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                // Passing true clears the baseline is-default flag in AppSettings.
                AppSettings.getInstance(context).setBaselinePos(selectedPos, true);
                notifyListener();
                break;
            default:
                break; 
        }
        super.onClick(dialog, which); 
    }

    /**
     * Maps 2 to the high image, 1 to medium and 0 to low, and hides the other two images.
     */
    void showPosition(int selectedPos) {
        this.selectedPos = selectedPos;
        if (selectedPos == 2) {
            highImage.setVisibility(View.VISIBLE); 
            mediumImage.setVisibility(View.INVISIBLE); 
            lowImage.setVisibility(View.INVISIBLE); 
        } else
        if (selectedPos == 1) {
            highImage.setVisibility(View.INVISIBLE);
            mediumImage.setVisibility(View.VISIBLE);
            lowImage.setVisibility(View.INVISIBLE); 
        } else
        if (selectedPos == 0) {
            highImage.setVisibility(View.INVISIBLE);
            mediumImage.setVisibility(View.INVISIBLE);
            lowImage.setVisibility(View.VISIBLE);
        } else { // Default
            // Any other value is coerced to medium, both in the stored field and in what is shown.
            // For example, showPosition(7) records 1 and shows only the medium image.
            this.selectedPos = 1;
            highImage.setVisibility(View.INVISIBLE);
            mediumImage.setVisibility(View.VISIBLE);
            lowImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checking a button here does not reach BaselinePosCheckListener, which is attached later, so
     * each branch calls showPosition itself.
     */
    private void loadSelection() {
        int selected = AppSettings.getInstance(context).getBaselinePos();
        if (selected == 0) {
            lowButton.setChecked(true);
            showPosition(selected);
        } else
        if (selected == 1) {
            mediumButton.setChecked(true);
            showPosition(selected);
        } else
        if (selected == 2) {
            highButton.setChecked(true); 
            showPosition(selected);
        } else { // default
            mediumButton.setChecked(true);
            // A stored value outside 0 to 2 shows and records medium.
            showPosition(1);
        }
    }

    public static interface OnBaselinePosChangedListener {
        void onBaselinePosChanged();
    }

    public void setListener(OnBaselinePosChangedListener listener) {
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onBaselinePosChanged();
        }

    }
}
