/*
 * Builds, loads and shows an interstitial ad inside a dialog. The constructor gathers device and
 * app details into a DeviceInfo request. It then either replays a cached response or sends a fresh
 * query through an AdRequestTask on a one-thread executor; results come back through handlerMsgs
 * and onReceivedAd, and renderAd builds the views from them. createBitmap resolves the local image
 * file that renderAd reads from imagePath, and keeps downloaded paths in shared preferences keyed
 * by image URL. showDialog puts the built layout in a non-cancelable dialog whose show, cancel and
 * touch listeners read and write this class's package-private fields.
 */
package com.jalnotra.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnotra.AdRequestTask;
import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.ui.AdLayout;
import com.jalnotra.ui.DeviceUtil;
import com.jalnotra.ui.HtmlAdView;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class InterstitialAd2 extends KyAdBaseView implements OnAdListener{
    /**
     * Request details built in the constructor; they are reused when rendering, when reporting
     * clicks and when reporting impressions.
     */
    DeviceInfo request = null;
    private String imagePath = null;
    private String appId = null;
    /**
     * Number of seconds a stored response stays usable, measured against sp_cacheTime.
     */
    private int cacheDuration = 3;
    /**
     * Picks the request URL and the instlType that is sent; 998, 997 and 996 are the values
     * handled.
     */
    private int adType = 998;
    private RelativeLayout adLayout = null;
    private WebView webView = null;
    /**
     * Package-private so that CloseListener and TouchListener can test and cancel the dialog that
     * showDialog created.
     */
    Dialog dialog = null;
    /**
     * ShowListener saves the activity's orientation here before it locks rotation, and
     * CancelListener restores it.
     */
    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean closeOnClick = true;
    /**
     * One-thread pool shared by ad requests, click reports and impression reports.
     */
    ScheduledExecutorService executor;
    
    /**
     * Builds the request from device state and starts loading straight away. getContext() must be
     * an Activity, because the density lookup casts it.
     */
    public InterstitialAd2(Context context, String appId, int adType, int padSpot, boolean closeOnClick, boolean  extraFlag)
    {
        super(context);
        // adSize is set before calcAdSize() runs; adWidth and adHeight are read later when the
        // request is filled in.
        adSize = 4;
        this.calcAdSize();

        SharedPreferences sp = this.getContext().getSharedPreferences("sp_instl_info", Context.MODE_PRIVATE);
        long cacheTime = sp.getLong("sp_cacheTime", 0);
        // Seconds since the stored cache time. With cacheDuration 3, a time stored 2 s ago gives
        // passed 2 and the cached JSON is read. A time stored 5 s ago, or a missing key (default
        // 0), skips the cache.
        long passed = (System.currentTimeMillis() / 1000 - cacheTime);
        String cacheJson = null;
        if (passed < cacheDuration)
        {
            cacheJson = sp.getString("sp_cacheData", null);
        } else
        {
            // When the cache is stale, only the timestamp is reset to now and sp_cacheData is left
            // as it is. A constructor run within the next 3 s will therefore read whatever
            // sp_cacheData holds.
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("sp_cacheTime", System.currentTimeMillis() / 1000L);
            editor.commit();
        }
        this.appId = appId;
        this.adType = adType;
        String url = DeviceUtil.REQUEST_URL;
        // Any adType other than 998, 997 or 996 keeps REQUEST_URL, the same as 997.
        switch (this.adType)
        {
        case 998:
            url = DeviceUtil.INSTL_REQUEST_URL;
            break;
        case 997:
            url = DeviceUtil.REQUEST_URL;
            break;
        case 996:
            url = DeviceUtil.EXPAND_REQUEST_URL;
            break;
        }
        this.closeOnClick = closeOnClick;
        int[] screenSizes = DeviceUtil.getScreenSize(getContext(), false);
        long seconds = System.currentTimeMillis() / 1000L;
        String[] mobileInfo = DeviceUtil.getLocation(getContext());

        DeviceInfo info = new DeviceInfo();
        info.setAppId(appId);
        info.setAdCount(Integer.valueOf(1));
        info.setOsType(Integer.valueOf(1));
        info.setTestMode(Integer.valueOf(0));
        info.setServiceType(Integer.valueOf(0));
        info.setSdkVersion(Integer.valueOf(DeviceUtil.SDK_VERSION));
        info.setAppName(DeviceUtil.getAppName(getContext()));
        info.setPackageName(getContext().getPackageName());
        info.setAppVersion(DeviceUtil.getAppVersion(getContext()));
        info.setDeviceIdentifier(DeviceUtil.getDeviceIdentifier(getContext()));
        info.setRequestTime(String.valueOf(seconds));
        // instlType maps 997 to 0, 998 to 1 and 996 to 2; any other type leaves it unset.
        if (this.adType == 997) {
            info.setInstlType(0);
        } else if (this.adType == 998) {
            info.setInstlType(1);
        } else if (this.adType == 996) {
            info.setInstlType(2);
        }
        info.setOsVersion(DeviceUtil.getOsVersion());
        info.setModel(DeviceUtil.getModel());
        info.setSource(Integer.valueOf(27));
        info.setNetworkType(DeviceUtil.getNetType(getContext()));
        info.setOperatorType(Integer.valueOf(DeviceUtil.getOperatorType(this.getContext())));
        // Coordinates are URL-encoded here because they go into the query string as they are. When
        // no location is available, both are empty strings.
        if (mobileInfo != null) {
            info.setLatitude(URLEncoder.encode(mobileInfo[0]));
            info.setLongitude(URLEncoder.encode(mobileInfo[1]));
        } else {
            info.setLatitude("");
            info.setLongitude("");
        }
        info.setDenyFlag(Integer.valueOf(0));
        info.setAdWidth(Integer.valueOf(this.adWidth));
        info.setAdHeight(Integer.valueOf(this.adHeight));
        info.setAdSize(new StringBuilder(String.valueOf(this.adWidth)).append("x").append(this.adHeight).toString());
        // The token is computed at this point, so any fields it reads can only reflect the values
        // set above. Screen size, extra info, user agent, Android ID, density and html5 are set
        // afterwards.
        info.setToken(KyAdBaseView.makeBIDMd5Token(info));
        info.setScreenSize(new StringBuilder(String.valueOf(screenSizes[0])).append("x").append(screenSizes[1]).toString());
        info.setDeviceExtraInfo(DeviceUtil.getDeviceExtraInfo(this.getContext()));
        info.setUserAgent(this.userAgent);
        // An Android ID of null is sent as an empty string.
        info.setAndroidId(DeviceUtil.getAndroidId(this.getContext()) != null ? DeviceUtil.getAndroidId(this.getContext()) : "");
        info.setDensity(Double.valueOf(DeviceUtil.getDensity((Activity) this.getContext())));
        SharedPreferences sp2 = this.getContext().getSharedPreferences("sp_dev_info", Context.MODE_PRIVATE);
        // The html5 flag comes from sp_dev_info and defaults to 0 when it was never stored.
        info.setHtml5(Integer.valueOf(sp2.getInt("html5", 0)));
        
        this.request = info;
        // A new single-thread pool is created when there is none or the old one has terminated.
        if ((this.executor == null) || (this.executor.isTerminated())) {
            this.executor = Executors.newScheduledThreadPool(1);
        }
        // A non-blank cached response is passed to AdRequestTask without a URL. Otherwise a query
        // string built from the request is sent to the URL chosen above.
        if ((cacheJson != null) && (cacheJson.trim().length() != 0)) {
            this.executor.execute(new AdRequestTask(this, cacheJson, 1));
        } else {
            // Only the user agent is encoded at this point; latitude and longitude were encoded
            // when they were set, and every other value goes in unchanged.
            this.executor.execute(new AdRequestTask(this, "bi=" + info.getBundleId() + "&an=" + info.getAppName() + "&aid=" + info.getAppId() + "&sv=" + info.getSdkType() + "&cv=" + info.getNetworkCode() + "&sy=" + info.getProtocolVersion() + "&st=" + info.getScreenHeight() + "&as=" + info.getAdSize() + "&ac=" + info.getScreenWidth() + "&tm=" + info.getOrientation() + "&se=" + info.getDeviceModel() + "&ti=" + info.getTime() + "&ud=" + info.getUuid() + "&to=" + info.getCarrier() + "&ro=" + info.getRetryLimit() + "&re=" + info.getMacAddress() + "&dt=" + info.getTimezone() + "&db=" + info.getLanguage() + "&lat=" + info.getLatitude() + "&lon=" + info.getLongitude() + "&nt=" + info.getNetType() + "&src=" + info.getSource() + "&du=" + info.getErrorCount() + "&gd=" + info.getIpAddress() + "&ua=" + URLEncoder.encode(info.getUserAgent()) + "&andid=" + info.getAndroidId() + "&html5=" + info.getHtml5() + "&deny=" + info.getDeny(), url, 1));
        }
        // When initCacheView() reports a cached ad, it is rendered at once from a copy of adsBean.
        if(initCacheView()) {
            renderAd(AdData.copy(adsBean));
        }
}

    /**
     * 处理广告点击
     */
    void handleClick(MotionEvent event)
    {
        // The listener callback and reportClick both run only when isClickAllowed passes. The
        // event may be null, which is what triggerClick passes.
        if(DeviceUtil.isClickAllowed(getContext()))
        {
            if(instlAdListener != null)
                instlAdListener.onAdClicked(this);
            if(onAdInstlListener != null)
            {
                // nothing is reported to this listener here
            }
            reportClick(event, request, adsBean, retAdBean, executor);
        }
    }
    
    public final View getAdLayout() {
        return this.adLayout;
    }
    /**
     * 触发广告点击
     */
    public final void triggerClick() {
        // Reports a click with no touch event, then opens adsBean's icon URL through clickEvent.
        // Any exception is caught and dropped, including one from a null adsBean.
        try {
            this.handleClick(null);
            clickEvent(this.getContext(), adsBean, adsBean.getIconUrl());
        } catch (Exception ex) {
            
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // The back key returns false, so it is reported as not handled by this view; every other
        // key goes to the superclass.
        case KeyEvent.KEYCODE_BACK:
            return false;
        default:
            return super.onKeyDown(keyCode, event);
        }
        
    }
    
    
    public final void clearAdLayout(View view) {
        this.adLayout = null;
    }
    
    /**
     * Builds the ad views through AdLayout, taking their size from the ad data or from the image
     * file. getWidth() then picks how content and listeners are attached: 4 loads inline HTML, 2
     * only builds the layout, and any other value shows the local image in a WebView.
     */
    public final void renderAd(AdData adBean) {
        try {
            AdLayout layoutBuilder = new AdLayout(getContext(), this.request, adBean);
            // 500 and 600 are kept when no size is found, for example a getWidth() of 4 with an
            // empty cache key.
            Integer height = Integer.valueOf(500);
            Integer width = Integer.valueOf(600);
            if (adBean.getWidth().intValue() == 4) {
                if ((adBean.getCacheKey() != null)
                        && (adBean.getCacheKey().length() > 0)) {
                    // For getWidth() 4 the height comes from getMinWidth and the width from
                    // getMaxWidth.
                    height = Integer.valueOf(adBean.getMinWidth()
                            .intValue());
                    width = Integer.valueOf(adBean.getMaxWidth()
                            .intValue());
                }
            } else {
                // Only the image bounds are decoded, so outWidth and outHeight are read without
                // loading the pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.imagePath, options);
                height = Integer.valueOf(options.outHeight);
                width = Integer.valueOf(options.outWidth);
            }
            layoutBuilder.buildAdView(layoutBuilder.computeSizes(width.intValue(),
                    height.intValue()), this.imagePath,
                    this.closeOnClick, true, adBean.getWidth().intValue());
            // The root layout is kept for showDialog, which sets it as the dialog content.
            this.adLayout = layoutBuilder.getRootLayout();
            HtmlAdView htmlAdView = layoutBuilder.getPageView();
            LinearLayout infoLayout = layoutBuilder.getInfoLayout();
            ImageView closeButton = layoutBuilder.getCloseButton();
            // The info area and the close button are wired only when AdLayout created them.
            if (infoLayout != null)
                infoLayout.setOnTouchListener(new TouchListener(this,
                        adBean));
            if (closeButton != null)
                closeButton.setOnClickListener(new CloseListener(this));

            switch (adBean.getWidth().intValue()) {
            case 2:
                break;
            case 4:
                if ((adBean.getCacheKey() != null)
                        && (adBean.getCacheKey().length() > 0)) {
                    // The cache key holds the HTML markup, which is loaded with no base URL.
                    htmlAdView.loadData(adBean.getCacheKey(),
                            "text/html; charset=UTF-8", null);
                    htmlAdView.setAdData(getContext(), adBean);
                    htmlAdView.setClickListener(new ClickTracker(this,
                            getContext(), adBean, this.retAdBean, this.request,
                            this.executor));
                }
                break;
            default:
                // With no local image path, nothing is loaded into a web view.
                if (this.imagePath == null) {
                    break;
                }
                this.webView = layoutBuilder.getWebView();
                // In the template, image_path becomes the file name after the last '/', and
                // bitmap_width and bitmap_height become adWidth and adHeight. For example,
                // /data/x/ad.png gives ad.png.
                String html = new String(HtmlAdView.IMAGE_HTML_TEMPLATE).replace(
                        "image_path",
                        this.imagePath.substring(
                                this.imagePath.lastIndexOf("/") + 1,
                                this.imagePath.length()))
                        .replace("bitmap_width",
                                new StringBuilder().append(this.adWidth)
                                        .toString())
                        .replace("bitmap_height",
                                new StringBuilder().append(this.adHeight)
                                        .toString());
                this.webView.loadDataWithBaseURL("file://"
                        + this.imagePath.substring(0,
                                this.imagePath.lastIndexOf("/") + 1), html,
                        "text/html; charset=UTF-8", null, "");
                this.webView.setOnTouchListener(new TouchListener(this,
                        adBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示插屏对话框
     * @return 是否显示成功
     */
    public final boolean showDialog()
    {
        boolean flag = false;
        Context context = getContext();
        try
        {
            // A new dialog is built whenever none is showing. A call made while one is showing
            // cancels it instead and returns false.
            if(dialog == null || !dialog.isShowing())
            {
                dialog = (new AlertDialog.Builder(context)).create();
                // Back presses and outside touches do not close the dialog; this code closes it
                // only through cancel().
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new CancelListener(this, context));
                dialog.setOnShowListener(new ShowListener(this, context));
                // adLayout must already have been built by renderAd; it is set as the content
                // after show() has run.
                dialog.show();
                dialog.setContentView(adLayout);
                flag = true;
            } else
            {
                dialog.cancel();
            }
        } catch(Exception exception)
        {
            // On failure the dialog is cancelled and false is returned.
            exception.printStackTrace();
            dialog.cancel();
        }
        return flag;
    }
    
    /**
     * Resolves a local file for the ad image and stores it in imagePath. For getWidth() 2 the
     * first entry of getClickUrl is used and true is returned, unless an exception leaves
     * imagePath null. For any other value the first entry of getImageUrl is used, and false is
     * returned when imagePath ends up null.
     */
    public boolean createBitmap(Object object) {
        boolean flag = true;
        
        try {
            switch (adsBean.getWidth().intValue()) {
            case 2: 
                if ((adsBean.getClickUrl() != null) && (!adsBean.getClickUrl().trim().equals(""))) {
                    // For a value "a.png,b.png", only "a.png" is used, both as the sp_bitmap_local
                    // key and as the suffix appended to getTemplateUrl.
                    String[] imageUrls = adsBean.getClickUrl().split(",");
                    SharedPreferences bitmapPrefs = getContext().getSharedPreferences("sp_bitmap_local", Context.MODE_PRIVATE);
                    this.imagePath = bitmapPrefs.getString(imageUrls[0], null);
                    // A stored path is reused only while its file still exists; a deleted file
                    // leads to a fresh download and a new stored path.
                    if ((this.imagePath != null) && (this.imagePath.length() > 0) && (new File(this.imagePath).exists())) {
                        return flag;
                    }
                    this.imagePath = DeviceUtil.downloadImage(getContext(), new StringBuilder(String.valueOf(adsBean.getTemplateUrl())).append(imageUrls[0]).toString());
                    if (this.imagePath != null) {
                        SharedPreferences.Editor editor = bitmapPrefs.edit();
                        editor.putString(imageUrls[0], this.imagePath);
                        editor.commit();
                        return flag;
                    }
                }
                return flag;
            default: 
                // A blank image URL leaves imagePath as it was, so a path from an earlier call
                // decides the result.
                if ((adsBean.getImageUrl() == null) || (adsBean.getImageUrl().trim().equals(""))) {
                    break;
                }
                String[] imageUrls = adsBean.getImageUrl().split(",");
                SharedPreferences bitmapPrefs = getContext().getSharedPreferences("sp_bitmap_local", Context.MODE_PRIVATE);
                this.imagePath = bitmapPrefs.getString(imageUrls[0], null);
                if ((this.imagePath != null) && (this.imagePath.length() > 0) && (new File(this.imagePath).exists())) {
                    return flag;
                }
                this.imagePath = DeviceUtil.downloadImage(getContext(), new StringBuilder(String.valueOf(adsBean.getTemplateUrl())).append(imageUrls[0]).toString());
                if (this.imagePath != null) {
                    SharedPreferences.Editor editor = bitmapPrefs.edit();
                    editor.putString(imageUrls[0], this.imagePath);
                    editor.commit();
                    return flag;
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (this.imagePath == null) {
            flag = false;
        }
        return flag;
        
    }
    /**
     * A message with what 0 tells instlAdListener that an ad was received, but only for getWidth()
     * values 0, 2, 3, 4 or 5. A message with what 1 passes msg.obj as the error text, or
     * UNKNOW_ERROR when it is null or empty.
     */
    public void handlerMsgs(Message msg) {
        switch (msg.what) {
        case 0: 
            switch (adsBean.getWidth().intValue()) {
            case 0:
            case 2: 
            case 3: 
            case 4: 
            case 5: 
                if (this.onAdInstlListener != null) {
                    // nothing is reported to this listener here
                }
                if (instlAdListener != null)
                    instlAdListener.onReceivedAd(this);
                break;
            }
            break;
        case 1: 
            String error = "";
            try {
                if (msg.obj == null) {
                    msg.obj = "";
                }
                error = String.valueOf(msg.obj);
                if (error.equals("")) {
                    error = "UNKNOW_ERROR";
                }
            } catch (Exception e) {}finally {
                // The failure is reported in finally, so it reaches the listener even if building
                // the text throws.
                if (instlAdListener != null)
                    instlAdListener.onConnectFailed(this, error);
                if (onAdInstlListener != null) {
                    // nothing is reported to this listener here
                }
            }
            break;
        }
    }
    
    public void onAdClosedByUser(KyAdBaseView adView) {
        
    }

    
    public void onAdNotifyCustomCallback(ViewGroup viewGroup,
            int code, int extra) {
        
    }

    
    public void onConnectFailed(KyAdBaseView adView, String error) {
        
    }

    
    public void onDisplayed(KyAdBaseView adView) {
        
    }

    
    /**
     * Renders the received ad from AdData.copy(adsBean); exceptions are only printed.
     */
    public void onReceivedAd(KyAdBaseView adView) {
        try {
            renderAd(AdData.copy(adsBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    
    public void onAdClicked(KyAdBaseView adView) {
        
    }

    
    public void onAdClose(KyAdBaseView adView) {
        // Closing drops the onAdInstlListener reference.
        if (this.onAdInstlListener != null) {
            this.onAdInstlListener = null;
        }
        
    }
    /**
     * Sends an impression for the current ad on the shared executor; ShowListener calls this each
     * time the dialog is shown.
     */
    public final void reportImpression() {
        KyAdBaseView.reportImpression(this.adsBean, this.retAdBean, this.request, this.executor);
    }
    
}
