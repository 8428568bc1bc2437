// Plain stand-in for the popup ad SDK's ad page activity (not in the tree): opens no page, logs
// the url it was given and finishes.
package com.talrelor.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AdActivity", "no ad page: " + getIntent().getStringExtra("url"));
        finish();
    }
}
