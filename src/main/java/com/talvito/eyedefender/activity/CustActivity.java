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
			title = getString(2131099671);
			TextView label = (TextView) findViewById(R.id.cust_interval_label);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View layout = LayoutInflater.from(this).inflate(2130903047, null);
			builder.setTitle(title);
			builder.setView(layout);
			builder.setIcon(2130837529);
			
			builder.setNegativeButton(2131099652, new CustCancelListener(this));
			// The listener takes the dialog layout to read the typed interval and update the
			// label.
			builder.setPositiveButton(2131099653, new CustIntervalListener(this, layout, label));
			Dialog dialog = builder.create();
			Window window = dialog.getWindow();
			// Opens the keyboard with the interval dialog.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.show();

			break;
		case 2131296310:
			showVolumeDialog();
			break;
		case 2131296306:
			showRingtoneDialog();
			break;
		case 2131296314:
			showVibrateDialog();
			break;
		case 2131296302:
			intent = new Intent(this, TimeframeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			intent.setAction(Constants.Type.CUST.toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(2130903045);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		intervalView = (TextView) findViewById(R.id.cust_interval_label);
		
		// Same id order as the other ringer screens, here for the cust views.
		int[] ids = {2131296308, 2131296309, 2131296312, 2131296313, 2131296317, 2131296318, 2131296306,
				2131296310, 2131296305};
		setIds(ids);
		// cust is both the preference file and the type key.
		setType("cust");
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The interval is reread on each resume so a value saved in the dialog shows up; it
		// defaults to 15.
		SharedPreferences sharedPreferences = super.getSharedPreferences("cust", MODE_PRIVATE);
		int interval = sharedPreferences.getInt("cust.interval", 15);
		String string = this.getString(2131099724);
		intervalView.setText(interval + string);

		super.onResume();
	}
}
