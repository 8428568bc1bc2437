/*
 * Dialog click listener that hands the cancel action to RootActivity's static onConfirmCancelled,
 * the counterpart of the listener that passes its request code to onConfirmed.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

/**
 * Dialog button that ignores which and code and calls RootActivity.onConfirmCancelled.
 */
final class RootActionClickListener implements DialogInterface.OnClickListener {
    final RootActivity activity;
    private final int code;

    RootActionClickListener(RootActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RootActivity.onConfirmCancelled();
    }
}
