package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

/**
 * Dialog button that stops the ringer preview player.
 */
final class RingerStopClickListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;

    RingerStopClickListener(RingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The same previewPlayer instance is used by RingerPlayTask, so this stops whatever it is
        // playing.
        activity.previewPlayer.stop();
    }
}
