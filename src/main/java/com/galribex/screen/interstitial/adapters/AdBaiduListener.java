package com.galribex.screen.interstitial.adapters;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.galribex.digest.AdLog;
import com.galribex.screen.AdReporter;
import com.galribex.screen.interstitial.AdInstlManager;

final class AdBaiduListener implements InterstitialAdListener {
    final AdBaiduAdapter AdBaiduAdapter;

    AdBaiduListener(AdBaiduAdapter baiduAdapter) {
       AdBaiduAdapter = baiduAdapter;
    }

    public final void onAdClick(InterstitialAd ad) {
        // Creates the adapter's reporter lazily, the same one show() uses.
        if (AdBaiduAdapter.reporter == null) {
            AdBaiduAdapter.reporter = new AdReporter(AdBaiduAdapter.managerRef.get());
        }

        AdBaiduAdapter.reporter.reportClick(AdBaiduAdapter.adConfig);
    }

    public final void onAdDismissed() {
        AdBaiduAdapter.managerRef.get().AdDismiss();
    }

    public final void onAdFailed(String errorCode) {
       AdLog.logError("baidu failure, ErrorCode=" + errorCode);
        // The manager may have been collected while the ad loaded, so the referent is read once.
        AdInstlManager manager = AdBaiduAdapter.managerRef == null ? null
                : AdBaiduAdapter.managerRef.get();
        if (manager != null) {
            manager.rotateThreadedPri();
        }
    }

    public final void onAdPresent() {

    }

    /**
     * pendingShow is set before the manager is notified, so a showInstl made during AdReceiveAd
     * finds the ad ready.
     */
    public final void onAdReady() {
        AdBaiduAdapter.pendingShow = true;
        AdBaiduAdapter.managerRef.get().AdReceiveAd(AdBaiduAdapter.adConfig.type, null);
        // A show was already requested, so show now and clear both flags so that showInstl does
        // not show it again.
        if (AdBaiduAdapter.isShow) {
            AdBaiduAdapter.pendingShow = false;
            AdBaiduAdapter.isShow = false;
            AdBaiduAdapter.show();
        }

    }

}
