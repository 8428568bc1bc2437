// Plain stand-in for the popup ad SDK's TranslucentAdView countdown tick (not in the tree): counts
// down once a second and hides the badge at 0.
package com.talrelor.ad.view;

import android.view.View;

final class TranslucentCountdownTask implements Runnable {

    final TranslucentAdView owner;

    TranslucentCountdownTask(TranslucentAdView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.remainingSeconds--;
        if (owner.remainingSeconds > 0) {
            owner.countdownView.setText(String.valueOf(owner.remainingSeconds));
            owner.timerHandler.postDelayed(this, 1000);
        } else {
            owner.countdownView.setVisibility(View.GONE);
        }
    }
}
