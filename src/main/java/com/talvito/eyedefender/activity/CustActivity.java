/*
 * Settings screen for the custom-interval alarm, stored under the preference name "cust". The
 * interval row opens a dialog built from the eye_time_config layout, and CustIntervalListener gets
 * that layout and the interval label. Each resume redraws the label from "cust.interval", so a
 * saved change shows when the screen comes back. Timeframe selection opens TimeframeActivity with
 * the CUST type code as the action.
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

public class CustActivity extends RingerActivity {
	
	private TextView intervalView;

	public void onClick(View view) {
		String title;
		
		Intent intent = null;
		switch (view.getId()) {
		case R.id.ringer_adjust_interval:
			title = getString(R.string.cust_main_interval_title);
			// The same view as intervalView, handed to the listener so a set value can be shown.
			TextView label = (TextView) findViewById(R.id.cust_interval_label);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View layout = LayoutInflater.from(this).inflate(R.layout.eye_time_config, null);
			builder.setTitle(title);
			builder.setView(layout);
			builder.setIcon(R.drawable.ic_notification);
			
			builder.setNegativeButton(R.string.btn_cancel, new CustCancelListener(this));
			builder.setPositiveButton(R.string.btn_set, new CustIntervalListener(this, layout, label));
			Dialog dialog = builder.create();
			Window window = dialog.getWindow();
			// Opens the soft keyboard with the dialog, since the layout is meant for typed input.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.show();

			break;
		case R.id.cust_main_volume:
			showVolumeDialog();
			break;
		case R.id.cust_main_sound:
			showRingtoneDialog();
			break;
		case R.id.cust_main_vibrator:
			showVibrateDialog();
			break;
		case R.id.cust_main_timselect:
			intent = new Intent(this, TimeframeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// A fixed CUST code, unlike ClockActivity, which forwards its own launch action.
			intent.setAction(Constants.Type.CUST.toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cust_main);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		intervalView = (TextView) findViewById(R.id.cust_interval_label);
		
		int[] ids = {R.id.cust_main_sound_title, R.id.cust_main_sound_text,
				R.id.cust_main_volume_title, R.id.cust_main_volume_text, R.id.cust_main_vibrator_text,
				R.id.cust_main_vibrator_cb, R.id.cust_main_sound, R.id.cust_main_volume,
				R.id.cust_main_timselect_text};
		setIds(ids);
		setType("cust");
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Read before super.onResume. If the key is missing, it falls back to 15 minutes.
		SharedPreferences sharedPreferences = super.getSharedPreferences("cust", MODE_PRIVATE);
		int interval = sharedPreferences.getInt("cust.interval", 15);
		String string = this.getString(R.string.eye_minute);
		// For example, 15 followed by the minute suffix string.
		intervalView.setText(interval + string);

		super.onResume();
	}
}
