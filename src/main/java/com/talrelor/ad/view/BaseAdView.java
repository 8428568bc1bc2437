/*
 * Abstract RelativeLayout base for ad views that stores per-ad settings and turns two gesture
 * triggers on and off. Each instance builds its own ShakeDetector, but the BlowTimer sits in a
 * static field, so only one blow timer exists across all instances and the latest setBlowing(true)
 * replaces it. Subclasses supply loadUrl and getHandler, whose handler the blow timer receives.
 */
package com.talrelor.ad.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.talrelor.ad.callback.AdCallback;
import com.talrelor.ad.listener.AdListener;
import com.talrelor.ad.sensor.BlowTimer;
import com.talrelor.ad.sensor.ShakeDetector;
import com.talrelor.ad.sensor.ShakeListener;
import com.talrelor.ad.util.LogUtil;

public abstract class BaseAdView extends RelativeLayout {

    /** 为 false 时不再响应摇一摇的开关 */
    private boolean active = true;

    /**
     * Only stored and read back through getCountdown; nothing in this class acts on it.
     */
    private int countdown;

    private int timeout;
    
    /** 广告事件监听回调 */
    protected AdListener listener;

    /** 广告回调 */
    private AdCallback adCallback;

    protected Activity activity;

    /** 摇一摇检测器 */
    private ShakeDetector shaker;

    /** 吹一吹计时器 */
    private static BlowTimer blowTimer = null;
    
    /**
     * Subclasses reset this to false in loadUrl before starting a load.
     */
    protected boolean pageLoading = false;

    /** WebView 的 User-Agent */
    protected String userAgent;

    public BaseAdView(Activity context) {
        super(context);
        this.activity = context;
        
        this.shaker = new ShakeDetector(this.activity);
        // shakeListener is declared at the bottom of the class, but its initializer runs after
        // super(context) and before this body, so it is non-null here.
        this.shaker.setShakeListener(shakeListener);
    }

    @Override
    public abstract Handler getHandler();
    
    public void onResume() {
    }

    public final void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public final void setAdCallback(AdCallback callback) {
        this.adCallback = callback;
    }

    public abstract void loadUrl(String url);

    public final void setShaking(boolean shaking) {

        if (!active) {
            return;
        }
        // reset runs before both start and stop, but after disableShake neither step is reached.
        shaker.reset();
        if (shaking) {
            shaker.start();
            LogUtil.log("打开摇一摇");
        } else {
            shaker.stop();
            LogUtil.log("关闭摇一摇");
        }
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setBlowing(boolean blowing) {

        // Because blowTimer is static, enabling here releases a timer that any view started, and
        // the new timer is bound to this view's handler.
        if (blowing) {
            if (blowTimer != null) {
                blowTimer.release();
                blowTimer = null;
            }
            blowTimer = new BlowTimer();
            blowTimer.setHandler(getHandler());
            blowTimer.start();
            LogUtil.log("打开吹一吹");
        } else {
            // Turning it off when no timer exists does nothing and logs nothing.
            if (blowTimer != null) {
                blowTimer.release();
                blowTimer = null;
                LogUtil.log("关闭吹一吹");
            }
        }
    }

    /* ********************** */
    /*                        */
    /* getter Methods    */
    /*                        */
    /* ********************** */
    /**
     * @return the userAgent
     */
    public final String getUserAgent() {
        return userAgent;
    }

    /**
     * @return the listener
     */
    public final AdListener getListener() {
        return listener;
    }

    /**
     * @return the adCallback
     */
    public final AdCallback getAdCallback() {
        return adCallback;
    }

    /**
     * @return the countdown
     */
    public final int getCountdown() {
        return countdown;
    }

    /**
     * @return the timeout
     */
    public final int getTimeout() {
        return timeout;
    }

    /**
     * 停止摇一摇检测，之后不再响应开启
     * */
    public final void disableShake() {
    	
        // stop is called without checking active, and unlike setShaking no reset precedes it.
        shaker.stop();
        this.active = false;
    }

    /** 摇一摇事件监听器 */
    private ShakeListener shakeListener = new AdShakeListener(this);
}
