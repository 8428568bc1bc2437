// Plain stand-in for the popup ad SDK's logger (not in the tree).
package com.talrelor.ad.util;

import android.util.Log;

public final class LogUtil {

    public static void log(String msg) {
        Log.d("LogUtil", msg);
    }
}
