/*
 * Records a row's checkbox state in the adapter's selectedItems under the row position, then
 * forwards the click to the adapter's listener with the position also used as the id.
 */
package com.talvito.eyedefender.adapter;

import android.view.View;
import android.widget.CheckBox;

/* CheckBox的事件监听器*/
final class CheckBoxClickListener implements View.OnClickListener {
	final ListAdapter adapter;
	private final int position;

	CheckBoxClickListener(ListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		// 记录CheckBox的状态
		adapter.selectedItems.put(position, cb.isChecked());
		// 把CheckBox、位置和Id传给监听实现者
		adapter.checkBoxListener.onCheckBoxClick(null, cb, position, position);
	}
}
