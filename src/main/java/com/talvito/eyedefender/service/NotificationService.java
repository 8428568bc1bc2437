/*
 * Turns alarm intents into notifications, all posted under notification id 0. "hide" removes it,
 * and "show" reposts the ongoing status line from the state AlarmService saved. Any other action
 * is a type number: a reminder is built from that type's preferences, the ringtone plays unless
 * the ring stream is muted, and AlarmService is asked to plan the next alarm with the eye flag
 * flipped. For the eye type it also opens AlarmPopupActivity and passes on the volume read before
 * playback. Below Honeycomb, neither branch posts a notification.
 */
package com.talvito.eyedefender.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.activity.AlarmPopupActivity;
import com.talvito.eyedefender.activity.MainActivity;
import com.talvito.eyedefender.vo.NotificationConfig;
import com.talvito.util.MediaPlayerUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationService extends IntentService {
	
	/**
	 * -1 means no volume was read. buildNotificationConfig sets it only when a sound resolves, and
	 * the field keeps its value across intents handled by the same service instance.
	 */
	private int currentVolume = -1;	
	private String currentRingerType = null;
	
	private AudioManager audioManager;
	private NotificationManager notificationManager;
	/**
	 * Replaced with a fresh builder before each post on Jelly Bean and later.
	 */
	private Notification.Builder builder;
	private MediaPlayerUtils player;

	public NotificationService() {
		super("NotificationService(IntentService)");
	}
	private Intent createMainActivityIntent() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP brings an existing MainActivity to the front instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}
	
	/**
	 * Maps the numeric action to a preference name through Constants.typeSparseArray and reads
	 * that type's preference file. It needs a non-null "time" extra and a numeric action, or it
	 * throws. Besides returning the config, it stores the current volume and ringer type in the
	 * service's fields.
	 */
	private NotificationConfig buildNotificationConfig( Intent intent) {
		NotificationConfig nc = new NotificationConfig();
		nc.setContentTitle(getString(R.string.notification_title));
		nc.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
		//intent
		String action = intent.getAction();
		
		String preferenceType = Constants.typeSparseArray.get(Integer.parseInt(action));
		Calendar time = (Calendar) intent.getSerializableExtra("time");
		// A Calendar at 14:05 formats as "14:05", which becomes part of the content text.
		String simpleTime = new SimpleDateFormat("HH:mm").format(time.getTime());
		//pref params
		SharedPreferences prefs = getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
		boolean silent = prefs.getBoolean(preferenceType + ".silent" , false);
		nc.setSilent(silent);
		if(!silent) {
			// With no ringer type saved, the sound plays on the notification stream, that of the
			// default sound below.
			String ringerType = prefs.getString(preferenceType + ".ringer", "notification");
			nc.setRingerType(ringerType);
			String ringerUri = prefs.getString(preferenceType + ".ringer.uri", null);
			nc.setRingerUri(ringerUri);
			Uri ringtoneUri = null;
			// A null or empty saved URI falls back to the system default notification sound.
			if(ringerUri != null && !"".equals(ringerUri)) {
				ringtoneUri = Uri.parse(ringerUri);
			}
			else {
				ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			}
			if(ringtoneUri != null) {
				nc.setSound(ringtoneUri);
				// Constants.STREAM_TYPE.get returns an Integer. Unboxing throws if ringerType is
				// unmapped.
				int streamType = Constants.STREAM_TYPE.get(ringerType);
				//save current ringer volume before playing
				currentRingerType = ringerType;
				// Read here, before playRingtone sets the stream to the target volume, and later
				// passed to AlarmPopupActivity.
				currentVolume = audioManager.getStreamVolume(streamType);
			}
			nc.setDefault(prefs.getBoolean(preferenceType + ".ringer.default", false));
			// This is the requested level; onHandleIntent caps it at the stream's maximum.
			nc.setVolume(prefs.getInt(preferenceType + ".volume", Constants.VOLUME_DEFAULT));
		}
		SharedPreferences appPrefs = getSharedPreferences("app", Context.MODE_PRIVATE);
		boolean vibrate = appPrefs.getBoolean("enable.vibrate", true);
		if(vibrate) {
			// Android vibration pattern: wait 1000 ms, vibrate 1000 ms, pause 2000 ms, vibrate
			// 2000 ms.
			nc.setVibrate(new long[]{1000, 1000, 2000, 2000});
		}
		else {
			nc.setVibrate(null);
		}
		boolean light = prefs.getBoolean(preferenceType + ".light", false);
		nc.setLight(light);
		//text
		int resourceId = getResources().getIdentifier("main_" + preferenceType + "_title", "string", getPackageName());
		String title = (String)this.getResources().getText(resourceId);
		String text = null;
		if("eye".equals(preferenceType)) {
			boolean isEyeAlarm = intent.getBooleanExtra("eye.alarm", true);
			// For example, eye.alarm true at 14:05 gives " - 14:05 " followed by the rest string,
			// and false gives the work string.
			if(isEyeAlarm) {
				text = " - " + simpleTime + " " + getString(R.string.notification_text_rest);
			}
			else {
				text = " - " + simpleTime + " " + getString(R.string.notification_text_work);			
			}
		}
		else {
			text = " - " + simpleTime;
		}
		
		// The ticker shows only the type title, while the content text adds the time.
		nc.setContentText(title + text);
		nc.setTicker(title);
		return nc;
	}
	
	/**
	 * Builds the ongoing-notification text from the state AlarmService saved:
	 * NOTIFICATION_HAS_NEXT_ALARM_TODAY is the next time, NOTIFICATION_HAS_NEXT_ALARM_FUTURE is a
	 * future start date, and anything else means no task.
	 */
	private CharSequence getNotificationText(String type) {
		CharSequence text = null;
		
		SharedPreferences appPrefs = getSharedPreferences("app", Context.MODE_PRIVATE);
		// A type disabled through "enable.<type>" in the "app" preferences shows the pause text
		// whatever state was saved.
		if(!appPrefs.getBoolean("enable." + type, true)) {
			text = this.getString(R.string.notification_pause_text);
		}
		else {
			SharedPreferences prefs = getSharedPreferences(type, Context.MODE_PRIVATE);
			int notificationType = prefs.getInt(type + ".notification.type", -1);
			if(notificationType == Constants.NOTIFICATION_HAS_NEXT_ALARM_TODAY) {
				String simpleCal = prefs.getString("eye.notification.time", "");
				if("eye".equals(type)) {
					boolean isRest = prefs.getBoolean("eye.notification.rest", true);
					if(isRest) {
						text = this.getString(R.string.notification_text_service_ses_rest, simpleCal);
					} else {
						text = this.getString(R.string.notification_text_service_ses_work, simpleCal);
					}
				} else {
					text = this.getString(R.string.notification_text_service_ses, simpleCal);
				}
			}
			else if(notificationType == Constants.NOTIFICATION_HAS_NEXT_ALARM_FUTURE) {
				// AlarmService writes this date as "yyyy-MM-dd HH:mm".
				String futureCal = prefs.getString(type + ".notification.date", "");
				text = this.getString(R.string.notification_text_service_cos, futureCal);
			}
			else {
				text = this.getString(R.string.notification_text_service_no_task);
			}
		}
		
		return text;
	}
	
	/**
	 * Sets the stream and volume on the player first, then plays. isDefault selects playFD instead
	 * of play for the same URI string.
	 */
	private void playRingtone(int streamType, int targetVolume, Boolean isDefault, String ringerUri) {
		
		//play the ringtone at the target volume
		player.setContext(this)
			.setStreamType(streamType)
			.setVolumeInAm(targetVolume);
		if(isDefault) {
			player.playFD(ringerUri);
		}
		else {
			player.play(ringerUri);
		}

	}
	
	/**
	 * Flipping eye.alarm makes the eye reminders alternate. A rest reminder (true) sends false, so
	 * AlarmService waits the rest length. The work reminder that follows (false) sends true, so it
	 * waits the interval. No isFutureTask extra is sent, so no "arrived" marker is scheduled.
	 */
	private void startAlarmService(Intent intent) {
		Intent alarmIntent = new Intent(this, AlarmService.class);
		alarmIntent.setAction(intent.getAction());
		alarmIntent.putExtra("time", intent.getSerializableExtra("time"));
		alarmIntent.putExtra("eye.alarm", !intent.getBooleanExtra("eye.alarm", true));
		startService(alarmIntent);
	}
	
	private boolean isStreamMuted() {
		
		int streamType = AudioManager.STREAM_RING;
		
		// A ring-stream volume of 0 counts as muted and silences the reminder sound, whichever
		// stream the ringer type selects.
		int volume = audioManager.getStreamVolume(streamType);
		if(volume == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		builder = new Notification.Builder(this);
		notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		player = MediaPlayerUtils.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if("hide".equals(action)) {
			// Status text and reminders share id 0, so this removes whichever one is showing.
			notificationManager.cancel(0);
		}
		else if("show".equals(action)) {
			// Jelly Bean and later build through Notification.Builder; Honeycomb up to Jelly Bean
			// fills Notification fields and calls setLatestEventInfo.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//JELLY_BEAN 4.1
				int icon = R.drawable.icon;
				Intent mainIntent = createMainActivityIntent();
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder = new Notification.Builder(this);
				builder
					.setContentIntent(pendingIntent)
					.setSmallIcon(icon)
					.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(false)
					.setOngoing(true);
				String contentTitle = getString(R.string.notification_title) ;
				builder.setContentTitle(contentTitle);
				// The status line always reads the "eye" state, whatever type last fired.
				CharSequence text = getNotificationText("eye");
				builder.setContentText(text);
				
				// Cancel followed by notify on id 0 swaps any reminder for the status line.
				notificationManager.cancel(0);
				Notification notification = builder.build();
				notificationManager.notify(0, notification);
			}
			else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//HONEYCOMB
				int icon = R.drawable.icon;
				Intent mainIntent = createMainActivityIntent();
				CharSequence contentTitle = getString(R.string.notification_title);
				CharSequence contentText = getNotificationText("eye");
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification();
				notification.contentIntent = pendingIntent;
				notification.icon = icon;
				notification.largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.setLatestEventInfo(this, contentTitle, contentText, pendingIntent);
				
				notificationManager.cancel(0);
				notificationManager.notify(0, notification);
			}
		}
		else {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//JELLY_BEAN 4.1
				// Reminder path: the action is a type number here, and buildNotificationConfig
				// reads it.
				NotificationConfig nc = buildNotificationConfig(intent);
				int icon = R.drawable.icon;
				Intent mainIntent = createMainActivityIntent();
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder = new Notification.Builder(this);
				builder
					.setContentIntent(pendingIntent)
					.setSmallIcon(icon)
					.setLargeIcon(nc.getLargeIcon())
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(false)
					.setOngoing(true);
				
				CharSequence contentTitle = nc.getContentTitle();
				CharSequence contentText = nc.getContentText();
				builder.setContentTitle(contentTitle);
				builder.setContentText(contentText);
				builder.setTicker(nc.getTicker());
				
				// Lights are added only when the screen is off at posting time: green, 300 ms on,
				// 1000 ms off.
				if(nc.isLight() && !((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
					builder.setLights(Color.GREEN, 300, 1000);
				}
				
				boolean isMuted = isStreamMuted();
				// A muted ring stream or no resolved sound skips playback only; the notification
				// is still posted and vibration still applies.
				if(isMuted || nc.getSound() == null) {
					
				}
				else {
					String ringerType = nc.getRingerType();
					int streamType = Constants.STREAM_TYPE.get(ringerType);
					int maxVolume = audioManager.getStreamMaxVolume(streamType);
					// Caps the requested volume at the stream's maximum: with a maximum of 7, a
					// setting of 10 plays at 7 and a setting of 5 stays 5.
					int volume = maxVolume < nc.getVolume() ? maxVolume : nc.getVolume();
					Boolean isDefault = nc.isDefault();
					String ringerUri = nc.getRingerUri();
					
					playRingtone(streamType, volume, isDefault, ringerUri);
				}
				
				
				long[] vibrate = nc.getVibrate();
				// nc holds null when vibration is disabled in the "app" preferences.
				if(vibrate != null) {
					builder.setVibrate(vibrate);
				}
				notificationManager.cancel(0);
				Notification notification = builder.build();
				notificationManager.notify(0, notification);
				// The next alarm is requested only after the reminder is posted.
				startAlarmService(intent);
			}
			else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//HONEYCOMB
				NotificationConfig nc = buildNotificationConfig(intent);
				int icon = R.drawable.icon;
				Intent mainIntent = createMainActivityIntent();
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				CharSequence contentTitle = nc.getContentTitle();
				CharSequence contentText = nc.getContentText();
				Notification notification = new Notification();
				notification.contentIntent = pendingIntent;
				notification.icon = icon;
				notification.largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
				notification.when = System.currentTimeMillis();
				notification.tickerText = nc.getTicker();
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.setLatestEventInfo(this, contentTitle, contentText, pendingIntent);
				
				if(nc.isLight() && !((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
					notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					notification.ledARGB = Color.GREEN;
					notification.ledOnMS = 300;
					notification.ledOffMS = 1000;
				}
				long[] vibrate = nc.getVibrate();
				if(vibrate != null) {
					notification.vibrate = vibrate;
				}
				
				boolean isMuted = isStreamMuted();
				if(isMuted || nc.getSound() == null) {
					
				}
				else {
					String ringerType = nc.getRingerType();
					int streamType = Constants.STREAM_TYPE.get(ringerType);
					int maxVolume = audioManager.getStreamMaxVolume(streamType);
					int volume = maxVolume < nc.getVolume() ? maxVolume : nc.getVolume();
					Boolean isDefault = nc.isDefault();
					String ringerUri = nc.getRingerUri();
					
					playRingtone(streamType, volume, isDefault, ringerUri);
				}
				
				notificationManager.cancel(0);
				
				notificationManager.notify(0, notification);
				startAlarmService(intent);
			}
			
			// The action is parsed again here, so below Honeycomb the eye popup still opens even
			// though no notification was posted.
			if(Constants.Type.EYE.toInt() == Integer.parseInt(action)){
				
				//弹出activity
				Intent activityIntent = new Intent(this, AlarmPopupActivity.class);
				activityIntent.setAction(Constants.Type.EYE.toString());
				activityIntent.putExtra("popup", true);
				activityIntent.putExtra("eye.alarm", intent.getBooleanExtra("eye.alarm", true));
				activityIntent.putExtra("time", intent.getSerializableExtra("time"));
				// The volume extras go out only if a sound was resolved in
				// buildNotificationConfig.
				if(currentVolume != -1) {
					activityIntent.putExtra("currentVolume", currentVolume);
					activityIntent.putExtra("currentRingerType", currentRingerType);
				}
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NO_USER_ACTION keeps this launch from counting as a user action, so the activity
				// in front gets no onUserLeaveHint.
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(activityIntent);
				
			}
		}

		//IntentService handles the requests one by one.
	}

	
}
