// Plain stand-in for the ad SDK's HTML ad view (not in the tree): a WebView that keeps its ad
// and hands a finished touch to its click listener. It loads nothing by itself.
package com.jalnotra.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;

import java.util.concurrent.ScheduledExecutorService;

public class HtmlAdView extends WebView {

    /* a page showing one image; the callers fill in the three placeholders */
    public static final String TEMPLATE = "<html><body style=\"margin:0\">"
            + "<img src=\"image_path\" width=\"bitmap_width\" height=\"bitmap_height\"/></body></html>";

    public static final String IMAGE_HTML_TEMPLATE = TEMPLATE;

    private com.jalnotra.ui.BaseTouchListener clickListener;

    public HtmlAdView(Context context) {
        super(context);
    }

    /**
     * The caller loads the ad's page; nothing here reads the ad.
     */
    public void loadAd(Context context, AdData ad) {
        setAdData(context, ad);
    }

    public void setAdData(Context context, AdData ad) {
    }

    public void setClickListener(com.jalnotra.ui.BaseTouchListener listener) {
        this.clickListener = listener;
    }

    public void setTouchHandler(BaseTouchListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null)
            clickListener.onTouch(event);
        return super.onTouchEvent(event);
    }

    public static class BaseTouchListener extends com.jalnotra.ui.BaseTouchListener {

        public BaseTouchListener(Context context, AdData adData, OperationResult result, DeviceInfo info,
                                 ScheduledExecutorService executor) {
            super(context, adData, result, info, executor);
        }
    }
}
