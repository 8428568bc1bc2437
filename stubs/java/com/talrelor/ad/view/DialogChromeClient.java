// Plain stand-in for the popup ad SDK's DialogAdView chrome client (not in the tree): the
// platform WebChromeClient.
package com.talrelor.ad.view;

import android.webkit.WebChromeClient;

final class DialogChromeClient extends WebChromeClient {

    final DialogAdView owner;

    DialogChromeClient(DialogAdView owner) {
        this.owner = owner;
    }
}
