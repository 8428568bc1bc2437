/*
 * On confirm, sets the stream to the volume passed at construction without showing the system
 * volume UI. It then copies the seek label's text to the volume value label and saves that label's
 * number under "<type>.volume" in the preferences named by the activity's type.
 */
package com.talvito.eyedefender.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;

final class VolumeSaveListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;
    private final AudioManager audioManager;
    private final int streamVolume;
    private final int stream;

    VolumeSaveListener(RingerActivity activity, AudioManager audioManager, int stream, int streamVolume) {
        this.activity = activity;
        this.audioManager = audioManager;
        this.stream = stream;
        this.streamVolume = streamVolume;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Flag 0 sets the volume silently, unlike the seek listener, which passes FLAG_SHOW_UI.
        audioManager.setStreamVolume(stream, streamVolume, 0); // hide
        // volumeLabel holds the number written by the seek listener, such as "7"; it is parsed for
        // saving next, and non-numeric text makes parseInt throw before anything is committed.
        activity.volumeValue.setText(activity.volumeLabel.getText());

        /** save into Preferences **/
        int volume = Integer.parseInt(activity.volumeLabel.getText().toString());
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.type,
                Context.MODE_PRIVATE).edit();
        editor.putInt(activity.type + ".volume", volume);
        editor.commit();
    }
}
