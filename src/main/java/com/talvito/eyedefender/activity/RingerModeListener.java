/*
 * Applies a choice from the vibrate-mode dialog: it closes the dialog, checks the vibrate box,
 * shows the chosen name, and saves the mode. Choice 1 means vibrate and disables the other
 * controls, and any other choice enables them.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class RingerModeListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;
    private final String[] names;

    RingerModeListener(RingerActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        boolean vibrate = which == 1;
        activity.vibrateCheck.setChecked(true);
        activity.vibrateValue.setText(names[which]);
        activity.setControlsEnabled(!vibrate);
        RingerActivity.saveVibrateMode(activity, vibrate, true);
    }
}
