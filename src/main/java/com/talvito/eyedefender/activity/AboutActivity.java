/*
 * Shows the about screen: the installed app's version name in a label, and a zoomable web page
 * from a string resource in a dark WebView. The back key steps back through that page's history
 * before normal back handling runs.
 */
package com.talvito.eyedefender.activity;

import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvito.eyedefender.R;

public class AboutActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bar_about);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		PackageManager packageManager = getPackageManager();
		try {
			// Flag 0 asks for no extra package data; only versionName is read.
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			TextView text = (TextView) findViewById(R.id.about_version);
			text.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// the version label stays empty
		}
		
		webView = (WebView) findViewById(R.id.about_webview);
		webView.setBackgroundColor(Color.parseColor("#080808"));
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.loadUrl(getString(R.string.bar_about_url));
		// Links opened from the page go to AboutWebViewClient, which gets this activity.
		webView.setWebViewClient(new AboutWebViewClient(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is used up while the WebView has an earlier page, so back leaves the screen only
		// from the first page.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
