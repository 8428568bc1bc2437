package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.media.RingtoneManager;

// 铃声选项点击
final class RingtoneOptionClickListener implements DialogInterface.OnClickListener {
	private final String[] options;

	final RingerActivity activity;

	RingtoneOptionClickListener(RingerActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Rows 0 to 2 list the alarm, notification and ringtone sounds; row 3 lists the music. Any
		// other row is ignored, but the dialog still closes.
		switch (which) {
		case 0:
			// options[which] is read by row index, so the array must have at least as many entries
			// as the dialog's rows.
			RingerActivity.showRingtoneListDialog(activity, which, RingtoneManager.TYPE_ALARM, options[which]);
			break;
		case 1:
			RingerActivity.showRingtoneListDialog(activity, which, RingtoneManager.TYPE_NOTIFICATION, options[which]);
			break;
		case 2:
			RingerActivity.showRingtoneListDialog(activity, which, RingtoneManager.TYPE_RINGTONE, options[which]);
			break;
		case 3:
			RingerActivity.showMusicListDialog(activity, which, options[which]);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
