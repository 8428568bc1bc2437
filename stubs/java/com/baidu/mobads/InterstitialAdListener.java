// Plain stand-in for a third-party interstitial SDK's listener (not in the tree): the five
// callbacks the adapter's listener implements.
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String error);

    void onAdPresent();

    void onAdReady();
}
