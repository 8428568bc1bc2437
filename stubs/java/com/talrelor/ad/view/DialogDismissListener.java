// Plain stand-in for the popup ad SDK's DialogAdView dismiss listener (not in the tree): stops
// the countdown, the shake and the blow detection, then tells the AdListener.
package com.talrelor.ad.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogAdView owner;

    DialogDismissListener(DialogAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.stopCountdown();
        owner.setShaking(false);
        owner.setBlowing(false);
        if (owner.listener != null)
            owner.listener.onClose();
    }
}
