/*
 * Settings screen for the hourly and half-hourly chimes, using RingerActivity's volume, ringtone
 * and vibrate dialogs. The launch action is a numeric type code, mapped through
 * Constants.typeSparseArray to the preference name given to setType. onConfirmed restores defaults
 * by passing "hour_default" or "half_default" with that name to copyPreferences, then reloads the
 * settings.
 */
package com.talvito.eyedefender.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;

public class ClockActivity extends RingerActivity {
	
	/**
	 * Preference name from the action's type code; onConfirmed uses it to pick the defaults key.
	 */
	private String clockType;

	private void restoreDefaults(String key, String type) {
		super.copyPreferences(key, type);
		loadSettings();
		Toast.makeText(this, R.string.main_message_restore_completed, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected final void onConfirmed(int which, int id) {
		if ("hour".equals(clockType)) {
			restoreDefaults("hour_default", clockType);
		} else if ("half".equals(clockType)) {
			restoreDefaults("half_default", clockType);
		}
	}

	public void onClick(View view) {
		Intent intent = null;
		
		switch (view.getId()) {
		case R.id.clock_main_volume:
			showVolumeDialog();
			break;
		case R.id.clock_main_sound:
			showRingtoneDialog();
			break;
		case R.id.clock_main_vibrator:
			showVibrateDialog();
			break;
		case R.id.clock_main_timselect:
			intent = new Intent(this, TimeframeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// The action is passed on so TimeframeActivity gets the same type code.
			intent.setAction(getIntent().getAction());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.clock_main);
		
		Intent intent = getIntent();
		String actionFlag = intent.getAction();
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		if (Constants.Type.HOUR.toString().equals(actionFlag)) {
			actionBar.setTitle(R.string.main_hour_title);
		} else {
			actionBar.setTitle(R.string.main_half_title);
		}
		
		// The action must be a decimal integer string; a null or non-numeric action makes parseInt
		// throw.
		clockType = Constants.typeSparseArray.get(Integer.parseInt(actionFlag));
		
		int[] ids = {R.id.clock_main_sound_title, R.id.clock_main_sound_text,
				R.id.clock_main_volume_title, R.id.clock_main_volume_text, R.id.clock_main_vibrator_text,
				R.id.clock_main_vibrator_cb, R.id.clock_main_sound, R.id.clock_main_volume,
				R.id.clock_main_timselect_text};
		// The view ids go in the same order as in CustActivity and EyeshieldActivity.
		setIds(ids);
		setType(clockType);
		
		// setIds and setType run before super.onCreate, the same order used by the other
		// RingerActivity screens.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
