package com.talvito.eyedefender.activity;

import android.os.AsyncTask;

public class BaseActivity$NotificationAsyncTask extends AsyncTask<String, Void, Void> {
	
	final BaseActivity activity;
	
	protected BaseActivity$NotificationAsyncTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the first parameter is read; any other action does nothing.
	 */
	@Override
	protected Void doInBackground(String... params) {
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
