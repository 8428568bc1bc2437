/*
 * Main screen that opens each reminder type's settings and switches its reminder on or off. A
 * checkbox click saves the flag and starts or cancels that type's alarms, while onResume reads the
 * flags back from the "app" preferences, with every type on by default. The update icon follows
 * the isNeededUpdate flag in the "first_run" preferences through a listener registered in onCreate
 * and removed in onDestroy; onCreate also starts the daily automatic update check. Exit asks for
 * confirmation, then relaunches this activity with an exit extra that makes it finish at once.
 */
package com.talvito.eyedefender.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.util.update.UpdateManager;

/**
 * The main screen: the four reminder types with their on/off switches, the way to each one's
 * settings, About and Update, and the menu.
 */
public class MainActivity extends BaseActivity {

	/** Keeps the update icon in step with the isNeededUpdate flag. */
	private final SharedPreferences.OnSharedPreferenceChangeListener updateFlagListener =
			new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences firstRun, String key) {
			// Fires for any key of first_run, including the check-date write, and simply rereads
			// the flag each time.
			showUpdateIcon(firstRun);
		}
	};

	/** The update icon carries its "new" mark while a newer version waits. */
	private void showUpdateIcon(SharedPreferences firstRun) {
		((Button) findViewById(R.id.main_bar_update)).setCompoundDrawablesWithIntrinsicBounds(
				firstRun.getBoolean("isNeededUpdate", false) ? R.drawable.ic_main_bar_update_new
						: R.drawable.ic_main_bar_update, 0, 0, 0);
	}

	/**
	 * Saves the switch of one reminder type and starts or cancels its alarms.
	 */
	private void toggleReminder(CheckBox check, Constants.Type type) {
		// The type's int code looks up its name, which is handed to setEnabledFlag with the new
		// state.
		String name = Constants.typeSparseArray.get(type.toInt());
		setEnabledFlag(name, check.isChecked());
		if (check.isChecked()) {
			// The alarm actions are keyed by the type's string form, the same string openClock
			// sends as the intent action.
			startAlarmAction(type.toString());
			Toast.makeText(this, R.string.main_message_started, Toast.LENGTH_SHORT).show();
		} else {
			cancelAlarmAction(type.toString());
			Toast.makeText(this, R.string.main_message_stopped, Toast.LENGTH_SHORT).show();
		}
	}

	private void openClock(Constants.Type type) {
		Intent intent = new Intent(this, ClockActivity.class);
		// ClockActivity learns the type from the intent action, so HOUR and HALF share one screen.
		intent.setAction(type.toString());
		startActivity(intent);
	}

	/**
	 * Each reminder has one view that opens its settings and one checkbox that switches it; EYE
	 * and CUST get their own screens.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_eye:
			startActivity(new Intent(this, EyeshieldActivity.class));
			break;
		case R.id.main_hour:
			openClock(Constants.Type.HOUR);
			break;
		case R.id.main_half:
			openClock(Constants.Type.HALF);
			break;
		case R.id.main_cust:
			startActivity(new Intent(this, CustActivity.class));
			break;
		case R.id.main_eye_cb:
			// The cast holds because these ids belong to checkboxes; a CheckBox toggles before its
			// click is handled, so isChecked already gives the new state.
			toggleReminder((CheckBox) view, Constants.Type.EYE);
			break;
		case R.id.main_hour_cb:
			toggleReminder((CheckBox) view, Constants.Type.HOUR);
			break;
		case R.id.main_half_cb:
			toggleReminder((CheckBox) view, Constants.Type.HALF);
			break;
		case R.id.main_cust_cb:
			toggleReminder((CheckBox) view, Constants.Type.CUST);
			break;
		case R.id.main_bar_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.main_bar_update:
			// A manual check skips the once-a-day limit and toasts when no update is found.
			new UpdateManager(this).checkUpdate(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onConfirmed(int which, int id) {
		// Only the exit confirmation is acted on.
		if (id == R.id.menu_main_exit) {
			// Coming back on top with exit=true closes the screen without the status icon.
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP closes every screen above MainActivity in the task, so onCreate runs again
			// with the exit extra and finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("exit", true);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before setContentView, so an exit relaunch builds no views and starts no update
		// check.
		if (getIntent().getBooleanExtra("exit", false)) {
			finish();
			return;
		}
		setContentView(R.layout.main);
		SharedPreferences firstRun = getSharedPreferences("first_run", MODE_PRIVATE);
		// Registered before the first redraw, so the flag written by the asynchronous check below
		// also updates the icon; the listener lives in a field because SharedPreferences keeps no
		// strong reference to it.
		firstRun.registerOnSharedPreferenceChangeListener(updateFlagListener);
		showUpdateIcon(firstRun);
		// The automatic check runs at most once a day and stays silent when the app is up to date.
		new UpdateManager(this).checkUpdate(false);
	}

	@Override
	protected void onDestroy() {
		// The same field instance must be passed so the destroyed screen gets no further
		// callbacks.
		getSharedPreferences("first_run", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(updateFlagListener);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume so changes made on other screens show here; a missing key counts as
		// on.
		SharedPreferences prefs = getSharedPreferences("app", MODE_PRIVATE);
		((CheckBox) findViewById(R.id.main_eye_cb)).setChecked(prefs.getBoolean("enable.eye", true));
		((CheckBox) findViewById(R.id.main_hour_cb)).setChecked(prefs.getBoolean("enable.hour", true));
		((CheckBox) findViewById(R.id.main_half_cb)).setChecked(prefs.getBoolean("enable.half", true));
		((CheckBox) findViewById(R.id.main_cust_cb)).setChecked(prefs.getBoolean("enable.cust", true));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_main_setting:
			startActivity(new Intent(this, SettingActivity.class));
			return true;
		case R.id.menu_main_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			return true;
		case R.id.menu_main_exit:
			// The answer comes back through onConfirmed with this item id.
			showConfirmDialog(getString(R.string.menu_exit), getString(R.string.menu_exit_message),
					R.id.menu_main_exit);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
