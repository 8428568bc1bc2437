package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

// 铃声选项点击
final class RingtoneOptionClickListener implements DialogInterface.OnClickListener {
	private final String[] options;

	final RingerActivity activity;

	RingtoneOptionClickListener(RingerActivity ringerActivity, String[] op) {
		this.activity = ringerActivity;
		options = op;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Rows 0 to 2 pass repeat values 4, 2 and 1; row 3 takes its own path. Any other row is
		// ignored, but the dialog still closes.
		switch (which) {
		case 0:
			// options[which] is read by row index, so the array must have at least as many entries
			// as the dialog's rows.
			RingerActivity.showRingtoneListDialog(activity, which, 4, options[which]);
			break;
		case 1:
			RingerActivity.showRingtoneListDialog(activity, which, 2, options[which]);
			break;
		case 2:
			RingerActivity.showRingtoneListDialog(activity, which, 1, options[which]);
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
