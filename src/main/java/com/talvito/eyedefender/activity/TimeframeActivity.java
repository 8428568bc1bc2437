/*
 * Lists the stored timeframes for one alarm type and lets the user pick which ones that type uses,
 * delete or add frames, and open one to edit. The type comes from the launching intent's numeric
 * action through Constants.typeSparseArray. The picked rows are saved as a comma-joined list of
 * keys in that type's preferences, which deleteSelected reads back to refuse removing frames in
 * use. Adding and editing go through AddEditTimActivity, and their results update the adapter in
 * place.
 */
package com.talvito.eyedefender.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.vo.Timeframe;
import com.talvito.util.CalendarUtils;
import com.talvito.util.DebugUtils;
import com.talvito.util.PropertiesUtils;
import com.talvito.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

public class TimeframeActivity extends BaseActivity {
	MenuItem saveMenuItem;
	/**
	 * Read by onPrepareOptionsMenu to enable the save item; starting false, save begins disabled.
	 */
	boolean saveEnabled = false;

	private ActionBar actionBar;
	private TimeframeDAO dao;
	private List timeframes;
	
	Properties properties;
	TimeframeAdapter adapter;
	
	ListView listView;
	/**
	 * Type name from the action, used as the preference file name and inside preference keys and
	 * resource names.
	 */
	String type;
	private String action;
	/**
	 * -1 means not yet loaded; isTimeframeValid reads the type's interval from preferences once
	 * and reuses it on later calls.
	 */
	int interval = -1;

	/**
	 * Checks whether the timeframe allows alarms of the given type
	 */
	static boolean isTimeframeValid(TimeframeActivity activity, Timeframe timeframe, String type) {
		boolean valid = false;
		Calendar now = Calendar.getInstance();
		Calendar start = CalendarUtils.parseToCalendar(now, timeframe.getStart());
		Calendar end = CalendarUtils.parseToCalendar(now, timeframe.getEnd());
		// a timeframe ending before its start ends on the next day
		if (end.before(start)) {
			// For a frame from 22:00 to 06:00 the end moves to 06:00 a day later, giving an
			// eight-hour span.
			end.add(Calendar.DATE, 1);
		}
		// Each type uses its own CalendarUtils check; eye and cust share the interval check, with
		// defaults of 50 and 15, and any other type returns false.
		if ("eye".equals(type)) {
			if (activity.interval == -1) {
				activity.interval = activity.getSharedPreferences(type, MODE_PRIVATE).getInt("eye.interval", 50);
			}
			valid = CalendarUtils.checkTimValidByEye(start, end, activity.interval);
		} else if ("hour".equals(type)) {
			valid = CalendarUtils.checkTimValidByHour(start, end);
		} else if ("half".equals(type)) {
			valid = CalendarUtils.checkTimValidByHalf(start, end);
		} else if ("cust".equals(type)) {
			if (activity.interval == -1) {
				activity.interval = activity.getSharedPreferences(type, MODE_PRIVATE).getInt("cust.interval", 15);
			}
			valid = CalendarUtils.checkTimValidByEye(start, end, activity.interval);
		}
		return valid;
	}

    /**
     * 删除选中的时间
     */
	private void deleteSelected() {
		SparseBooleanArray selectedItems = adapter.getSelectedItems();
		DebugUtils.printSparseBooleanArray(selectedItems);
		// With no rows selected the method does nothing.
		int size = selectedItems.size();

		// 判断选中的时间是否有正在使用的
		if (size > 0) {
		    boolean exist = false; // 是否存在使用中的时间
		    
			// Each type's saved selection is the comma-joined string of row keys that
			// saveTimeSelect stores under type.selected.tim, such as 0,2.
			SharedPreferences pref = getSharedPreferences("eye", MODE_PRIVATE);
			String eyeSelected = pref.getString("eye" + ".selected.tim", "");
			List eyeSelectedList = new ArrayList();
			// A type with no selection saved reads as an empty one.
			eyeSelectedList.addAll(Arrays.asList(eyeSelected.split(",")));

			pref = getSharedPreferences("hour", MODE_PRIVATE);
			String hourSelected = pref.getString("hour" + ".selected.tim", "");
			List hourSelectedList = new ArrayList();
			hourSelectedList.addAll(Arrays.asList(hourSelected.split(",")));

			pref = getSharedPreferences("half", MODE_PRIVATE);
			String halfSelected = pref.getString("half" + ".selected.tim", "");
			List halfSelectedList = new ArrayList();
			halfSelectedList.addAll(Arrays.asList(halfSelected.split(",")));

			String title = "";
			int i, position = -1;
			// Stops at the first selected key used by eye, hour or half, leaving position on that
			// key for the message; with eye saved as 0,2 and keys 2 and 5 selected, it stops at 2
			// with the eye title.
			for (i = 0; i < size; i++) {
				position = selectedItems.keyAt(i);
				// 判断选中的时间是否有正在使用的
				if (eyeSelectedList.contains(String.valueOf(position))) {
					title = getString(R.string.main_eye_title);
					exist = true;
					break;
				} else if (hourSelectedList.contains(String.valueOf(position))) {
					title = getString(R.string.main_hour_title);
					exist = true;
					break;
				} else if (halfSelectedList.contains(String.valueOf(position))) {
					title = getString(R.string.main_half_title);
					exist = true;
					break;
				}
			}

			if (exist) {// 删除的时间存在使用中的
				String msg = getString(R.string.msg_delete_exist,
						TimeframeAdapter.findByIdx(adapter, position).getTitle(), title);
				Toast.makeText(this, msg, Toast.LENGTH_LONG)
						.show();
			} else {
			    // With nothing in use, all selected keys are joined, such as 1,4, deleted from the
			    // DAO in one call, then removed from the list.
			    String strIdx = StringUtils.join(",", selectedItems);
				dao.delete(strIdx);
				adapter.deleteView(selectedItems);
			}
		}
	}

