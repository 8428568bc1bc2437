/*
 * Plays a preview sound off the main thread through the activity's shared previewPlayer, taking
 * the stream type and a file path or data as string params, and the volume from the activity's
 * volume label.
 */
package com.talvito.eyedefender.activity;

import android.os.AsyncTask;

final class RingerPlayTask extends AsyncTask<String, Void, Void> {
    final RingerActivity activity;

    RingerPlayTask(RingerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(String... params) {
        int streamType = Integer.parseInt(params[0]);
        String data = params[1];
        int volume = Integer.parseInt(activity.volumeValue.getText().toString());
        activity.previewPlayer.setStreamType(streamType).setVolumeInAm(volume);
        // A third param of any value selects playFD; two params, as the music list sends, select
        // play.
        if (params.length == 3) {
            activity.previewPlayer.playFD(data);
        } else {
            activity.previewPlayer.play(data);
        }
        
        return null;
    }
}
