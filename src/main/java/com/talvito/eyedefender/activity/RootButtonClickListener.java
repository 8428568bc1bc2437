package com.talvito.eyedefender.activity;

import android.content.DialogInterface;

/**
 * Dialog button that passes the pressed button and its request code to onConfirmed.
 */
final class RootButtonClickListener implements DialogInterface.OnClickListener {
    final RootActivity activity;
    
    private final int code;

    RootButtonClickListener(RootActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // code lets one onConfirmed handle several dialogs, such as the delete confirm id.
        activity.onConfirmed(which, code);
    }
}
