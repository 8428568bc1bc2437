/*
 * Base for screens that hide the app's notification while shown and show it again when the user
 * leaves, unless the "enable.icon" preference in "app" is false. Both requests start
 * NotificationService with action "show" or "hide" from an AsyncTask.
 */
package com.talvito.eyedefender.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.talvito.eyedefender.service.NotificationService;

@SuppressLint("Registered")
public class BaseActivity extends RootActivity {

	protected final void showNotification(){
		// A launch intent flagged "exit" never shows the notification.
		if (getIntent().getBooleanExtra("exit", false)) {
			return;
		}
		Intent intent = new Intent(this, NotificationService.class);
		intent.setAction("show");
		startService(intent);
	}
	
	protected final void hideNotification(){
		Intent intent = new Intent(this, NotificationService.class);
		intent.setAction("hide");
		startService(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so returning to any of these screens clears the notification.
		new NotificationAsyncTask(this).execute("hide");
	}

	@Override
	protected void onUserLeaveHint() {
		SharedPreferences sharedPreferences = getSharedPreferences("app", MODE_PRIVATE);
		if (sharedPreferences.getBoolean("enable.icon", true)) {
			new NotificationAsyncTask(this).execute("show");
		}
		super.onUserLeaveHint();
	}

	static class NotificationAsyncTask extends AsyncTask<String, Void, Void> {

		final BaseActivity activity;

		protected NotificationAsyncTask(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(String... params) {
			// Only "show" and "hide" act; any other action string does nothing.
			String action = params[0];
			if ("show".equals(action)) {
				activity.showNotification();
			} 
			else if ("hide".equals(action)) {
				activity.hideNotification();
			}

			return null;
		}
	}
}
