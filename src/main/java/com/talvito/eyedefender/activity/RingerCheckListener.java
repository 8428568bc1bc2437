/*
 * Checking the vibrate box is reverted at once and a mode dialog opens instead, which is left to
 * set the box. Unchecking re-enables the controls, shows the second sound-mode text and saves
 * vibrate as off.
 */
package com.talvito.eyedefender.activity;

import android.view.View;
import android.widget.CheckBox;

import com.talvito.eyedefender.R;

final class RingerCheckListener implements View.OnClickListener {
    final RingerActivity activity;

    RingerCheckListener(RingerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox)v;
        if (checkBox.isChecked()) {
            // The box is unchecked before the dialog opens, so dismissing the dialog leaves it
            // unchecked.
            checkBox.setChecked(false);
            activity.showVibrateDialog();
        } else {
            activity.setControlsEnabled(true);
            activity.vibrateValue.setText(activity.getString(R.string.sound_mode_two));
            RingerActivity.saveVibrateMode(activity, false, false);
        }
    }

}