	/**
	 * Looks up the string resource named after the type, such as tim_main_valid_hour_error_message
	 * for hour, so one must exist for each type this screen opens with.
	 */
	static void showInvalidTimeframeMessage(TimeframeActivity activity) {
		Toast.makeText(activity,
				activity.getString(activity.getResources().getIdentifier(
						"tim_main_valid_" + activity.type + "_error_message", "string", activity.getPackageName())),
				Toast.LENGTH_LONG).show();
	}

    @Override
	protected final void onConfirmed(int which, int id) {
	    // Only the delete confirmation acts here: the id is the code passed to showConfirmDialog,
	    // and any other id does nothing.
	    switch (id) {
            case R.id.meni_tim_del:
                deleteSelected();
                break;

            default:
                break;
        }
		
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Check which request we're responding to
		if (requestCode == Constants.RequestCode4TimAddEdit.EDIT_REQUEST.toInt()) {
			// Make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					// The bundle's position picks the row that updateView replaces with the edited
					// frame.
					Bundle bundle = intent.getExtras();
					Timeframe timeframe = (Timeframe) bundle.getSerializable("tim");
					int position = bundle.getInt("position");
					adapter.updateView(position, timeframe);

				}
			}
		} else if (requestCode == Constants.RequestCode4TimAddEdit.ADD_REQUEST.toInt()) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = intent.getExtras();
				Timeframe timeframe = (Timeframe) bundle.getSerializable("tim");
				// The new frame goes straight into the adapter rather than being reloaded from the
				// DAO.
				adapter.insertView(timeframe);
			}
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		dao = new TimeframeDAO(this);
		properties = PropertiesUtils.loadPropByLocale(this);
		setContentView(R.layout.activity_timeframe);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		action = getIntent().getAction();
		// The action must be a numeric string; it is parsed to find the type and kept whole for
		// startAlarmAction when saving.
		type = Constants.typeSparseArray.get(Integer.parseInt(action));

		timeframes = dao.select();
		adapter = new TimeframeAdapter(this, this, timeframes,
				R.layout.list_tim_item, new String[] { 
						"title",
						"text",
						"more",
						"idx"
				}, new int[] { R.id.tim_item_title, R.id.tim_set_timeview, R.id.tim_set_repeat });

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TimeframeItemClickListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.timeframe, menu);
		// Kept so onPrepareOptionsMenu can set its enabled state from saveEnabled.
		saveMenuItem = menu.findItem(R.id.menu_tim_save);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.meni_tim_del:
			// The menu id doubles as the dialog code, so onConfirmed runs deleteSelected once the
			// user confirms.
			super.showConfirmDialog(getString(R.string.dialog_delete_title),
					getString(R.string.dialog_delete_msg), R.id.meni_tim_del);
			break;
		case R.id.menu_tim_save:
			saveTimeSelect();
			break;
		case R.id.menu_tim_add:
			Intent intent = new Intent(this, AddEditTimActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// The new frame comes back through onActivityResult under ADD_REQUEST.
			startActivityForResult(intent, Constants.RequestCode4TimAddEdit.ADD_REQUEST.toInt());
            break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		saveMenuItem.setEnabled(saveEnabled);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		actionBar.setTitle(R.string.timeframe);
        // Picks an icon named after the type, such as ic_main_eye for eye.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            String result = "ic_main_" + type;
            int identifier = getResources().getIdentifier(result, "drawable",
                    getPackageName());
            Drawable drawable = getResources().getDrawable(identifier);
            actionBar.setIcon(drawable);
        } 
        
		super.onResume();
		Intent intent = getIntent();
		// When the intent carries noneValidAlarm set to true, a help dialog asks the user to set a
		// timeframe.
		boolean showHelp = intent.getBooleanExtra("noneValidAlarm", false);
		if (showHelp) {
		    showConfirmDialog(getString(R.string.dialog_help_title), 
		    		getString(R.string.msg_need_set_timeframe), Constants.NOTIFICATION_NONE_VALID_ALARM);
		}
	}

	public void saveTimeSelect() {
		// 保存到本地
		StringBuffer buffer = new StringBuffer();
		SparseBooleanArray selectedItems = adapter.getSelectedItems();
		int size = selectedItems.size();
		// Each key gets a trailing comma, so keys 1 and 3 build 1,3, and deleteLastComma trims the
		// last one before saving.
		for (int i = 0; i < size; i++) {
			buffer.append(selectedItems.keyAt(i)).append(",");
		}

		String selected = StringUtils.deleteLastComma(buffer);
		SharedPreferences pref = getSharedPreferences(
				type, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(type
				+ ".selected.tim", selected);
		edit.commit();
		
		// 如果处于启动状态时，则重新发出定时闹钟
		SharedPreferences prefApp = getSharedPreferences("app", Context.MODE_PRIVATE);
		// Alarms for the type are issued again only when enable.type is on, which defaults to
		// true, so the new selection takes effect at once.
		boolean isEnable = prefApp.getBoolean("enable." + type, true);
		if (isEnable) {
			startAlarmAction(action);
		}
		finish();
	}
	
}
