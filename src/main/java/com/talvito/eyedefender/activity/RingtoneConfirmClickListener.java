/*
 * Handles the confirm button of the ringtone list dialog. It stops the preview, finds the checked
 * row, and when one is checked shows its title on the activity's label and saves the title with
 * the ringtone's data path.
 */
package com.talvito.eyedefender.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.vo.RingtoneBean;

import java.util.List;

//铃声选择确定点击处理
final class RingtoneConfirmClickListener implements DialogInterface.OnClickListener {
	// 铃声数据
	private final List ringtones;
	// 铃声名称
	private final String[] titles;
	// 铃声类型
	private final int ringerIndex;

	final RingerActivity activity;

	RingtoneConfirmClickListener(RingerActivity activity, int ringerIndex, String[] titles, List ringtones) {
		this.activity = activity;
		this.ringerIndex = ringerIndex;
		this.titles = titles;
		this.ringtones = ringtones;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.previewPlayer.stop();
		// 获取选中的列表项
		int selectedPos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
		// getCheckedItemPosition returns -1 when no row is checked, so confirming with nothing
		// picked only stops the preview.
		if (selectedPos != -1) {
			// The label key comes from the ringer index, but saveRinger gets activity.type as its
			// separate first type argument.
			String type = Constants.RINGTONE.get(ringerIndex);
			String name = titles[selectedPos];
			// titles and ringtones are indexed by the same row position, so both lists must be in
			// the same order.
			String uri = ((RingtoneBean) ringtones.get(selectedPos)).getData();
			RingerActivity.refreshTypeLabel(activity, type, name);
			RingerActivity.saveRinger(activity, activity.type, type, name, uri);
		}
	}
}
