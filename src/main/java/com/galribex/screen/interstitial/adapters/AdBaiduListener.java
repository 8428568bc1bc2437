/*
 * Receives Baidu interstitial callbacks for one adapter and works directly on its fields. It
 * creates the shared reporter on a click, sets pendingShow when an ad is ready, and forwards
 * dismissal and ready events to the manager.
 */
package com.galribex.screen.interstitial.adapters;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.galribex.digest.AdLog;
import com.galribex.screen.AdReporter;
import com.galribex.screen.interstitial.AdInstlManager;

final class AdBaiduListener implements InterstitialAdListener {
    final AdBaiduAdapter adapter;

    AdBaiduListener(AdBaiduAdapter baiduAdapter) {
       adapter = baiduAdapter;
    }

    public final void onAdClick(InterstitialAd ad) {
        if (adapter.reporter == null) {
            adapter.reporter = new AdReporter(adapter.managerRef.get());
        }

        adapter.reporter.reportClick(adapter.adConfig);
    }

    public final void onAdDismissed() {
        adapter.managerRef.get().AdDismiss();
    }

    public final void onAdFailed(String errorCode) {
       AdLog.logError("baidu failure, ErrorCode=" + errorCode);
        // The manager may have been collected while the ad loaded, so the referent is read once.
        AdInstlManager manager = adapter.managerRef == null ? null
                : adapter.managerRef.get();
        if (manager != null) {
            manager.rotateThreadedPri();
        }
    }

    public final void onAdPresent() {

    }

    public final void onAdReady() {
        // If isShow was already set, a show was requested before loading finished. In that case
        // the ad is shown at once and both flags are cleared, so a later showInstl does not show
        // it a second time.
        adapter.pendingShow = true;
        adapter.managerRef.get().AdReceiveAd(adapter.adConfig.type, null);
        if (adapter.isShow) {
            adapter.pendingShow = false;
            adapter.isShow = false;
            adapter.show();
        }

    }

}
