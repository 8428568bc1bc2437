/*
 * Serves interstitials through a popup AdView from the com.talrelor SDK, registered under id 160
 * when its listener class loads. initAdapter builds the popup and attaches the inner listener.
 * Unlike the Baidu adapter, handle loads nothing. It only marks a pending show, or requests right
 * away if isShow is already set. The request is made by show, and the listener then reports
 * receipt and an impression together in onAdSuccess. The listener reaches the manager through the
 * inherited instlManagerReference, which it casts to AdInstlManager.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.digest.AdLog;
import com.galribex.digest.config.AdConfig;
import com.galribex.screen.AdReporter;
import com.galribex.screen.interstitial.AdInstlManager;
import com.talrelor.ad.AdView;
import com.talrelor.ad.listener.O2OAdListener;

public class O2omobiAdapter extends AdViewAdapter {

    private Activity activity;
    private boolean pendingShow = false;
    AdReporter reporter;
    private AdView popup;

    public class O2OAdListenerImpl implements O2OAdListener{

        @Override
        public void onAdSuccess() {
           ((AdInstlManager)(instlManagerReference.get())).AdReceiveAd(adConfig.type, null);
           if ( reporter == null ) {
               reporter = new AdReporter((AdInstlManager) instlManagerReference.get());
           }
           reporter.reportImpression(adConfig);
        }

        @Override
        public void onAdFailed() {
            AdLog.logDebug("FailedToReceiveFullScreenAd");
            // This checks only the reference field; if the manager has been collected, get() still
            // returns null.
            if (instlManagerReference!=null)
            	((AdInstlManager) instlManagerReference.get()).rotateThreadedPri();
        }

        @Override
        public void onClose() {
            ((AdInstlManager)(instlManagerReference.get())).AdDismiss();
        }

        @Override
        public void onClick() {
        }
    }

    public static void load(AdapterRegistry registry) {
        try {
            // If the class is missing, the ClassNotFoundException is swallowed and the adapter
            // stays unregistered.
            if (Class.forName("com.talrelor.ad.listener.O2OAdListener") != null) {
                registry.register(160, O2omobiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdInstlManager manager, AdConfig config) {
        activity = manager.activityReference;
        this.popup = AdView.createPopup(activity, config.key);
        this.popup.setAdListener(new O2OAdListenerImpl());
    }

    @Override
    public void handle() {
        // The flag stays set until showInstl consumes it, unless isShow triggers the request here
        // first.
        pendingShow = true;
        if (isShow) {
            pendingShow = false;
            isShow = false;
            show();
        }
    }

    public void show() {
        popup.request();
    }

    @Override
    public void showInstl(final Context context) {
        // Clearing pendingShow before show stops repeated showInstl calls from requesting the
        // popup again.
        if (pendingShow) {
            pendingShow = false;
            show();
        }

        super.showInstl(context);
    }

    @Override
    public void clear() {

    }
}
