// Plain stand-in for the popup ad SDK's TranslucentAdView chrome client (not in the tree): the
// platform WebChromeClient.
package com.talrelor.ad.view;

import android.webkit.WebChromeClient;

final class TranslucentChromeClient extends WebChromeClient {

    final TranslucentAdView owner;

    TranslucentChromeClient(TranslucentAdView owner) {
        this.owner = owner;
    }
}
