/*
 * Routes each alarm broadcast by its extras. A future-task alarm goes back to AlarmService to plan
 * the next reminder, while any other alarm goes to NotificationService with its time and eye flag.
 * An "arrived" marker becomes the "show" action, so NotificationService only refreshes the ongoing
 * notification instead of alerting.
 */
package com.talvito.eyedefender.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvito.eyedefender.service.AlarmService;
import com.talvito.eyedefender.service.NotificationService;

/**
 * This receiver receives the alarms scheduled by AlarmService
 * and forwards them to AlarmService or NotificationService.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isFutureTask = intent.getBooleanExtra("isFutureTask", false);
		boolean isFutureTaskArrived = intent.getBooleanExtra("isFutureTaskArrived", false);
		
		Intent serviceIntent = null;
		if(isFutureTask) {
			serviceIntent = new Intent(context, AlarmService.class);
			serviceIntent.putExtra("isFutureTask", isFutureTask);
			// The action carries the type number, which AlarmService parses with Integer.parseInt.
			serviceIntent.setAction(intent.getAction());
		}
		else {
			serviceIntent = new Intent(context, NotificationService.class);
			serviceIntent.putExtra("time", intent.getSerializableExtra("time"));
			serviceIntent.putExtra("eye.alarm", intent.getBooleanExtra("eye.alarm", true));
			if(isFutureTaskArrived) {
				serviceIntent.setAction("show");
			}
			else {
				serviceIntent.setAction(intent.getAction());
			}
		}
		context.startService(serviceIntent);
	}
	
}
