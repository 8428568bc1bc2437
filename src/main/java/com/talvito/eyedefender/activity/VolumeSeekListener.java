/*
 * Shows the seek bar's progress, offset by Constants.VOLUME_MIN, on the volume label and applies
 * the same value to the stream at once with the system volume UI shown. Touch start and stop do
 * nothing.
 */
package com.talvito.eyedefender.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.talvito.eyedefender.Constants;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RingerActivity activity;
    private final AudioManager audioManager;
    private final int streamType;

    VolumeSeekListener(RingerActivity activity, AudioManager audioManager, int streamType) {
        this.activity = activity;
        this.audioManager = audioManager;
        this.streamType = streamType;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress starts at 0, so progress 3 gives VOLUME_MIN + 3 both on the label and as the
        // applied stream volume, keeping the two equal.
        activity.volumeLabel.setText(String.valueOf(progress + Constants.VOLUME_MIN));
        audioManager.setStreamVolume(streamType, progress + Constants.VOLUME_MIN,
                AudioManager.FLAG_SHOW_UI);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
