/*
 * Android helpers that set or restore a stream's volume and install a custom title bar.
 */
package com.talvito.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.Window;

import com.talvito.eyedefender.Constants;

public class ApplicationUtils {

	public static void restoreSystemVolume(Context context, Intent intent) {
		int currentVolume = intent.getIntExtra("currentVolume", -1);

		// -1 means the currentVolume extra is absent, and then nothing is restored.
		if (currentVolume != -1) {
			String currentRingerType = intent.getStringExtra("currentRingerType");
			int streamType = Constants.STREAM_TYPE.get(currentRingerType);
			setSystemVolume(context, streamType, currentVolume);
		}
	}

	public static void setSystemVolume(Context context, int streamType,
			int volume) {
		AudioManager audmanager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Flags 0 means no volume UI is shown and no sound is played.
		audmanager.setStreamVolume(streamType, volume, 0);
	}

	public static void setTitleBar(Activity activity, int layoutId) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		activity.setContentView(layoutId);
		activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				layoutId);
	}

}
