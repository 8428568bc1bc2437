// Plain stand-in for a third-party interstitial SDK's ad (not in the tree). There is no ad
// service: loadAd() answers "no ad" by posting onAdFailed to the main looper, and showAd()
// has nothing to show.
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public static final String NO_AD = "NO_FILL";

    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener l = listener;
        if (l == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdFailed(NO_AD);
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
