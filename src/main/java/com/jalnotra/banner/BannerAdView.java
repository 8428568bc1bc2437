/*
 * Banner ad view that loads, renders and refreshes ads. scheduleLoad queues one
 * ConnectivityRetryTask on a single-thread scheduler, guarded by loadScheduled; handlerMsgs reacts
 * to success or failure messages by posting an AdRenderTask, which builds the layout through
 * createAdView, clears the flag and queues the next load. buildRequest fills the DeviceInfo bean
 * passed to impression and click reports, createBitmap resolves the cached image path the layouts
 * read, and onTouch turns touch releases into click handling and listener callbacks.
 */
package com.jalnotra.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.AdViewListener;
import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.ui.DeviceUtil;
import com.jalnotra.ui.HtmlAdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Banner 广告视图
 */
public class BannerAdView extends KyAdBaseView implements View.OnTouchListener {

    ArrayList itemList = null;
    /* 请求参数Bean */
    DeviceInfo requestInfo = null;
    /* 图片本地存放路径 */
    String imagePath = null;
    /* 刷新间隔（秒） */
    int refreshInterval = 30;
    /* 刷新任务调度器 */
    ScheduledExecutorService scheduler;
    /* 广告展示时滚动的动画距离 */
    static int slideDistance = 30;
    /* 是否需要显示关闭按钮 */
    boolean showCloseBtn = true;
    private boolean closed = false;
    /**
     * Set true on construction and when the window becomes VISIBLE, false only on GONE; INVISIBLE
     * leaves it unchanged.
     */
    boolean visible = false;
    private int adCount = 1;
    /* 广告类型 */
    int adType = 998;
    /* 是否为首次加载 */
    private boolean firstLoad = true;
    /* 是否已有加载任务在排队 */
    boolean loadScheduled = false;
    /**
     * Copied into each request bean by buildRequest.
     */
    private String appId;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param appId      广告AppId
     * @param adType     广告类型
     * @param adSize     广告尺寸
     * @param isTestMode 测试模式
     */
    public BannerAdView(Context context, String appId, int adType, int adSize, boolean isTestMode) {
        super(context);
        this.adSize = adSize;
        calcAdSize();
        this.adType = adType;
        // The default of 30 is replaced by -1, so refreshes pass scheduleLoad a negative delay,
        // which a ScheduledExecutorService runs at once.
        refreshInterval = -1;
        this.visible = true;
        if (itemList == null) itemList = new ArrayList();
        // Test mode is a static on KyAdBaseView, so the latest constructor call sets it for every
        // banner.
        KyAdBaseView.isTestMode = isTestMode;
        this.appId = appId;
        // Delay 0 queues the first load at once and leaves firstLoad true, so becoming visible
        // queues nothing until some call passes a non-zero delay.
        scheduleLoad(0);
    }

    /**
     * 拼接请求参数串
     *
     * @param info 请求参数Bean
     * @return 参数串
     */
    static String buildQueryString(DeviceInfo info) {
        // Where the separator is an empty string the values run together; only lat, lon, src,
        // andid, html5 and deny get named parameters. A timestamp 5 and app name "x" start the
        // string as "5x".
        return "" + info.getTimestamp() + "" + info.getAppName() + "" + info.getAppId() + "" + info.getErrorCount()
                + "" + info.getRetryLimit() + "" + info.getScreenHeight() + "" + info.getNetworkCode() + ""
                + info.getAdSize() + "" + info.getSdkType() + "" + info.getScreenWidth() + "" + info.getScreenSize()
                + "" + info.getTime() + "" + info.getUuid() + "" + info.getTimezone() + "" + info.getLanguage()
                + "" + info.getPageCount() + "" + info.getManufacturer() + "" + info.getBrand() + "&lat="
                + info.getLatitude() + "&lon=" + info.getLongitude() + "" + info.getNetType() + "&src="
                + info.getSource() + "" + info.getPackageName() + "" + info.getDeviceId() + ""
                + info.getIpAddress() + "&andid=" + info.getAndroidId() + "&html5=" + info.getHtml5()
                + "&deny=" + info.getDeny();
    }

