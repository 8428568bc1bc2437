// Plain stand-in for the ad SDK's logger (not in the tree).
package com.galribex.digest;

import android.util.Log;

public final class AdLog {

    static final String TAG = "AdLog";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }
}
