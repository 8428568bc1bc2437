// Plain stand-in for the ad SDK's landing page activity (not in the tree): opens no page,
// logs the url it was given and finishes.
package com.galribex;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AdviewWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AdviewWebView", "no landing page: " + getIntent().getStringExtra("adviewurl"));
        finish();
    }
}
