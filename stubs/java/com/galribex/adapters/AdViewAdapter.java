// Plain stand-in for the ad SDK's interstitial adapter base (not in the tree). Whoever drives
// an adapter sets adConfig and instlManagerReference before initAdapter.
package com.galribex.adapters;

import android.content.Context;

import com.galribex.digest.config.AdConfig;
import com.galribex.screen.interstitial.AdInstlManager;

import java.lang.ref.WeakReference;

public abstract class AdViewAdapter {

    public AdConfig adConfig;
    /* a show was asked for before the ad was ready */
    public boolean isShow = false;
    public WeakReference<AdInstlManager> instlManagerReference;

    public abstract void initAdapter(AdInstlManager manager, AdConfig config);

    public abstract void handle();

    public abstract void clear();

    public void showInstl(Context context) {
    }
}
