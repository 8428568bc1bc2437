/*
 * Handler bound to a MotionAdView that turns gesture messages into JavaScript calls on its web
 * view: code 1 runs the page's blow function then releases the blow timer, code 10 runs the shake
 * function then stops shake detection, and any other code only reaches the superclass handler.
 */
package com.talrelor.ad.view;

import android.os.Handler;
import android.os.Message;

import com.talrelor.ad.util.LogUtil;

final class BlowShakeHandler extends Handler {
    final MotionAdView owner;
    
    BlowShakeHandler(final MotionAdView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
               this.owner.webView.loadUrl("javascript:callJsMethodBlow()");

                // 释放计时器
                owner.setBlowing(false);
                
                LogUtil.log("触发吹一吹");
                
                break;
                
            case 10:
                this.owner.webView.loadUrl("javascript:callJsMethodShake()");

                // 停止摇一摇检测
                owner.setShaking(false);
                LogUtil.log("触发摇一摇");
                
                break;

            default: 
                break;
        }
        super.handleMessage(msg);
    }
}
