// Plain stand-in for the popup ad SDK's blow detector (not in the tree): records no sound, so it
// never reports a blow.
package com.talrelor.ad.sensor;

import android.os.Handler;

public class BlowTimer {

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void start() {
    }

    public void release() {
    }
}
