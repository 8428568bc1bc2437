/*
 * Handles the neutral-style dialog button for the add/edit activity by doing nothing, leaving all
 * state as it was.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class AddEditNeutralListener implements DialogInterface.OnClickListener {
    final AddEditTimActivity activity;

    AddEditNeutralListener(AddEditTimActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
