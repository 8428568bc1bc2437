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
	private final int mode;

	final RingerActivity activity;

	RingtoneItemClickListener(RingerActivity ringerActivity, List list, int type) {
		this.activity = ringerActivity;
		ringtones = list;
		mode = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RingtoneBean bean = (RingtoneBean) ringtones.get(which);
		int ringtoneType = -1;
		// Each ringtone type plays on its own stream. Any other mode passes -1 to the play task.
		switch (mode) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtoneType = AudioManager.STREAM_RING;
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			ringtoneType = AudioManager.STREAM_NOTIFICATION;
			break;
		case RingtoneManager.TYPE_ALARM:
			ringtoneType = AudioManager.STREAM_ALARM;
			break;
		default:
			break;
		}
		// Internal files add a third argument "Y" to the task. External ones pass only the type
		// and the data.
		if (bean.isInternalFile()) {
			new RingerPlayTask(activity, (byte) 0).execute(new String[] { String.valueOf(ringtoneType), bean.getData(), "Y" });
		} else {
			new RingerPlayTask(activity, (byte) 0).execute(new String[] { String.valueOf(ringtoneType), bean.getData() });
		}
	}
}
