/*
 * When its dialog button is clicked, stops the ringer activity's preview player so the sampled
 * ringtone stops playing.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class RingerCancelListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;

    RingerCancelListener(RingerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.previewPlayer.stop();
    }
}