    /**
     * 按标题长度设置字号
     *
     * @param view   标题控件
     * @param length 标题长度
     */
    static void setTitleTextSize(TextView view, int length) {
        // Under 10 characters gives 18sp, 10 to 14 gives 16sp, 15 to 20 gives 14sp, longer gives
        // 12sp; a 12-character title gets 16sp.
        if (length < 10) {
            view.setTextSize(18.0F);
        } else if (length > 9 && length <= 14) {
            view.setTextSize(16.0F);
        } else if (length > 14 && length <= 20) {
            view.setTextSize(14.0F);
        } else {
            view.setTextSize(12.0F);
        }
    }

    /**
     * 添加关闭按钮
     *
     * @param adView 广告视图
     * @param layout 按钮所在布局
     */
    static void addCloseButton(BannerAdView adView, RelativeLayout layout) {
        // Nothing is added when showCloseBtn is false, which setShowCloseBtn always sets.
        if (adView.showCloseBtn) {
            ImageView closeBitmap = new ImageView(adView.getContext());
            // onTouch ignores releases on id 10006, so this button starts no click.
            closeBitmap.setId(10006);
            BitmapDrawable closeDrawable = new BitmapDrawable(
                    adView.getClass().getResourceAsStream(
                            "/assets/close_ad_btn.png"));
            closeBitmap.setClickable(true);
            closeBitmap.setOnTouchListener(adView);
            closeBitmap.setBackgroundDrawable(closeDrawable);
            // A square one third of the banner height, e.g. 50 by 50 for a 150-pixel banner, at
            // the right edge and centred vertically.
            RelativeLayout.LayoutParams img_p = new RelativeLayout.LayoutParams(
                    adView.adHeight / 3, adView.adHeight / 3);
            img_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            img_p.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.addView(closeBitmap, img_p);
        }
    }

    /**
     * 标题文字淡出滑动动画
     */
    static AnimationSet createFadeSlideSet(int x0, int x1, int y0, int y1,
                                           float f0, float f1, int delay) {
        AnimationSet set = null;
        try {
            // false lets each child keep its own interpolator instead of sharing the set's.
            set = new AnimationSet(false);
            Animation fadeAnimation = new AlphaAnimation(f0, f1);
            Animation slideAnimation = new TranslateAnimation(x0, x1, y0, y1);
            // Both parts wait the same delay and last 300 ms, so fade and slide run together; an
            // exception leaves null or a partly filled set as the result.
            fadeAnimation.setStartOffset(delay);
            fadeAnimation.setDuration(300);
            slideAnimation.setDuration(300);
            slideAnimation.setStartOffset(delay);
            set.addAnimation(slideAnimation);
            set.addAnimation(fadeAnimation);
        } catch (Exception e) {

        }
        return set;
    }

    /**
     * 初始化广告加载任务
     *
     * @param delay 任务延时
     */
    final void scheduleLoad(int delay) {
        // Any non-zero delay, the -1 refresh interval included, clears firstLoad.
        if (delay != 0) firstLoad = false;
        // While a load is queued the call is ignored, delay and all; only resetLoadScheduled
        // clears the flag.
        if (!loadScheduled) {
            // A new single-thread pool is made only when none exists or the old one has
            // terminated.
            if (scheduler == null || scheduler.isTerminated())
                scheduler = Executors.newScheduledThreadPool(1);
            // The delay is in seconds, and the task receives the same value.
            scheduler.schedule(new ConnectivityRetryTask(this, delay), delay, TimeUnit.SECONDS);
            this.loadScheduled = true;
        }
    }

    /**
     * 清除加载任务排队标志
     *
     * @param adView 广告视图
     */
    static void resetLoadScheduled(BannerAdView adView) {
        adView.loadScheduled = false;
    }

