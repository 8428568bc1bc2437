/*
 * Shows interstitials through the Baidu SDK. The adapter is registered under id 23 only when that
 * SDK's listener class loads. initAdapter must run before handle, because it stores the manager
 * and activity and sets the app credentials. handle loads an ad with an AdBaiduListener, and that
 * listener sets pendingShow when the ad is ready. showInstl or the listener then calls show, which
 * displays the ad and reports an impression.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.digest.config.AdConfig;
import com.galribex.screen.AdReporter;
import com.galribex.screen.interstitial.AdInstlManager;

import java.lang.ref.SoftReference;

/**
 * 百度插屏处理
 */
public class AdBaiduAdapter extends AdViewAdapter {

    private InterstitialAd interstitialAd;
    boolean pendingShow = false;
    private Activity activity;
    SoftReference <AdInstlManager> managerRef;
    AdReporter reporter;

    public static void load(AdapterRegistry registry) {
        try {
            // Class.forName throws when the class is absent, so registration is skipped; otherwise
            // the result is never null.
            if (Class.forName("com.baidu.mobads.InterstitialAdListener") != null) {
                registry.register(23, AdBaiduAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdInstlManager manager, AdConfig config) {
        // The manager is held softly, so managerRef.get() can return null once it has been
        // collected.
        managerRef = new SoftReference<>(manager);
        activity = manager.activityReference;
        AdService.setChannelId("YOUR_BAIDU_CHANNEL_ID");
        AdView.setAppSid(activity, config.key);
        AdView.setAppSec(activity, config.key2);
    }

    @Override
    public void handle() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setListener(new AdBaiduListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void showInstl(final Context context) {
        // Clearing the flag before show means a second showInstl call does not display the same ad
        // again.
        if (pendingShow) {
            pendingShow = false;
            show();
        }

        super.showInstl(context);
    }

    public void show() {
        interstitialAd.showAd(activity);
        // The reporter is shared with the listener, and whichever of the two needs it first
        // creates it.
        if (reporter == null) {
            reporter = new AdReporter(managerRef.get());
        }

        reporter.reportImpression(adConfig);
    }

    @Override
    public void clear() {

    }
}
