/*
 * Applies a volume level chosen in a dialog by writing the stream type and level, fixed at
 * construction, through the AudioManager when the button is clicked.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.media.AudioManager;

// 音量修改监听器
final class VolumeChangeListener implements DialogInterface.OnClickListener {
	// 音量管理器
	private final AudioManager audioManager;
	// 音量类型
	private final int streamType;
	// 音量
	private final int volume;

	final RingerActivity activity;

	VolumeChangeListener(RingerActivity activity, AudioManager audioManager, int streamType, int volume) {
		this.activity = activity;
		this.audioManager = audioManager;
		this.streamType = streamType;
		this.volume = volume;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Flags 0 sets the level without showing volume UI or playing a sound.
		audioManager.setStreamVolume(streamType, volume, 0);
	}
}
