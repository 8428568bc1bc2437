/*
 * Handles a dialog button click for the ringer activity by doing nothing, so neither preview nor
 * settings change.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class RingerNeutralListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;

    RingerNeutralListener(RingerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
