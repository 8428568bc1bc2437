/*
 * Handles the about page's WebView: load errors show as a short toast with the error description,
 * and clicked URLs starting with http, which includes https, open in an outside app while all
 * others load in the WebView itself.
 */
package com.talvito.eyedefender.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class AboutWebViewClient extends WebViewClient {
    final AboutActivity activity;
    
    
    AboutWebViewClient(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String summary = "Oh no! " + description;
        Toast.makeText(activity, summary, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView not to load the URL on its own.
        return true;
    }
}
