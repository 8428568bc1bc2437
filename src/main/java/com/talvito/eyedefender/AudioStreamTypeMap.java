package com.talvito.eyedefender;

import android.media.AudioManager;

import java.util.HashMap;

// Maps a sound type name to its AudioManager stream type.
@SuppressWarnings("serial")
final class AudioStreamTypeMap extends HashMap<String, Integer> {

	/**
	 * Keys are lookup strings; get() on any other name returns null, so callers unboxing to int
	 * would throw.
	 */
	AudioStreamTypeMap() {
		put("alarm", AudioManager.STREAM_ALARM);
		put("notification", AudioManager.STREAM_NOTIFICATION);
		put("ringtone", AudioManager.STREAM_RING);
		put("music", AudioManager.STREAM_MUSIC);
	}
}
