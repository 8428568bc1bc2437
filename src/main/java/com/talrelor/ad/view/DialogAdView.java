/*
 * Full-screen dialog ad: the constructor stacks a WebView, a close button pinned top-right and a
 * round countdown badge pinned bottom-left inside an AdContainerLayout, and makes that the content
 * of a no-title full-screen Dialog. showWithCountdown shows the dialog, zeroes the dismiss counter
 * and, for a positive countdown, posts countdownTask one second later; stopCountdown withdraws
 * that post. dismissDialog only closes the dialog from its second call after a show.
 */
package com.talrelor.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogAdView extends BaseAdView implements AdDialogControl {

    WebView         webView;
    
    Dialog          dialog;

    TextView        countdownView;
    
    /**
     * Bound to the main looper, so countdownTask runs on the UI thread whichever thread built this
     * view.
     */
    Handler         timerHandler;
    
    Runnable        countdownTask;
    
    /**
     * Counts dismissDialog calls since the last showWithCountdown.
     */
    private AtomicInteger dismissCount = new AtomicInteger(0);
    
    /** 当前剩余秒数 */
    int remainingSeconds;
    
    public DialogAdView(Activity context, AdListener listener) {
        super(context);
        
        this.listener = listener;
        this.timerHandler = new Handler(Looper.getMainLooper());

        // init web-view
        webView = new WebView(context);
        webView.setWebChromeClient(new DialogChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(context, this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Read from the WebView's default settings before any page has been loaded.
        userAgent = this.webView.getSettings().getUserAgentString();

        // init close-button
        ImageView closeView = new ImageView(context);
        Drawable closeDrawable = AssetUtil.loadDrawable(getContext(), "oto_close_ad.png");
        closeView.setBackgroundDrawable(closeDrawable);
        // 30dp scaled by screen density, e.g. 60 pixels at density 2.0; it sizes the close button,
        // the badge oval and both of their layout boxes.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        closeView.setOnClickListener(new DialogCloseClickListener(this));
        
        countdownView = new TextView(context);
        // ARGB hex with alpha 0x70, a partly transparent black behind the white countdown digits.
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
        
        LayoutParams params;
        
        RelativeLayout layout = new AdContainerLayout(context, this);
        layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // m adview
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layout.addView(this.webView, params);

        // close button
        params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(closeView, params);
        
        // countdown
        params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // These margins are raw pixels, not dp.
        params.setMargins(5, 5, 5, 5);
        layout.addView(countdownView, params);
        
        // create dialog and set full screen
        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        
        countdownTask = new DialogCountdownTask(this);
    }
    
    public final void showWithCountdown(double countdown) {
        
        try {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Reset even if show threw, so each show call starts a fresh two-call dismiss cycle.
        this.dismissCount.set(0);
        
        // A countdown of 0 or less leaves the badge hidden and posts nothing; 0.5 passes this
        // check but truncates to 0, so the badge shows "0" and the task is still posted.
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
        // The first call after a show yields 1 and returns; the second yields 2 and dismisses;
        // each later call also attempts a dismiss.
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
        // Cancels only pending posts of this runnable; the badge keeps its current text and
        // visibility.
        this.timerHandler.removeCallbacks(countdownTask);
    }

    @Override
    protected final void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        
        if (visibility != View.VISIBLE) {
            // 不可见时关闭摇一摇
            setShaking(false);
        }
    }
    
    @Override
    public final Handler getHandler() {
        // Overrides View.getHandler, so anything asking this view for its handler gets uiHandler
        // instead of the window's.
        return uiHandler;
    }
    
    Handler uiHandler = new DialogAdHandler(this);
}
