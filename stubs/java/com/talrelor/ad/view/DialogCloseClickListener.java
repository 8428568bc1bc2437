// Plain stand-in for the popup ad SDK's DialogAdView close button listener (not in the tree):
// dismisses the dialog (its dismiss listener then stops the countdown and tells the listener).
package com.talrelor.ad.view;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {

    final DialogAdView owner;

    DialogCloseClickListener(DialogAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
