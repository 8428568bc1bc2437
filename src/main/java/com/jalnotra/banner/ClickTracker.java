/*
 * Handles touches on the HTML ad page. It runs the inherited click handling first, then tells the
 * owning interstitial's listener that the ad was clicked.
 */
package com.jalnotra.banner;

import android.content.Context;
import android.view.MotionEvent;

import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;
import com.jalnotra.ui.BaseTouchListener;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 插屏Html广告内的点击事件监听
 */
final class ClickTracker  extends BaseTouchListener {
    private InterstitialAd2 owner;
    ClickTracker(InterstitialAd2 interstitialAd2, Context context, AdData adData, OperationResult baseMsg, DeviceInfo deviceInfo, ScheduledExecutorService executor)
    {
        super(context, adData, baseMsg, deviceInfo, executor);
        owner = interstitialAd2;
    }

    @Override
    public final void performAdClick(MotionEvent motionEvent)
    {
        // The inherited handling returns before the listener callback runs, so the listener only
        // hears of the click afterwards.
        super.performAdClick(motionEvent);
        
        if(owner.instlAdListener != null)
            owner.instlAdListener.onAdClicked(owner);
    }
}
