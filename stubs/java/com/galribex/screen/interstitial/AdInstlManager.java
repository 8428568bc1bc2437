// Plain stand-in for the ad SDK's interstitial manager (not in the tree): it only records what
// the adapters tell it, in plain fields.
package com.galribex.screen.interstitial;

import android.app.Activity;
import android.util.Log;

public class AdInstlManager {

    static final String TAG = "AdInstlManager";

    public Activity activityReference;

    public int receivedCount = 0;
    public int lastReceivedType = -1;
    public Object lastReceivedObject = null;
    public int dismissCount = 0;
    public int rotateCount = 0;

    public AdInstlManager(Activity activity) {
        this.activityReference = activity;
    }

    public void AdReceiveAd(int type, Object obj) {
        receivedCount++;
        lastReceivedType = type;
        lastReceivedObject = obj;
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
