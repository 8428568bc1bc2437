/*
 * Starts SplashActivity with the "reboot" action once the device finishes booting, unless
 * "enable.app.autoboot" in the "app" preferences is false; an unset value counts as true.
 */
package com.talvito.eyedefender.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvito.eyedefender.activity.SplashActivity;

/**
 * This receiver is used to receive system's ACTION_BOOT_COMPLETED event.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			SharedPreferences prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
			
			if(prefs.getBoolean("enable.app.autoboot", true)) {
				Intent bootIntent = new Intent(context, SplashActivity.class);
				bootIntent.setAction("reboot");
				bootIntent.addCategory(Intent.CATEGORY_HOME);
				// A receiver's context has no activity task, so the new activity needs
				// FLAG_ACTIVITY_NEW_TASK to start.
				bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(bootIntent);
			}
			
		}
	}
	
}
