// Plain stand-in for the popup ad SDK's TranslucentAdView close button listener (not in the tree):
// dismisses the dialog (its dismiss listener then stops the countdown and tells the listener).
package com.talrelor.ad.view;

import android.view.View;

final class TranslucentCloseClickListener implements View.OnClickListener {

    final TranslucentAdView owner;

    TranslucentCloseClickListener(TranslucentAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
