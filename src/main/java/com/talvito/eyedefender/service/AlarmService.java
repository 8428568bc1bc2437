package com.talvito.eyedefender.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.activity.TimeframeActivity;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.receiver.AlarmReceiver;
import com.talvito.util.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * <p>The AlarmService is an IntentService, not a normal Service.</p>
 * 
 */
public class AlarmService extends IntentService {

	private Notification notification;
	private AlarmManager alarmManager;
	private TimeframeDAO dao;
	
	public AlarmService() {
		super("AlarmService(IntentService)");
	}
	
	
	/**
	 * The request code and the action both equal the type, so each type has one pending alarm.
	 * Rescheduling replaces the earlier one, and cancel can find it again by rebuilding the same
	 * intent. The "arrived" marker takes request code 0, which no type uses, so it never replaces
	 * the type's alarm.
	 */
	private void scheduleAlarm(int type, boolean isEyeAlarm, Calendar calendar, boolean isFutureTask, boolean isFutureTaskArrived) {
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.setAction(String.valueOf(type));
		intent.putExtra("isFutureTask", isFutureTask);
		intent.putExtra("isFutureTaskArrived", isFutureTaskArrived);
		// Future-task alarms omit "time" and "eye.alarm", so AlarmReceiver routes them by flag
		// alone.
		if(!isFutureTask) {
			intent.putExtra("time", calendar);
			intent.putExtra("eye.alarm", isEyeAlarm);
		}
		PendingIntent pi = PendingIntent.getBroadcast(this, isFutureTaskArrived ? 0 : type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
	}
	
	/**
	 * NOTIFICATION_HAS_NEXT_ALARM_TODAY means the next reminder is scheduled,
	 * NOTIFICATION_HAS_NEXT_ALARM_FUTURE means waiting for a future timeframe start, and
	 * NOTIFICATION_NONE_VALID_ALARM means none was found. NotificationService.getNotificationText
	 * reads these keys.
	 */
	private void saveNotificationState(String type, Calendar calendar, boolean isEyeAlarm, int notificationType) {
		SharedPreferences prefs = getSharedPreferences(type, Context.MODE_PRIVATE);
		Editor edit = prefs.edit();
		// The HH:mm time and rest flag are only kept for "eye". Any other type leaves
		// "eye.notification.time" untouched.
		if("eye".equals(type)) {
			if(notificationType == Constants.NOTIFICATION_HAS_NEXT_ALARM_TODAY) {
				String simpleCal = new SimpleDateFormat("HH:mm").format(calendar.getTime());
				edit.putBoolean("eye.notification.rest", isEyeAlarm);
				edit.putString("eye.notification.time", simpleCal);
			}
			else {
				edit.putString("eye.notification.time", "");
			}
		}
		edit.putInt(type + ".notification.type", notificationType);
		// calendar is null for NOTIFICATION_NONE_VALID_ALARM (no future start), so the stale date is
		// removed rather than kept.
		if(calendar != null) {
			edit.putString(type + ".notification.date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
		}
		else {
			edit.remove(type + ".notification.date");
		}
		edit.commit();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		dao = new TimeframeDAO(this);
		alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}


	@Override
	protected void onHandleIntent(Intent intent) {

		// Cancel requests must rebuild an intent with the same action and request code as
		// scheduleAlarm, or the PendingIntent lookup misses. FLAG_NO_CREATE returns null when
		// nothing is scheduled.
		if(intent.getBooleanExtra("cancel", false)) {
			int type = Integer.parseInt(intent.getAction());
			Intent alarm = new Intent(this, AlarmReceiver.class);
			alarm.setAction(String.valueOf(type));
			PendingIntent sender = PendingIntent.getBroadcast(this, type, alarm, PendingIntent.FLAG_NO_CREATE);
			if(sender != null)
				alarmManager.cancel(sender);
		}
		else {
			String action = intent.getAction();
			if(action != null) {
				
				// A non-numeric action throws NumberFormatException here.
				// Constants.typeSparseArray must map every type used.
				int type = Integer.parseInt(action);
				String preferenceType = Constants.typeSparseArray.get(type);
				SharedPreferences prefs = getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
				String selectedTim = prefs.getString(preferenceType + ".selected.tim", null);
				int interval = prefs.getInt(preferenceType + ".interval", -1);
				int rest = prefs.getInt(preferenceType + ".rest", -1);
				int snooze = prefs.getInt(preferenceType + ".snooze", -1);
				
				List list = dao.select(selectedTim);
				
				boolean isEyeAlarm = intent.getBooleanExtra("eye.alarm", true);
				boolean isSnoozed = intent.getBooleanExtra("eye.snooze", false);
				Calendar extraTime = null;
				if(intent.getSerializableExtra("time") != null) {
					extraTime = (Calendar) intent.getSerializableExtra("time");
				}
				
				// The minutes until the next reminder: snooze wins, then the work interval
				// (interval), otherwise the rest length. "cust" always uses interval.
				int min = 0;
				if(isSnoozed) {
					min = snooze;
				}
				else if(isEyeAlarm) {
					min = interval;
				}
				else {
					min = rest;
				}
				if(preferenceType.equals("cust")) {
					min = interval;
				}
				Calendar now = Calendar.getInstance();
				// A null result means no slot is left in the selected timeframes, so the code
				// falls back to the next timeframe start.
				Calendar calendar = CalendarUtils.getCalendar(now, preferenceType, list, extraTime, min);

				int notificationType = Constants.NOTIFICATION_HAS_NEXT_ALARM_TODAY;
				if(calendar == null) {
					Calendar futureAlarmCalendar = CalendarUtils.getNextLeastStart(now, list);
					if(futureAlarmCalendar == null) {
						notificationType = Constants.NOTIFICATION_NONE_VALID_ALARM;//no future start found
					}
					else {
						// A future-task alarm only wakes this service again at that start time to
						// compute the real reminder.
						scheduleAlarm(type, false, futureAlarmCalendar, true, false);
						notificationType = Constants.NOTIFICATION_HAS_NEXT_ALARM_FUTURE;
					}
					
					saveNotificationState(preferenceType, futureAlarmCalendar, isEyeAlarm, notificationType);
				}
				else {
					notificationType = Constants.NOTIFICATION_HAS_NEXT_ALARM_TODAY;
					saveNotificationState(preferenceType, calendar, isEyeAlarm, notificationType);
					
					boolean isFutureTask = intent.getBooleanExtra("isFutureTask", false);
					// When a future eye task fires, an immediate "arrived" alarm refreshes the
					// ongoing notification, beside the next reminder that the line after sets.
					if(type == Constants.Type.EYE.toInt() && isFutureTask) {
						//Indicate the future task has arrived.
						scheduleAlarm(type, isEyeAlarm, Calendar.getInstance(), false, true);
					}
					
					scheduleAlarm(type, isEyeAlarm, calendar, false, false);
				}
				
				// With no valid timeframe left, the user is sent to pick one. NEW_TASK is required
				// to start an activity from a service.
				if(notificationType == Constants.NOTIFICATION_NONE_VALID_ALARM) {
					//进入选定时段activity
					Intent activityIntent = new Intent(this, TimeframeActivity.class);
					activityIntent.setAction(intent.getAction());
					activityIntent.putExtra("noneValidAlarm", true);
					activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					startActivity(activityIntent);
				}
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}

	
	
}
