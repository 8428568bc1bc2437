/*
 * Keeps a row's checkbox in step with the adapter's checked and selected maps, keyed by the
 * timeframe's idx rather than by its list position. Checking an invalid timeframe is undone and a
 * message is shown. Each accepted change updates both maps, refreshes the save state and logs the
 * maps.
 */
package com.talvito.eyedefender.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TimeframeAdapter adapter;
    private final int position;

    ItemCheckedListener(TimeframeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = (CheckBox)buttonView;
        // The idx is read from the row's position at click time, so both maps stay keyed by
        // timeframe even after rows move.
        int idx = TimeframeAdapter.getIdxAt(adapter, position);
        if (isChecked) {
            if (!TimeframeActivity.isTimeframeValid(adapter.activity,
                    adapter.timeframes.get(position), adapter.activity.type)) {
                // Unchecking re-enters this method with isChecked false, which deletes the idx
                // from selectedItems and stores false in checkedItems.
                checkBox.setChecked(false);
                TimeframeActivity.showInvalidTimeframeMessage(adapter.activity);
                return; // callback of setChecked() will be invoked again
            }
            adapter.selectedItems.put(idx, true);
        } else {
            adapter.selectedItems.delete(idx);
        }
        adapter.checkedItems.put(idx, isChecked);

        adapter.checkBoxClick();
        TimeframeAdapter.printCheckedItems(adapter);
        TimeframeAdapter.printSelectedItems(adapter);
    }
}
