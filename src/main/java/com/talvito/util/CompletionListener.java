package com.talvito.util;

import android.media.MediaPlayer;

/**
 * Stops the player when a sound ends, which puts the saved system volume back.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPlayerUtils utils;

	CompletionListener(MediaPlayerUtils utils) {
		this.utils = utils;
	}

	public final void onCompletion(MediaPlayer mp) {
		// Every sound that plays to its end goes through the same stop as a manual one.
		utils.stop();
	}
}
