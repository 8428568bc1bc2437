// Plain stand-in for the ad SDK's host callbacks (not in the tree): what the activity that
// holds an AdViewStream hears about its ad.
package com.galribex.interfaces;

public interface AdViewInterface {

    void onClickAd();

    void onDisplayAd();

    void onClosedAd();
}