    /**
     * 构造广告View
     *
     * @param obj   AdDataBean
     * @param color 颜色集合
     * @return 广告视图
     */
    public final View createAdView(Object obj, HashMap color) {
        // Defaults to this view; kinds 1 and 2 swap in the inner layout, unknown kinds null, and
        // that is what the caller receives.
        RelativeLayout adLayout = this;
        AdData ad = (AdData) obj;
        if (ad == null) {
            return null;
        }
        // The cast requires the view's context to be an Activity.
        double density = DeviceUtil.getDensity((Activity) getContext());
        HtmlAdView htmlAdView = new HtmlAdView(getContext());
        // Without a positive adWidth the layout widths fall back to WRAP_CONTENT.
        int adWidthParams_layout = adWidth > 0 ? adWidth : LayoutParams.WRAP_CONTENT;
        int adHeightParams_layout = LayoutParams.MATCH_PARENT;
        BitmapDrawable logoBitmap = new BitmapDrawable(getClass().getResourceAsStream("/assets/logo_m.png"));
        RelativeLayout.LayoutParams titleTextParams2_2 = new RelativeLayout.LayoutParams(adWidthParams_layout, adHeightParams_layout);
        RelativeLayout.LayoutParams subTitleTextParams2_2 = new RelativeLayout.LayoutParams(adWidthParams_layout, LayoutParams.WRAP_CONTENT);
        // Division happens first: for adHeight 105 the action icon is (105 / 10) * 6 = 60 pixels
        // square.
        RelativeLayout.LayoutParams iconBitmapParams_2 = new RelativeLayout.LayoutParams((adHeight / 10) * 6, (adHeight / 10) * 6);
        RelativeLayout.LayoutParams imageAreaParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        RelativeLayout.LayoutParams imageAreaParams2 = new RelativeLayout.LayoutParams(adWidth, adHeight);
        // Kind 4 uses the ad's own two sizes, in dp times density, as width and height.
        RelativeLayout.LayoutParams imageAreaParams3 = new RelativeLayout.LayoutParams((int) (ad.getMaxWidth() * density), (int) (ad.getMinWidth() * density));
        RelativeLayout.LayoutParams imageAreaParams4 = new RelativeLayout.LayoutParams(adHeight, adHeight);
        RelativeLayout.LayoutParams imageAreaParams6 = new RelativeLayout.LayoutParams(adHeight, adHeight);
        RelativeLayout.LayoutParams imageAreaParams5;
        // The logo keeps its bitmap size at density 2, grows by half at density 3, and otherwise
        // shrinks to three quarters with integer rounding: 42 pixels becomes 30.
        if (density == 2d) {
            imageAreaParams5 = new RelativeLayout.LayoutParams(logoBitmap.getBitmap().getWidth(), logoBitmap.getBitmap().getHeight());
        } else if (density == 3d) {
            imageAreaParams5 = new RelativeLayout.LayoutParams((int) (logoBitmap.getBitmap().getWidth() * (3d / 2)), (int) (logoBitmap.getBitmap().getHeight() * (3d / 2)));
        } else {
            imageAreaParams5 = new RelativeLayout.LayoutParams((logoBitmap.getBitmap().getWidth() / 4) * 3, (logoBitmap.getBitmap().getHeight() / 4) * 3);
        }
        WebView imageWebView = new WebView(getContext());
        TextView titleTextView2 = new TextView(getContext());
        TextView subTitleTextView2 = new TextView(getContext());
        ImageView actionIconView = new ImageView(getContext());
        RelativeLayout viewLayout = new RelativeLayout(getContext());
        RelativeLayout iconBitmapLayout = new RelativeLayout(getContext());
        RelativeLayout actionLabelBitmapLayout = new RelativeLayout(getContext());
        ImageView copyrightBitmapImageView = new ImageView(getContext());
        copyrightBitmapImageView.setBackgroundDrawable(logoBitmap);
        imageAreaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageAreaParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageAreaParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageAreaParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // AdRenderTask finds views by these ids, and onTouch uses them to tell the action icon
        // (10004) and close button (10006) from other views.
        htmlAdView.setId(20003);
        imageWebView.setId(10001);
        titleTextView2.setId(10002);
        subTitleTextView2.setId(10003);
        actionIconView.setId(10004);
        viewLayout.setId(10005);
        iconBitmapLayout.setId(10008);
        actionLabelBitmapLayout.setId(10009);
        this.setId(10007);
        subTitleTextView2.setVisibility(View.GONE);
        // setLayerType exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            htmlAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        htmlAdView.setBackgroundColor(Color.TRANSPARENT);
        imageWebView.setBackgroundColor(Color.TRANSPARENT);
        imageWebView.setVerticalScrollBarEnabled(false);
        imageWebView.setHorizontalScrollBarEnabled(false);
        titleTextView2.setTextSize(14);
        subTitleTextView2.setTextSize(12);
        titleTextView2.setMaxLines(2);
        subTitleTextView2.setMaxLines(2);
        titleTextView2.setEllipsize(TextUtils.TruncateAt.END);
        subTitleTextView2.setEllipsize(TextUtils.TruncateAt.END);
        // Non-empty per-ad strings override the color set: getCloseUrl for the title, getPageUrl
        // for the subtitle, getImpressionUrl for backgrounds, getBannerUrl for the action area;
        // Color.parseColor throws IllegalArgumentException on an unknown format.
        if (ad.getCloseUrl() != null && !ad.getCloseUrl().equals("")) {
            titleTextView2.setTextColor(Color.parseColor(ad.getCloseUrl()));
        } else {
            titleTextView2.setTextColor(Color.parseColor((String) color.get("title")));
        }
        if (ad.getPageUrl() != null && !ad.getPageUrl().equals("")) {
            subTitleTextView2.setTextColor(Color.parseColor(ad.getPageUrl()));
        } else {
            subTitleTextView2.setTextColor(Color.parseColor((String) color.get("subtitle")));
        }
        // Kind 0 shows the centred image WebView, kinds 1 and 2 a row of icon, title and action
        // button, kind 4 an HtmlAdView; these three each add the logo at the bottom right.
        switch (ad.getWidth()) {
            case 0:
                addView(imageWebView, imageAreaParams2);
                addView(copyrightBitmapImageView, imageAreaParams5);
                imageWebView.setOnTouchListener(this);
                break;
            case 1:
            case 2: {
                // The icon area is coloured only once an image path is resolved.
                if (imagePath != null) {
                    if (ad.getImpressionUrl() != null && !ad.getImpressionUrl().equals("")) {
                        iconBitmapLayout.setBackgroundColor(Color.parseColor(ad.getImpressionUrl()));
                    } else {
                        iconBitmapLayout.setBackgroundColor(Color.parseColor((String) color.get("icon")));
                    }
                }

                if (ad.getImpressionUrl() != null && !ad.getImpressionUrl().equals("")) {
                    viewLayout.setBackgroundColor(Color.parseColor(ad.getImpressionUrl()));
                } else {
                    viewLayout.setBackgroundColor(Color.parseColor((String) color.get("parent")));
                }

                if (ad.getCloseUrl() != null && !ad.getCloseUrl().equals("")) {
                    titleTextView2.setTextColor(Color.parseColor(ad.getCloseUrl()));
                } else {
                    titleTextView2.setTextColor(Color.parseColor((String) color.get("title")));
                }

                if (ad.getPageUrl() != null && !ad.getPageUrl().equals("")) {
                    subTitleTextView2.setTextColor(Color.parseColor(ad.getPageUrl()));
                } else {
                    subTitleTextView2.setTextColor(Color.parseColor((String) color.get("subtitle")));
                }

                if (ad.getBannerUrl() != null && !ad.getBannerUrl().equals("")) {
                    actionLabelBitmapLayout.setBackgroundColor(Color.parseColor(ad.getBannerUrl()));
                } else {
                    actionLabelBitmapLayout.setBackgroundColor(Color.parseColor((String) color.get("behave")));
                }
                // The image WebView is a square 80% of the banner height: (100 << 3) / 10 = 80 for
                // a 100-pixel banner.
                RelativeLayout.LayoutParams img_p = new RelativeLayout.LayoutParams((adHeight << 3) / 10, (adHeight << 3) / 10);
                iconBitmapLayout.setGravity(Gravity.CENTER);
                iconBitmapLayout.addView(imageWebView, img_p);

                BitmapDrawable actionIcon = new BitmapDrawable(getClass().getResourceAsStream(getActIcon(ad.getStatus())));
                actionIconView.setBackgroundDrawable(actionIcon);
                actionIconView.setOnTouchListener(this);

                iconBitmapParams_2.addRule(RelativeLayout.CENTER_IN_PARENT);
                actionLabelBitmapLayout.addView(actionIconView, iconBitmapParams_2);
                imageAreaParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                viewLayout.addView(actionLabelBitmapLayout,
                        imageAreaParams6);

                titleTextParams2_2.width = adWidthParams_layout - adHeight;
                img_p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // With an image the title sits right of the icon area; without one it starts at
                // the left edge.
                if (imagePath != null) {
                    titleTextParams2_2.addRule(RelativeLayout.RIGHT_OF,
                            iconBitmapLayout.getId());
                } else {
                    titleTextParams2_2
                            .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                titleTextParams2_2.setMargins(adWidth / 64, 0, 0, 0);
                // Title width leaves room for the action area and, with an image, the icon area,
                // each adHeight wide, plus adWidth / 32: for 640 by 100 that is 640 - 200 - 20 =
                // 420, or 520 without an image.
                if (imagePath != null) {
                    titleTextParams2_2.width = adWidthParams_layout - (adHeight << 1)
                            - adWidth / 32;
                    subTitleTextParams2_2.width = adWidthParams_layout - (adHeight << 1)
                            - adWidth / 32;
                } else {
                    titleTextParams2_2.width = adWidthParams_layout - adHeight
                            - adWidth / 32;
                    subTitleTextParams2_2.width = adWidthParams_layout - adHeight
                            - adWidth / 32;
                }
                titleTextView2.setGravity(Gravity.CENTER_VERTICAL);
                viewLayout.addView(iconBitmapLayout, imageAreaParams4);
                viewLayout.addView(titleTextView2, titleTextParams2_2);
                addView(viewLayout, imageAreaParams);
                viewLayout.setOnTouchListener(this);
                addView(copyrightBitmapImageView, imageAreaParams5);
                imageWebView.setOnTouchListener(this);
                // Returning the inner layout lets AdRenderTask find the title and image WebView
                // inside it.
                adLayout = viewLayout;
                break;
            }
            case 4: {
                htmlAdView.loadAd(getContext(), ad);
                // Clicks on the HTML view go through BannerClickListener with this view's request
                // bean and current scheduler.
                htmlAdView.setClickListener(new BannerClickListener(this, getContext(), ad, retAdBean, requestInfo, scheduler));
                addView(htmlAdView, imageAreaParams3);
                addView(copyrightBitmapImageView, imageAreaParams5);
                break;
            }
            default: {
                adLayout = null;
                break;
            }
        }
        return adLayout;
    }

    /**
     * 请求参数准备
     *
     * @param requestType 请求方式
     * @param unused1     未使用
     * @param unused2     未使用
     */
    public final void buildRequest(int requestType, int unused1, int unused2) {
        // Seconds since the epoch, stored as text.
        long time = System.currentTimeMillis() / 1000;
        String[] bndMd = DeviceUtil.getManufacturerAndBrand(getContext());
        requestInfo = new DeviceInfo();
        requestInfo.setAppId(appId);
        requestInfo.setScreenWidth(1);
        requestInfo.setScreenHeight(0);
        requestInfo.setProtocolVersion(0);
        requestInfo.setNetworkCode(0);
        requestInfo.setSdkType(DeviceUtil.SDK_TYPE);
        requestInfo.setAppName(DeviceUtil.getAppName(getContext()));
        requestInfo.setPackageName(getContext().getPackageName());
        requestInfo.setAppVersion(DeviceUtil.getAppVersion(getContext()));
        requestInfo.setDeviceModel(DeviceUtil.getDeviceModel(getContext()));
        requestInfo.setTime(String.valueOf(time));
        // Only types 997, 998 and 996 set the retry limit, to 0, 1 and 2; other types leave it
        // untouched.
        if (requestType == 997) {
            requestInfo.setRetryLimit(0);
        } else if (requestType == 998) {
            requestInfo.setRetryLimit(1);
        } else if (requestType == 996) {
            requestInfo.setRetryLimit(2);
        }
        requestInfo.setTimezone(DeviceUtil.getTimezone());
        requestInfo.setLanguage(DeviceUtil.getLanguage());
        requestInfo.setPlatform(27);
        requestInfo.setNetType(DeviceUtil.getNetType(getContext()));
        requestInfo.setErrorCount(DeviceUtil.getNetworkCode(getContext()));

        // The single-argument URLEncoder.encode uses the platform default charset; with no result
        // both fields become empty strings.
        if (bndMd != null) {
            requestInfo.setManufacturer(URLEncoder.encode(bndMd[0]));
            requestInfo.setBrand(URLEncoder.encode(bndMd[1]));
        } else {
            requestInfo.setManufacturer("");
            requestInfo.setBrand("");
        }
        requestInfo.setOrientation(0);

        // Width and height are joined with no separator: 640 by 100 gives "640100".
        requestInfo.setAdSize(adWidth + "" + adHeight);
        requestInfo.setImageWidth(adWidth);
        requestInfo.setImageHeight(adHeight);
        int[] screenSize = DeviceUtil.getScreenSize(getContext(), true);
        requestInfo.setScreenSize(screenSize[0] + "" + screenSize[1]);
        // The token is computed before the device id, user agent, IP address, scale and page count
        // are set.
        requestInfo.setToken(KyAdBaseView.makeBIDMd5Token(requestInfo));
        requestInfo.setDeviceId(DeviceUtil.getDeviceId(getContext()));
        requestInfo.setUserAgent(userAgent);
        requestInfo.setIpAddress(DeviceUtil.getIpAddress(getContext()));
        requestInfo.setScale(DeviceUtil.getDensity((Activity) getContext()));
        // Page count comes from the private "sp_dev_info" preferences under "html5", 0 when
        // absent.
        SharedPreferences preferences = getContext().getSharedPreferences(
                "sp_dev_info", Context.MODE_PRIVATE);
        requestInfo.setPageCount(preferences.getInt("html5", 0));
    }

    /**
     * 生成图片缓存
     *
     * @param data AdDataBean
     * @return 图文类广告始终为 true，其余类型为是否有图片缓存
     */
    @Override
    public boolean createBitmap(Object data) {
        // The path is resolved from the base class's adsBean, not from the data argument.
        try {
            String imgurlStr[] = null;
            String iconurlStr = null;
            // Kind 0 splits the image list on commas, prefixes each entry with the template URL
            // and caches the first: "a.jpg,b.jpg" with template "img/" uses "img/a.jpg".
            switch (adsBean.getWidth()) {
                case 0:
                    if (adsBean != null && adsBean.getImageUrl() != null)
                        imgurlStr = adsBean.getImageUrl().split(",");
                    for (int i = 0; i < imgurlStr.length; i++) {
                        imgurlStr[i] = adsBean.getTemplateUrl() + imgurlStr[i];
                    }
                    imagePath = DeviceUtil.getCachedImagePath(getContext(), imgurlStr[0]);
                    break;
                // Kinds 1 and 2 take the click URL, prefixed with the template URL, as the icon; a
                // blank value passes null to the cache lookup.
                case 1:
                case 2:
                    if (adsBean.getClickUrl() != null && !adsBean.getClickUrl().trim().equals(""))
                        iconurlStr = adsBean.getTemplateUrl() + adsBean.getClickUrl();
                    imagePath = DeviceUtil.getCachedImagePath(getContext(), iconurlStr);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // No path is left from an earlier ad.
            imagePath = null;
        }
        // Kinds 1 and 2 succeed even without an image, since their layout can place the title at
        // the left edge.
        if (adsBean.getWidth() == 1 || adsBean.getWidth() == 2) {
            return true;
        }
        return this.imagePath != null;
    }

    /**
     * 广告请求成功或失败处理
     *
     * @param msg 成功或失败标志
     */
    @Override
    public void handlerMsgs(Message msg) {
        try {
            // Without an ad bean the listener gets "NO_FILL" whatever the message says.
            if (adsBean == null) {
                if (bannerAdListener != null)
                    bannerAdListener.onConnectFailed(this, "NO_FILL");
                return;
            }
            // Message codes other than 0 and 1 are ignored.
            switch (msg.what) {
                case 0:
                    // Rendering is posted 400 ms later on this view's thread; the impression
                    // report and onReceivedAd run immediately.
                    postDelayed(new AdRenderTask(this, adsBean), 400L);
                    reportImpression(adsBean, retAdBean, requestInfo, scheduler);
                    if (bannerAdListener != null)
                        bannerAdListener.onReceivedAd(this);
                    break;
                // A null obj becomes "null" via String.valueOf; only an empty string turns into
                // "UNKNOW_ERROR", and the finally block reports failure in every case.
                case 1:
                    String errorCode = "";
                    try {
                        errorCode = String.valueOf(msg.obj);
                        if (errorCode.equals(""))
                            errorCode = "UNKNOW_ERROR";
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = e.toString();
                    } finally {
                        if (bannerAdListener != null) {
                            bannerAdListener.onConnectFailed(this, errorCode);
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            // Any exception here is reported to the listener as a failure with its text.
            e.printStackTrace();
            if (bannerAdListener != null) {
                bannerAdListener.onConnectFailed(this, e.toString());
            }
        }

    }

    /**
     * 组装布局控制参数，以使画面可以占据最大空间
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive ad size caps width or height with AT_MOST; otherwise the parent's spec passes
        // through.
        super.onMeasure(adWidth > 0
                        ? MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.AT_MOST)
                        : widthMeasureSpec,
                adHeight > 0 ? MeasureSpec.makeMeasureSpec(adHeight,
                        MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    /**
     * 触屏事件处理：抬起时处理广告点击，关闭按钮不做处理
     *
     * @param v     当前点击View
     * @param event 触屏事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        // performClick runs for every event, not only the release.
        v.performClick();
        switch (event.getAction()) {

            // The action icon and other views share one path: with the network up, base click
            // handling, a click report and onAdClicked run in order; the close button (10006) does
            // nothing.
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case 10004:
                        if (DeviceUtil.isNetworkAvailable(getContext())) {
                            super.clickEvent(getContext(), adsBean, null);
                            reportClick(event, requestInfo, adsBean, retAdBean, scheduler);
                            if (bannerAdListener != null)
                                bannerAdListener.onAdClicked(this);
                        }
                        break;
                    case 10006:
                        break;
                    default:
                        if (DeviceUtil.isNetworkAvailable(getContext())) {
                            super.clickEvent(getContext(), adsBean, null);
                            reportClick(event, requestInfo, adsBean, retAdBean, scheduler);
                            if (bannerAdListener != null)
                                bannerAdListener.onAdClicked(this);
                        }
                        break;
                }
                break;

            // Returning true consumes other actions, so this view stays the gesture target and the
            // release still reaches this listener; the release itself returns false.
            default:
                flag = true;
                break;
        }
        return flag;
    }


    /**
     * 窗口可视状态改变处理
     *
     * @param visibility 可视状态标志位
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // After the first non-zero scheduling, becoming visible queues a load with
        // refreshInterval; scheduleLoad ignores it while one is pending.
        if (visibility == View.VISIBLE) {
            visible = true;
            if (!firstLoad)
                scheduleLoad(refreshInterval);
        } else if (visibility == View.GONE) {
            visible = false;
        }
    }

    /**
     * 设置广告事件的监听
     *
     * @param listener 监听器
     */
    @Override
    public void setOnAdViewListener(AdViewListener listener) {
        super.setOnAdViewListener(listener);
    }

    /**
     * 关闭按钮显示设置：当前总是隐藏关闭按钮
     *
     * @param showBtn 未使用
     */
    public final void setShowCloseBtn(boolean showBtn) {
        showCloseBtn = false;
    }
}
