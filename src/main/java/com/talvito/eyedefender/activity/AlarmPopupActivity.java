/*
 * Shows the alarm popup: the time from the "time" extra as HH:mm, followed by a rest or work
 * message chosen by the "eye.alarm" extra. Snooze and dismiss go to listeners that get this
 * activity. startSnooze restarts AlarmService with the same action, the same "eye.alarm" value and
 * "eye.snooze" set. The inherited player is stopped on back, on an outside touch and when the user
 * leaves.
 */
package com.talvito.eyedefender.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.service.AlarmService;
import com.talvito.util.ApplicationUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Pops up the alarm message.
 *
 */
public class AlarmPopupActivity extends RootActivity {
	
	private TextView messageView;
	private TextView subtitleView;
	
	private Button snoozeButton;
	private Button dismissButton;
	
	/** Restarts the alarm service in snooze mode for the popup's alarm. */
	static void startSnooze(AlarmPopupActivity activity) {
		Intent intent = activity.getIntent();
		Intent serviceIntent = new Intent(activity, AlarmService.class);
		serviceIntent.setAction(intent.getAction());
		// Defaults to true, like onResume, so a missing extra is treated as a rest alarm.
		serviceIntent.putExtra("eye.alarm", intent.getBooleanExtra("eye.alarm", true));
		serviceIntent.putExtra("eye.snooze", true);
		activity.startService(serviceIntent);
	}

	/** Stops the ringing sound and puts back the system volume saved in the intent. */
	void stopAlarmSound() {
		stopPlayback();
		ApplicationUtils.restoreSystemVolume(this, getIntent());
	}
	
	@Override
	public void onBackPressed() {
		player.stop();
		
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_popup);
		
		messageView = (TextView) findViewById(R.id.alarm_popup_message);
		subtitleView = (TextView) findViewById(R.id.alarm_popup_subtitle);
		
		snoozeButton = (Button) findViewById(R.id.alarm_popup_snooze);
		dismissButton = (Button) findViewById(R.id.alarm_popup_dismiss);
		snoozeButton.setOnClickListener(new AlarmOkListener(this));
		dismissButton.setOnClickListener(new AlarmDismissListener(this));
		
		Window window = this.getWindow();
		// Not-touch-modal lets touches outside reach the windows behind. Watch-outside-touch
		// delivers them here as ACTION_OUTSIDE, which onTouchEvent turns into stop and finish.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent = getIntent();
		//alarm time
		Calendar calendar = (Calendar) intent.getSerializableExtra("time");
		// Locale.US gives plain ASCII digits, so the format is the same in every locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
		String format = dateFormat.format(calendar.getTime());
		if (intent.getBooleanExtra("eye.alarm", true)) {
			messageView.setText(format + " " + getString(R.string.notification_text_rest));
		} else {
			messageView.setText(format + " " + getString(R.string.notification_text_work));
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			player.stop();
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onUserLeaveHint() {
		player.stop();
		super.onUserLeaveHint();
	}
}
