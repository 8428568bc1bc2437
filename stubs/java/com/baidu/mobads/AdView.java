// Plain stand-in for a third-party interstitial SDK's app id settings (not in the tree): there
// is no ad service to set up, so it does nothing.
package com.baidu.mobads;

import android.content.Context;

public final class AdView {

    public static void setAppSid(Context context, String sid) {
    }

    public static void setAppSec(Context context, String sec) {
    }
}
