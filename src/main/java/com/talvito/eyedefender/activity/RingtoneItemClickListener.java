/*
 * Plays a preview when a row of the ringtone list dialog is tapped. The listener's ringtone type
 * picks an audio stream, and the stream number and the ringtone's data path go to a new
 * RingerPlayTask as string arguments.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.RingtoneManager;

import com.talvito.eyedefender.vo.RingtoneBean;

import java.util.List;

final class RingtoneItemClickListener implements DialogInterface.OnClickListener {
	// 铃声列表数据
	private final List ringtones;
	// 铃声类型，决定传给播放任务的类型参数
	private final int ringtoneType;

	final RingerActivity activity;

	RingtoneItemClickListener(RingerActivity activity, List ringtones, int ringtoneType) {
		this.activity = activity;
		this.ringtones = ringtones;
		this.ringtoneType = ringtoneType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RingtoneBean bean = (RingtoneBean) ringtones.get(which);
		// For example, TYPE_ALARM gives STREAM_ALARM, which is sent as its decimal string.
		int streamType = -1;
		// Each ringtone type plays on its own stream. Any other type passes -1 to the play task.
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			streamType = AudioManager.STREAM_RING;
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			streamType = AudioManager.STREAM_NOTIFICATION;
			break;
		case RingtoneManager.TYPE_ALARM:
			streamType = AudioManager.STREAM_ALARM;
			break;
		default:
			break;
		}
		// Internal files add a third argument "Y"; other files pass only the stream and the path.
		if (bean.isInternalFile()) {
			new RingerPlayTask(activity).execute(new String[] { String.valueOf(streamType), bean.getData(), "Y" });
		} else {
			new RingerPlayTask(activity).execute(new String[] { String.valueOf(streamType), bean.getData() });
		}
	}
}
