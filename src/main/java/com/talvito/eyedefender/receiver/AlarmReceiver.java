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
		
		Intent paramIntent = null;
		// A future-task alarm carries no "time" or "eye.alarm" extras (scheduleAlarm leaves them
		// out), so only the flag and the type action are forwarded.
		if(isFutureTask) {
			paramIntent = new Intent(context, AlarmService.class);
			paramIntent.putExtra("isFutureTask", isFutureTask);
			paramIntent.setAction(intent.getAction());
		}
		else {
			paramIntent = new Intent(context, NotificationService.class);
			paramIntent.putExtra("time", intent.getSerializableExtra("time"));
			paramIntent.putExtra("eye.alarm", intent.getBooleanExtra("eye.alarm", true));
			// The arrival marker only refreshes the ongoing status notification ("show"). It must
			// not reach the ringing branch, which would parse the action as a type and reschedule.
			if(isFutureTaskArrived) {
				paramIntent.setAction("show");
			}
			else {
				// The action is the numeric reminder type. NotificationService parses it with
				// Integer.parseInt, so it must stay numeric here.
				paramIntent.setAction(intent.getAction());
			}
		}
		context.startService(paramIntent);
	}
	
}
