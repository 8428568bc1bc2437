// Plain stand-in for the popup ad SDK's TranslucentAdView handler (not in the tree): message 1 (blow)
// and 10 (shake) call the page's callback and switch that detection off, as BlowShakeHandler.
package com.talrelor.ad.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TranslucentAdHandler extends Handler {

    final TranslucentAdView owner;

    TranslucentAdHandler(TranslucentAdView owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.webView.loadUrl("javascript:callJsMethodBlow()");
                owner.setBlowing(false);
                break;
            case 10:
                owner.webView.loadUrl("javascript:callJsMethodShake()");
                owner.setShaking(false);
                break;
            default:
                break;
        }
    }
}
