/*
 * Records which items of a multi-choice dialog are ticked in a shared sparse array. Each
 * zero-based item index is shifted up by one, so item 0 becomes key 1. Unticking deletes the key,
 * so the array holds only true entries.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import com.talvito.util.DebugUtils;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final AddEditTimActivity activity;
    private final SparseBooleanArray selection;

    MultiChoiceListener(AddEditTimActivity activity, SparseBooleanArray selection) {
        this.activity = activity;
        this.selection = selection;
    }

    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            selection.put(which + 1, true);
        } else {
            selection.delete(which + 1);
        }
        DebugUtils.printSparseBooleanArray(selection);
    }
}
