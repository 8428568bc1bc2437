// Plain stand-in for the ad SDK's interstitial manager (not in the tree): it logs what the
// adapters tell it and counts the closes and the moves to the next network.
package com.galribex.screen.interstitial;

import android.app.Activity;
import android.util.Log;

public class AdInstlManager {

    static final String TAG = "AdInstlManager";

    public Activity activityReference;

    public int dismissCount = 0;
    public int rotateCount = 0;

    public AdInstlManager(Activity activity) {
        this.activityReference = activity;
    }

    public void AdReceiveAd(int type, Object obj) {
        Log.d(TAG, "ad received, type " + type);
    }

    public void AdDismiss() {
        dismissCount++;
        Log.d(TAG, "ad dismissed");
    }

    /* would move on to the next network */
    public void rotateThreadedPri() {
        rotateCount++;
        Log.d(TAG, "rotate to the next network");
    }
}
