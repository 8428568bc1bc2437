// Plain stand-in for the popup ad SDK's dialog control (not in the tree): what DialogAdView and
// TranslucentAdView implement.
package com.talrelor.ad.listener;

public interface AdDialogControl {

    void dismissDialog();

    void stopCountdown();
}
