// Plain stand-in for the ad SDK's click listener of HTML ads (not in the tree): a touch is a
// click (onTouch -> handleClick -> performAdClick), which opens the ad like clickEvent does.
package com.jalnotra.ui;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;

import java.util.concurrent.ScheduledExecutorService;

public class BaseTouchListener {

    protected Context context;
    protected AdData adData;
    protected OperationResult result;
    protected DeviceInfo info;
    protected ScheduledExecutorService executor;

    public BaseTouchListener(Context context, AdData adData, OperationResult result, DeviceInfo info,
                             ScheduledExecutorService executor) {
        this.context = context;
        this.adData = adData;
        this.result = result;
        this.info = info;
        this.executor = executor;
    }

    public void onTouch(MotionEvent event) {
        handleClick(event);
    }

    public void handleClick(MotionEvent event) {
        performAdClick(event);
    }

    public void performAdClick(MotionEvent event) {
        Log.d("BaseTouchListener", "click (not reported: no ad service)");
        if (adData != null)
            KyAdBaseView.openAd(context, adData, null);
    }
}
