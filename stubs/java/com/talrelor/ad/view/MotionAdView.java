// Plain stand-in for the popup ad SDK's motion ad view (not in the tree): the web view and the
// shake/blow switches that BlowShakeHandler uses. Nothing makes one.
package com.talrelor.ad.view;

import android.app.Activity;
import android.webkit.WebView;

abstract class MotionAdView extends BaseAdView {

    WebView webView;

    MotionAdView(Activity context) {
        super(context);
    }
}
