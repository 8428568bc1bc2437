/*
 * Handles a dialog button click for the add/edit activity with an empty body, so it changes no
 * state.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class AddEditDismissListener implements DialogInterface.OnClickListener {
    final AddEditTimActivity activity;

    AddEditDismissListener(AddEditTimActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
