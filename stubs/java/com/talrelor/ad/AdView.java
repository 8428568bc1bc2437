// Plain stand-in for the popup ad SDK's entry point (not in the tree). There is no ad server:
// request() answers "no ad" by posting onAdFailed() to the listener on the main looper.
package com.talrelor.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talrelor.ad.listener.O2OAdListener;

public class AdView {

    private O2OAdListener listener;

    private AdView() {
    }

    public static AdView createPopup(Activity activity, String appKey) {
        return new AdView();
    }

    public void setAdListener(O2OAdListener listener) {
        this.listener = listener;
    }

    public void request() {
        final O2OAdListener l = listener;
        if (l == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdFailed();
            }
        });
    }
}
