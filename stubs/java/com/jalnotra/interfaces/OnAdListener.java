// Plain stand-in for the ad SDK's ad event listener (not in the tree): the seven callbacks
// that InterstitialAd2 implements and the banner, interstitial and spread code call.
package com.jalnotra.interfaces;

import android.view.ViewGroup;

import com.jalnotra.KyAdBaseView;

public interface OnAdListener {

    void onAdClosedByUser(KyAdBaseView adView);

    void onAdNotifyCustomCallback(ViewGroup viewGroup, int code, int extra);

    void onConnectFailed(KyAdBaseView adView, String error);

    void onDisplayed(KyAdBaseView adView);

    void onReceivedAd(KyAdBaseView adView);

    void onAdClicked(KyAdBaseView adView);

    void onAdClose(KyAdBaseView adView);
}
