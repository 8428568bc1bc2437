/*
 * Handles a dialog button click for the custom-interval activity by doing nothing, so no
 * preference changes.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class CustCancelListener implements DialogInterface.OnClickListener {
    final CustActivity activity;

    CustCancelListener(CustActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
