package com.talvito.eyedefender.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talvito.eyedefender.Constants;

public class ClockActivity extends RingerActivity {
	
	private String type2;

	/**
	 * Copies the default preferences under key into type, reloads the views and confirms with a
	 * toast.
	 */
	private void showTypeLabel(String key, String type) {
		super.copyPreferences(key, type);
		loadSettings();
		Toast.makeText(this, 2131099685, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected final void onAdjust(int which, int id) {
		// Only the hour and half types have defaults to restore.
		if ("hour".equals(type2)) {
			showTypeLabel("hour_default", type2);
		} else if ("half".equals(type2)) {
			showTypeLabel("half_default", type2);
		}
	}

	public void onClick(View view) {
		Intent intent = null;
		
		switch (view.getId()) {
		case 2131296289:
			showVolumeDialog();
			break;
		case 2131296285:
			showRingtoneDialog();
			break;
		case 2131296293:
			showVibrateDialog();
			break;
		case 2131296281:
			intent = new Intent(this, TimeframeActivity.class);
			// Opens the timeframe list for this activity's own type.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.setAction(getIntent().getAction());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(2130903044);
		
		Intent intent = getIntent();
		String actionFlag = intent.getAction();
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Titles the screen for hourly alarms, any other type gets the second title.
		if (Constants.Type.HOUR.toString().equals(actionFlag)) {
			actionBar.setTitle(2131099665);
		} else {
			actionBar.setTitle(2131099667);
		}
		
		// The action must be a numeric type code; a non-numeric one makes parseInt throw.
		type2 = Constants.typeSparseArray.get(Integer.parseInt(actionFlag));
		
		// The order of ids must match what the ringer base class expects for these views.
		int[] ids = {2131296287, 2131296288, 2131296291, 2131296292, 2131296296, 2131296297, 2131296285,
				2131296289, 2131296284};
		setIds(ids);
		setType(type2);
		
		// The base onCreate runs after the ids and type are set.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
