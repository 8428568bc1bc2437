/*
 * Handles a dialog button click for the eye-shield activity by doing nothing, so no interval is
 * saved.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

final class EyeshieldCancelListener implements DialogInterface.OnClickListener {
    final EyeshieldActivity activity;

    EyeshieldCancelListener(EyeshieldActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
