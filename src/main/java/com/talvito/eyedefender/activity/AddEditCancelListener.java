/*
 * Handles a dialog button click for the add/edit activity by doing nothing, so the click changes
 * no state.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class AddEditCancelListener implements DialogInterface.OnClickListener {
    final AddEditTimActivity activity;

    AddEditCancelListener(AddEditTimActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
