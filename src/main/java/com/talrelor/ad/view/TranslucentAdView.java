/*
 * Centred square ad on a translucent dialog: the constructor sizes a square from the shorter
 * screen side, centres an AdContainerLayout of that size in a plain RelativeLayout, and stacks the
 * WebView, a top-right close button and a bottom-left countdown badge inside the square.
 * showWithCountdown shows the dialog and starts the one-second countdown post, stopCountdown
 * removes it, and dismissDialog closes only from its second call after a show. Gesture messages go
 * to uiHandler, exposed through getHandler.
 */
package com.talrelor.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelor.ad.AdWebViewClient;
import com.talrelor.ad.listener.AdDialogControl;
import com.talrelor.ad.listener.AdListener;
import com.talrelor.ad.util.AssetUtil;
import com.talrelor.ad.util.ScreenUtil;

import java.util.concurrent.atomic.AtomicInteger;

public final class TranslucentAdView extends BaseAdView implements AdDialogControl {

    Dialog      dialog;

    WebView     webView;

    TextView    countdownView;
    
    /**
     * Main-looper handler, so the countdown task posted by showWithCountdown runs on the UI
     * thread.
     */
    Handler         timerHandler;
    
    Runnable        countdownTask;
    
    /**
     * Number of dismissDialog calls since the dialog was last shown through showWithCountdown.
     */
    private AtomicInteger dismissCount = new AtomicInteger(0);
    
    /** 当前剩余秒数 */
    int remainingSeconds;
    
    public TranslucentAdView(Activity context, AdListener listener) {
        super(context);

        this.listener = listener;
        this.timerHandler = new Handler(Looper.getMainLooper());
        
        LayoutParams params;

        ScreenUtil.init(context);
        // Multiplying before dividing keeps integer precision: a 1080x1920 screen gives
        // 1080*580/640 = 626400/640 = 978 pixels after truncation, about 91% of the short side.
        int dialogSize = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) * 580 / 640;

        // init web-view
        webView = new WebView(context);
        webView.setWebChromeClient(new TranslucentChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(context, this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        
        // Fills the dialog and only centres the square; no background is set on it here.
        RelativeLayout adLayout = new RelativeLayout(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        userAgent = this.webView.getSettings().getUserAgentString();

        // init main view
        RelativeLayout mainView = new AdContainerLayout(context, this);
        params = new LayoutParams(dialogSize, dialogSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        adLayout.addView(mainView, params);

        // init close-button
        ImageView closeView = new ImageView(context);
        BitmapDrawable closeDrawable = AssetUtil.loadDrawable(getContext(), "oto_close_ad.png");
        // Density-scaled 30dp, e.g. 90 pixels at density 3.0, shared by the close button, the
        // badge oval and their layout boxes.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        closeView.setBackgroundDrawable(closeDrawable);
        closeView.setOnClickListener(new TranslucentCloseClickListener(this));
        
        countdownView = new TextView(context);
        int bgColor = Color.parseColor("#70000000");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(bgColor);
        drawable.setSize(size, size);
        countdownView.setBackgroundDrawable(drawable);
        countdownView.setText("");
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(14);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setVisibility(View.GONE);

        // m adview
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainView.addView(this.webView, params);

        // close button
        params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added after the WebView, so RelativeLayout draws the close button on top of it inside
        // the square.
        mainView.addView(closeView, params);
        
        // countdown
        params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(5, 5, 5, 5);
        mainView.addView(countdownView, params);

        // create dialog
        dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adLayout);
        dialog.setOnDismissListener(new TranslucentDismissListener(this));
        
        countdownTask = new TranslucentCountdownTask(this);
    }

    public final void showWithCountdown(double countdown) {
        try {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Cleared even when show threw, so the next two dismissDialog calls are counted from here.
        this.dismissCount.set(0);
        
        // Non-positive countdowns skip the badge and timer; values between 0 and 1 pass the check
        // yet truncate to 0, so "0" is shown and the task is still posted.
        if (countdown > 0) {
            remainingSeconds = (int)countdown;
            countdownView.setText(String.valueOf(remainingSeconds));
            countdownView.setVisibility(View.VISIBLE);
            timerHandler.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    public final void loadUrl(final String url) {
        pageLoading = false;
        this.webView.loadUrl(url);
    }
    
    /** 第二次及以后的调用才真正关闭对话框 */
    @Override
    public final void dismissDialog() {
        // incrementAndGet gives 1 on the first call after a show, which returns without
        // dismissing, and 2 or more afterwards, which dismisses.
        if (this.dismissCount.incrementAndGet() > 1) {
            try {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public final void stopCountdown() {
        // Only the pending task is removed; the badge is left showing.
        this.timerHandler.removeCallbacks(countdownTask);
    }

    @Override
    protected final void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only the non-visible case acts; becoming visible again does not restart shaking.
        if (visibility != View.VISIBLE) {
            // 不可见时关闭摇一摇
            setShaking(false);
        }
    }
    
    @Override
    public final Handler getHandler() {
        // Returns uiHandler rather than the attached window's handler, so setBlowing hands this
        // one to the blow timer.
        return uiHandler;
    }
    
    Handler uiHandler = new TranslucentAdHandler(this);
}
