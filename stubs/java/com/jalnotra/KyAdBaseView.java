// Plain stand-in for the ad SDK's base ad view (not in the tree): the fields and helpers that
// BannerAdView, InterstitialAd2 and SpreadAdView use. No network: reports are only logged.
package com.jalnotra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.galribex.AdviewWebView;
import com.galribex.DownloadService;
import com.galribex.digest.HashUtil;
import com.jalnotra.interfaces.AdViewListener;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public abstract class KyAdBaseView extends RelativeLayout {

    static final String TAG = "KyAdBaseView";

    /* title, subtitle, icon, parent, behave, keyword */
    private static final String[][] COLOR_SETS = {
            {"#FFFFFF", "#DDDDDD", "#FFFFFF", "#2B5797", "#1E3F6E", "#FFD700"},
            {"#FFFFFF", "#E0E0E0", "#FFFFFF", "#00796B", "#004D40", "#FFEB3B"},
            {"#212121", "#616161", "#FFFFFF", "#F5F5F5", "#BDBDBD", "#D32F2F"},
            {"#FFFFFF", "#F8BBD0", "#FFFFFF", "#AD1457", "#6A0F3A", "#FFF59D"},
            {"#FFFFFF", "#FFE0B2", "#FFFFFF", "#E65100", "#8C3100", "#FFFFFF"},
            {"#FFFFFF", "#B0BEC5", "#FFFFFF", "#37474F", "#1C2428", "#80DEEA"}
    };

    public static boolean isTestMode = false;

    public int adSize = 0;
    public int adWidth = 0;
    public int adHeight = 0;
    public String userAgent = "";

    public AdData adsBean = null;
    public OperationResult retAdBean = null;

    public OnAdListener bannerAdListener = null;
    public OnAdListener instlAdListener = null;
    public AdViewListener onAdInstlListener = null;

    /* hands the ad service's answer to handlerMsgs on the main thread */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handlerMsgs(msg);
        }
    };

    public KyAdBaseView(Context context) {
        super(context);
    }

    public abstract boolean createBitmap(Object data);

    public abstract void handlerMsgs(Message msg);

    /**
     * Delivers an answer (what 0 = ad ready, 1 = failed with a String in obj) to handlerMsgs on
     * the main thread. AdRequestTask calls it.
     */
    public final void deliverResult(int what, Object obj) {
        resultHandler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * adWidth and adHeight in px for adSize: 4 is the interstitial (600x500 dp), anything else a
     * 320x50 dp banner.
     */
    public void calcAdSize() {
        float density = getResources().getDisplayMetrics().density;
        if (adSize == 4) {
            adWidth = (int) (600 * density);
            adHeight = (int) (500 * density);
        } else {
            adWidth = (int) (320 * density);
            adHeight = (int) (50 * density);
        }
    }

    public static String makeBIDMd5Token(DeviceInfo info) {
        return HashUtil.md5(info.getAppId() + "" + info.getAdSize());
    }

    public void setOnAdViewListener(AdViewListener listener) {
        this.onAdInstlListener = listener;
    }

    /**
     * Opens the ad: status 2 starts DownloadService, anything else the landing page in
     * AdviewWebView. The url is the ad's iconUrl when null.
     */
    public void clickEvent(Context context, AdData ad, String url) {
        openAd(context, ad, url);
    }

    public static void openAd(Context context, AdData ad, String url) {
        if (url == null)
            url = ad.getIconUrl();
        if (ad.getStatus() == 2) {
            Intent service = new Intent(context, DownloadService.class);
            service.putExtra("adview_url", url);
            service.putExtra("package", ad.getPackageName());
            service.putExtra("appicon", ad.getDownloadUrl());
            service.putExtra("appname", ad.getShareUrl());
            context.startService(service);
        } else {
            Intent in = new Intent(context, AdviewWebView.class);
            Bundle data = new Bundle();
            data.putString("adviewurl", url);
            in.putExtras(data);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }

    public void reportClick(MotionEvent event, DeviceInfo info, AdData ad, OperationResult result,
                            ScheduledExecutorService executor) {
        Log.d(TAG, "click (not reported: no ad service)");
    }

    public static void reportImpression(AdData ad, OperationResult result, DeviceInfo info,
                                        ScheduledExecutorService executor) {
        Log.d(TAG, "impression (not reported: no ad service)");
    }

    /**
     * No ad is cached, so there is nothing to render before the request answers.
     */
    public boolean initCacheView() {
        return false;
    }

    public HashMap getColorSet(int index) {
        String[] set = COLOR_SETS[index];
        HashMap<String, String> colors = new HashMap<String, String>();
        colors.put("title", set[0]);
        colors.put("subtitle", set[1]);
        colors.put("icon", set[2]);
        colors.put("parent", set[3]);
        colors.put("behave", set[4]);
        colors.put("keyword", set[5]);
        return colors;
    }

    /**
     * Classpath path of the action icon for an ad status. The icons are not in the tree, so the
     * close button image stands for every status.
     */
    public String getActIcon(Integer status) {
        return "/assets/close_ad_btn.png";
    }
}
