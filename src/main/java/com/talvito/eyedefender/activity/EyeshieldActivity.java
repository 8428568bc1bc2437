/*
 * Settings screen for the eye-rest alarm, stored under "eye": the work interval and rest length
 * through one shared dialog, plus the ringer settings and timeframe selection. The restart row
 * asks for confirmation first. onConfirmed receives the same id and sets the eye enabled flag
 * before starting the eye alarm action. onResume redraws both labels from "eye.interval" and
 * "eye.rest", so saved changes show on return.
 */
package com.talvito.eyedefender.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;

public class EyeshieldActivity extends RingerActivity {

	private TextView intervalView;
	private TextView restView;

	/**
	 * Used for both the interval and the rest setting. Only the title and the label given to
	 * EyeshieldIntervalListener differ, together with the eye_time_config layout the listener
	 * reads.
	 */
	private void showIntervalDialog(String title, TextView label) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(R.layout.eye_time_config, null);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setIcon(R.drawable.ic_notification);

		builder.setNegativeButton(R.string.btn_cancel, new EyeshieldCancelListener(this));
		builder.setPositiveButton(R.string.btn_set, new EyeshieldIntervalListener(this, layout, label));
		Dialog dialog = builder.create();
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
	}
	
	@Override
	protected final void onConfirmed(int which, int id) {

		// Only the restart id acts; other confirmations are ignored.
		switch (id) {
		case R.id.eye_main_restart:
			// confirmed: enable the eye alarm and schedule it
			super.setEnabledFlag("eye", true);
			// The flag is set before the alarm starts, so the schedule sees the alarm as enabled.
			startAlarmAction(Constants.Type.EYE.toString());
			break;
		default:
			break;
		}
	}
	
	public void onClick(View view) {
		String title;

		Intent intent = null;

		switch (view.getId()) {
		// Enabling asks for confirmation first; onConfirmed gets the same id back when the user
		// agrees.
		case R.id.eye_main_restart:
			super.showConfirmDialog(getString(R.string.main_eye_restart_title),
					getString(R.string.main_eye_restart_message), R.id.eye_main_restart);
			break;
		case R.id.eye_adjust_interval:
			title = getString(R.string.eye_main_interval_title);
			TextView intervalLabel = (TextView) findViewById(R.id.eye_interval_label);
			showIntervalDialog(title, intervalLabel);
			break;
		case R.id.eye_adjust_rest:
			title = getString(R.string.eye_main_rest_title);
			TextView restLabel = (TextView) findViewById(R.id.eye_rest_label);
			showIntervalDialog(title, restLabel);
			break;
		case R.id.eye_main_volume:
			showVolumeDialog();
			break;
		case R.id.eye_main_sound:
			showRingtoneDialog();
			break;
		case R.id.eye_main_vibrator:
			showVibrateDialog();
			break;
		case R.id.eye_main_timselect:
			intent = new Intent(this, TimeframeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// A fixed EYE code tells TimeframeActivity which alarm's timeframes to show.
			intent.setAction(Constants.Type.EYE.toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.eye_main);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		intervalView = (TextView) findViewById(R.id.eye_interval_label);
		restView = (TextView) findViewById(R.id.eye_rest_label);
		
		int[] ids = {R.id.eye_main_sound_title, R.id.eye_main_sound_text,
				R.id.eye_main_volume_title, R.id.eye_main_volume_text, R.id.eye_main_vibrator_text,
				R.id.eye_main_vibrator_cb, R.id.eye_main_sound, R.id.eye_main_volume,
				R.id.eye_main_timselect_text};
		setIds(ids);
		setType("eye");
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		SharedPreferences pref = super.getSharedPreferences("eye", MODE_PRIVATE);
		// Defaults are 50 minutes of work and 10 of rest when the keys are missing.
		int interval = pref.getInt("eye.interval", 50);
		int rest = pref.getInt("eye.rest", 10);
		pref.getInt("eye.snooze", 10);
		pref.getBoolean("eye.light", true);
		String string = this.getString(R.string.eye_minute);
		// For example, 50 followed by the minute suffix string.
		intervalView.setText(interval + string);
		restView.setText(rest + string);
		
		super.onResume();
	}
}
