// Plain stand-in for the popup ad SDK's page client (not in the tree): the platform
// WebViewClient, kept with its context and ad view.
package com.talrelor.ad;

import android.content.Context;
import android.webkit.WebViewClient;

import com.talrelor.ad.view.BaseAdView;

public class AdWebViewClient extends WebViewClient {

    final Context context;
    final BaseAdView adView;

    public AdWebViewClient(Context context, BaseAdView adView) {
        this.context = context;
        this.adView = adView;
    }
}
