// Plain stand-in for the popup ad SDK's TranslucentAdView dismiss listener (not in the tree): stops
// the countdown, the shake and the blow detection, then tells the AdListener.
package com.talrelor.ad.view;

import android.content.DialogInterface;

final class TranslucentDismissListener implements DialogInterface.OnDismissListener {

    final TranslucentAdView owner;

    TranslucentDismissListener(TranslucentAdView owner) {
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
