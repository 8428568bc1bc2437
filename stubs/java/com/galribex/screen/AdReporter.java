// Plain stand-in for the ad SDK's impression and click reporter (not in the tree): logs only,
// sends nothing.
package com.galribex.screen;

import android.util.Log;

import com.galribex.digest.config.AdConfig;
import com.galribex.screen.interstitial.AdInstlManager;

public class AdReporter {

    static final String TAG = "AdReporter";

    public AdReporter(AdInstlManager manager) {
    }

    public void reportImpression(AdConfig config) {
        Log.d(TAG, "impression, type " + (config == null ? -1 : config.type));
    }

    public void reportClick(AdConfig config) {
        Log.d(TAG, "click, type " + (config == null ? -1 : config.type));
    }
}
