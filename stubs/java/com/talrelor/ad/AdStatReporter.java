// Plain stand-in for the popup ad SDK's click reporter (not in the tree): logs only, sends
// nothing.
package com.talrelor.ad;

import android.content.Context;
import android.util.Log;

public class AdStatReporter {

    public AdStatReporter(Context context, String report, Object extra) {
        Log.d("AdStatReporter", "click (not reported: no ad service)");
    }
}
