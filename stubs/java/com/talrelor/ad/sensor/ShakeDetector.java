// Plain stand-in for the popup ad SDK's shake detector (not in the tree): reads no sensor, so it
// never reports a shake.
package com.talrelor.ad.sensor;

import android.app.Activity;

public class ShakeDetector {

    private ShakeListener listener;

    public ShakeDetector(Activity activity) {
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void reset() {
    }

    public void start() {
    }

    public void stop() {
    }
}
