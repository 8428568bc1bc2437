/*
 * Runnable that renders one ad into its banner: it clears the host, picks a random color set, has
 * the host build the view tree, then fills it by ad kind. Kind 4 loads a URL or HTML into the
 * HtmlAdView; other kinds load a local image page and a sized, highlighted title with an optional
 * fading flip to a subtitle. It ends by clearing the host's pending-load flag and queuing the next
 * load, which keeps the refresh cycle going.
 */
package com.jalnotra.banner;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnotra.model.AdData;
import com.jalnotra.ui.DeviceUtil;
import com.jalnotra.ui.HtmlAdView;

import java.util.HashMap;

final class AdRenderTask implements Runnable {


    private BannerAdView host;
    private AdData adData;
    private WebView webView;
    private HtmlAdView htmlView;
    private TextView titleView;
    private String titleText;
    private String subtitleText;

    public AdRenderTask(BannerAdView host, AdData data) {
        this.host = host;
        titleText = null;
        subtitleText = null;
        htmlView = null;
        webView = null;
        titleView = null;
        this.adData = data;
    }

    @Override
    public final void run() {
        host.removeAllViews();
        // 随机选取颜色集合
        double rand = Math.random() * 10;
        // Math.random() * 10 lies in [0, 10), so the remainder by 6 is 0 to 5; e.g. 7.3 gives 1.
        // Indices 0 to 3 come from two ranges each, 4 and 5 from one.
        int index = (int) (rand % 6);
        HashMap colorSet = host.getColorSet(index);
        View view = host.createAdView(adData, colorSet);

        BannerAdView.addCloseButton(host, host);
        // These ids are the ones createAdView gives its HtmlAdView, image WebView and title; a
        // view not added for this kind is not found, so the lookup yields null, which the checks
        // below rely on.
        htmlView = (HtmlAdView) view.findViewById(20003);
        webView = (WebView) view.findViewById(10001);
        titleView = (TextView) view.findViewById(10002);
        switch (adData.getWidth()) {
            case 1:
                titleText = adData.getAdTitle();
                subtitleText = adData.getLandingUrl();
                break;
            case 2:
                titleText = adData.getAdText();
                break;
        }
        if (adData.getWidth() == 4) {
            if (htmlView != null && adData.getCacheKey() != null) {
                if (adData.getCacheKey().startsWith("http://")) {
                    htmlView.loadUrl(adData.getCacheKey());
                } else {
                    htmlView.loadData(
                            adData.getCacheKey(),
                            "text/html; charset=UTF-8", null);
                }
            }
        } else {
            if (webView != null && host.imagePath != null) {
                String path = new String(HtmlAdView.TEMPLATE)
                        .replace(
                                "image_path",
                                host.imagePath
                                        .substring(
                                                host.imagePath
                                                        .lastIndexOf("/") + 1,
                                                host.imagePath.length()))
                        .replace("bitmap_width",
                                String.valueOf(host.adWidth))
                        .replace("bitmap_height",
                                String.valueOf(host.adHeight));
                webView.loadDataWithBaseURL(
                        "file://"
                                + host.imagePath
                                .substring(
                                        0,
                                        host.imagePath
                                                .lastIndexOf("/") + 1),
                        path, "text/html; charset=UTF-8", null, "");
            }
            if (titleText != null && titleView != null && titleText.length() > 0) {
                BannerAdView.setTitleTextSize(titleView, titleText.length());
                titleView.setText(DeviceUtil.highlightText(titleText, "", Color
                        .parseColor((String) colorSet.get("keyword"))));
                if (subtitleText != null && subtitleText.trim().length() > 0) {
                    // Only kind 1 sets a subtitle. The title fades out while sliding up one pixel
                    // less than the banner height, starting after 3000 ms; TextFlipAnimator is the
                    // listener and gets both texts.
                    BannerAdView.slideDistance = host.adHeight - 1;
                    AnimationSet animationSet = BannerAdView.createFadeSlideSet(0, 0, 0,
                            0 - BannerAdView.slideDistance, 1.0f, 0.0f,
                            3000);
                    animationSet.setAnimationListener(new TextFlipAnimator(host,
                            titleView, titleText, subtitleText, Color
                            .parseColor((String) colorSet
                                    .get("keyword")), 0, 0, 0));
                    titleView.setAnimation(animationSet);
                    titleView.startAnimation(animationSet);
                }
            }
        }
        // Order matters: scheduleLoad does nothing while the flag is set, so without this reset
        // the next refresh would never be queued.
        BannerAdView.resetLoadScheduled(host);
        host.scheduleLoad(host.refreshInterval);
        host.invalidate();
    }
}
