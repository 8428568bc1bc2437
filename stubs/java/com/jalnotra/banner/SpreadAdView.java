// Plain stand-in for the ad SDK's splash ("spread") ad view (not in the tree): the members that
// SpreadHandler and SpreadClickHandler use. Its load is answered "no ad" (message -1); an ad
// that a caller puts in adsBean (and, for an image, in imageCache) is laid out by messages 1/4.
package com.jalnotra.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.AdRequestTask;
import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.AdViewListener;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;
import com.jalnotra.ui.HtmlAdView;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SpreadAdView extends KyAdBaseView implements View.OnTouchListener {

    public Handler handler;
    public OnAdListener spreadAdListener = null;
    public AdViewListener onAdSpreadListener = null;
    /* decoded images by image url */
    public HashMap<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
    public DeviceInfo reqInfo = new DeviceInfo();
    public ScheduledExecutorService channelInfo;
    LayoutHelper layoutHelper = new LayoutHelper();
    public RelativeLayout spreadLayout;
    public double scale;

    /**
     * Must be made on the main thread (SpreadHandler binds to its looper). Starts a load, which
     * the ad service answers "no ad".
     */
    public SpreadAdView(Context context, String appId) {
        super(context);
        this.scale = getResources().getDisplayMetrics().density;
        this.handler = new SpreadHandler(this);
        this.spreadLayout = new RelativeLayout(context);
        this.channelInfo = Executors.newSingleThreadScheduledExecutor();
        this.channelInfo.execute(new AdRequestTask(this, appId, ""));
        this.channelInfo.shutdown();
    }

    /* decodes a local image file named by the ad's image url into imageCache */
    @Override
    public boolean createBitmap(Object data) {
        AdData ad = (AdData) data;
        if (ad == null || ad.getImageUrl() == null)
            return false;
        Bitmap bitmap = BitmapFactory.decodeFile(ad.getImageUrl());
        if (bitmap == null)
            return false;
        imageCache.put(ad.getImageUrl(), bitmap);
        return true;
    }

    /* what 0: an ad is in adsBean (type 4 is HTML, else an image); anything else failed */
    @Override
    public void handlerMsgs(Message msg) {
        if (msg.what == 0 && adsBean != null)
            handler.sendEmptyMessage(adsBean.getAdType() == 4 ? 4 : 1);
        else
            handler.sendEmptyMessage(-1);
    }

    String getAdText(AdData ad) {
        return ad.getAdText() == null ? "" : ad.getAdText();
    }

    /* bit 2: HTML ad, bit 1: with a text line */
    int getAdLayoutType(int adType, int heightPx, int hasText) {
        return (adType == 4 ? 2 : 0) | hasText;
    }

    /**
     * The notice view 70008 (notifyType 1 countdown, 2 skip, 3 custom) and message 5 that
     * drives it. The skip notice stays hidden until message 3 shows it.
     */
    void createTextView(int seconds, int notifyType) {
        View old = spreadLayout.findViewById(70008);
        if (old != null)
            spreadLayout.removeView(old);
        TextView notice = new TextView(getContext());
        notice.setId(70008);
        notice.setVisibility(notifyType == 1 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spreadLayout.addView(notice, params);
        Message msg = handler.obtainMessage(5, seconds, notifyType);
        handler.sendMessage(msg);
    }

    void setNotifyBackground(TextView view) {
        if (view != null)
            view.setBackgroundColor(0x80000000);
    }

    void setAdTextAndBackground(String text, TextView view) {
        if (view != null) {
            view.setText(text);
            view.setBackgroundColor(0x80000000);
        }
    }

    void showSpreadLayout() {
        if (spreadLayout.getParent() == null)
            addView(spreadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        spreadLayout.setVisibility(View.VISIBLE);
    }

    /* a touch on the skip notice closes the ad (message 6) */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            handler.sendEmptyMessage(6);
        return true;
    }

    /* places the ad (image 70001, or 70010 for display type 2, or HTML 70007), its text 70005
       and the custom notice container 70009 */
    static final class LayoutHelper {
        AdData ad;
        OperationResult result;
        DeviceInfo info;
        SpreadAdView host;

        void setAdInfo(AdData ad, OperationResult result, DeviceInfo info, SpreadAdView host) {
            this.ad = ad;
            this.result = result;
            this.info = info;
            this.host = host;
        }

        void layoutAd(ViewGroup layout, Context context, int layoutType, int width, int height,
                      boolean flag, int displayType) {
            layout.removeAllViews();
            View adView;
            if ((layoutType & 2) != 0) {
                adView = new HtmlAdView(context);
                adView.setId(70007);
            } else {
                adView = new ImageView(context);
                adView.setId(displayType == 2 ? 70010 : 70001);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(adView, params);
            if ((layoutType & 1) != 0) {
                TextView text = new TextView(context);
                text.setId(70005);
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.addView(text, textParams);
            }
            RelativeLayout custom = new RelativeLayout(context);
            custom.setId(70009);
            layout.addView(custom, new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
