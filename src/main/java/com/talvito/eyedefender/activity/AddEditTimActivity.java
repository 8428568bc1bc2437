/*
 * Edits a timeframe (title, start and end time or whole day, and repeat days) through small
 * dialogs, then saves it with TimeframeDAO and returns it as the activity result. A "tim" extra in
 * the launch intent means edit: the form is filled from it, that record is updated, and "position"
 * is sent back; otherwise a new record is inserted. Dialog listeners get this activity and a
 * target label and write the chosen value into it. buildTimeframe later reads those labels and the
 * repeat label's tag, so the labels hold the form's state. The repeat tag is a comma-separated
 * list of day numbers 1 to 7.
 */
package com.talvito.eyedefender.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.vo.Timeframe;
import com.talvito.util.DebugUtils;
import com.talvito.util.PropertiesUtils;

import java.io.Serializable;
import java.util.Properties;

public class AddEditTimActivity extends BaseActivity {
	
	private CheckBox wholeDayCheckBox;
	private TextView titleView;
	TextView startView;
	TextView endView;
	private TextView repeatView;
	TextView startLabel;
	TextView endLabel;
	
	private ActionBar actionBar;
	/**
	 * The timeframe passed in for editing; stays null when adding.
	 */
	private Timeframe timeframe;
	/**
	 * Set by buildTimeframe when a field fails validation, then shown in a toast.
	 */
	private String errorMessage;
	/**
	 * Locale-specific strings, loaded first in onCreate; showRepeatDialog reads the weekday names
	 * from it.
	 */
	private Properties properties;
	
	/**
	 * Opens a 24-hour picker. It starts from the label's "HH:mm" text when the label is visible,
	 * otherwise at 00:00. The visible text must contain a colon, or array[1] throws.
	 * TimePickerListener gets the picker and the label to fill.
	 */
	private void showTimePicker(String title, TextView view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(R.layout.tim_add_edit_time_dialog, null);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setIcon(R.drawable.ic_notification);
		
		TimePicker timePicker = (TimePicker) layout.findViewById(R.id.tim_timepicker);
		timePicker.setIs24HourView(true);
		
		if (view.getVisibility() == View.VISIBLE) {
			String value = view.getText().toString();
			// For example, "07:30" splits into "07" and "30", which parseTimeField turns into 7
			// and 30.
			String[] array = value.split(":");
			timePicker.setCurrentHour(parseTimeField(array[0]));
			timePicker.setCurrentMinute(parseTimeField(array[1]));
		} else {
			timePicker.setCurrentHour(0);
			timePicker.setCurrentMinute(0);
		}

		builder.setNegativeButton(R.string.btn_cancel, new AddEditDismissListener(this));
		builder.setPositiveButton(R.string.btn_set, new TimePickerListener(this, timePicker, view));
		builder.create().show();
	}

	private static boolean isNotEmpty(CharSequence text) {
		return null != text && !"".equals(text);
	}

	/**
	 * Builds a multi-choice weekday dialog. booleanArray is keyed by day 1 to 7, while
	 * checkedItems uses index 0 to 6 for the same day. Long names are the dialog items; both long
	 * and short names go to the save listener with the label.
	 */
	private void showRepeatDialog(String title, TextView view) {
		SparseBooleanArray booleanArray = new SparseBooleanArray();
		
		String[] weekLongStrings = new String[7];
		String[] weekStrings = new String[7];
		// i indexes the arrays from 0 to 6; j is the property key suffix from 1 to 7.
		for (int i = 0, j = 1; i < 7; i++, j++) {
			weekLongStrings[i] = properties.get("tim_list_week_long_" + j).toString();
			weekStrings[i] = properties.get("tim_list_week_" + j).toString();
		}
		
		boolean[] checkedItems;
		Object tag = view.getTag();
		// With no tag, as for a new timeframe, every day starts checked. This matches
		// buildTimeframe's fallback "1,2,3,4,5,6,7".
		if (null == tag) {
			checkedItems = new boolean[] { true, true, true, true, true, true,
					true };
			for (int i = 1; i <= 7; ++i) {
				booleanArray.put(i, true);
			}
		} else if ("0".equals(tag)) {
			// A tag of "0" leaves every box unchecked and booleanArray empty.
			checkedItems = new boolean[] { false, false, false, false,
					false, false, false };
		} else {
			checkedItems = new boolean[7];
			// For example, "1,3,5" checks indices 0, 2 and 4 and puts keys 1, 3 and 5. A number
			// outside 1 to 7 throws ArrayIndexOutOfBoundsException.
			String[] array = tag.toString().split(",");
			for (String string : array) {
				int key = Integer.valueOf(string);
				checkedItems[key - 1] = true;
				booleanArray.put(key, true);
			}
		}

		DebugUtils.printSparseBooleanArray(booleanArray);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIcon(R.drawable.ic_notification);
		// The toggle listener and the save listener receive the same booleanArray instance.
		builder.setMultiChoiceItems(weekLongStrings, checkedItems, new MultiChoiceListener(this, booleanArray));
		builder.setNegativeButton(R.string.btn_cancel, new AddEditNeutralListener(this));
		builder.setPositiveButton(R.string.btn_save,
				new RepeatChoiceListener(this, booleanArray, weekLongStrings, weekStrings, view));
		builder.create().show();
	}

	/**
	 * Validates in this order: title, start, end, repeat label. Start and end are skipped for a
	 * whole day. The first failure sets errorMessage and returns null. The idx is not set here;
	 * the caller copies it when editing.
	 */
	private Timeframe buildTimeframe() {
		Timeframe timeframe = new Timeframe();

		CharSequence title = titleView.getText();
		if (!isNotEmpty(title)) {
			errorMessage = getString(R.string.tim_add_edit_validate_title_message);
			return null;
		}

		timeframe.setTitle(title.toString());

		if (wholeDayCheckBox.isChecked()) {
			// A whole day is stored as 00:00 to 23:59, whatever the hidden start and end labels
			// hold.
			timeframe.setWholeday(1);
			timeframe.setStart("00:00");
			timeframe.setEnd("23:59");
		} else {
			timeframe.setWholeday(0);
			CharSequence start = startView.getText();
			if (!isNotEmpty(start)) {
				errorMessage = getString(R.string.tim_add_edit_validate_start_message);
				return null;
			}
			timeframe.setStart(start.toString());
			CharSequence end = endView.getText();
			if (!isNotEmpty(end)) {
				errorMessage = getString(R.string.tim_add_edit_validate_end_message);
				return null;
			}
			timeframe.setEnd(end.toString());
		}
		CharSequence repeatText = repeatView.getText();
		if (!isNotEmpty(repeatText)) {
			errorMessage = getString(R.string.tim_add_edit_validate_repeat_message);
			return null;
		}

		// The tag, not the shown repeat text, is what gets stored. A null tag falls back to every
		// day.
		Object tag = repeatView.getTag();
		if (null != tag) {
			timeframe.setRepeat(tag.toString());
		} else {
			timeframe.setRepeat("1,2,3,4,5,6,7");
		}

		return timeframe;
	}

	/**
	 * Drops one leading '0' before parsing, so "07" gives 7 and "00" gives 0.
	 */
	private static Integer parseTimeField(String startTime) {
		return startTime.charAt(0) == '0' ? Integer.valueOf(startTime.substring(1)) : Integer.valueOf(startTime);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tim_add_edit_title:
			String title = getString(R.string.tim_add_edit_timname_title);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View layout = LayoutInflater.from(this).inflate(R.layout.tim_add_edit_title_dialog, null);
			builder.setTitle(title);
			builder.setView(layout);
			builder.setIcon(R.drawable.ic_notification);
			EditText editText = (EditText) layout.findViewById(R.id.tim_input_editText);
			// A visible title label means a title already exists; it is copied in and selected so
			// typing replaces it.
			if (titleView.getVisibility() == View.VISIBLE) {
				editText.setText(titleView.getText());
				editText.setSelectAllOnFocus(true);
			}

			builder.setNegativeButton(R.string.btn_cancel, new AddEditCancelListener(this));
			builder.setPositiveButton(R.string.btn_save, new TitleInputListener(this, editText, titleView));
			Dialog dialog = builder.create();
			Window window = dialog.getWindow();
			// Shows the soft keyboard as soon as the dialog opens.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			dialog.show();
			break;
		case R.id.tim_add_edit_start:
			String timePickTitle = getString(R.string.tim_add_edit_start_title);
			showTimePicker(timePickTitle, startView);
			break;
		case R.id.tim_add_edit_end:
			String endTitle = getString(R.string.tim_add_edit_end_title);
			showTimePicker(endTitle, endView);
			break;
		case R.id.tim_add_edit_wholeday:
			CheckBox wholedayCheckBox = (CheckBox) findViewById(R.id.tim_add_edit_checkbox);
			// Toggling the checkbox fires ToggleEnabledListener, set in onCreate, just as a direct
			// tap does.
			wholedayCheckBox.toggle();
			break;
		case R.id.tim_add_edit_repeat:
			String repeatTitle = getString(R.string.tim_add_edit_repeat_title);
			showRepeatDialog(repeatTitle, repeatView);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded before any dialog can open, since showRepeatDialog reads weekday names from it.
		properties = PropertiesUtils.loadPropByLocale(this);
		setContentView(R.layout.tim_add_edit);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		/* init views */
		titleView = (TextView) findViewById(R.id.tim_add_edit_title_label);
		startLabel = (TextView) findViewById(R.id.tim_add_edit_start_title);
		startView = (TextView) findViewById(R.id.tim_add_edit_start_label);
		endLabel = (TextView) findViewById(R.id.tim_add_edit_end_title);
		endView = (TextView) findViewById(R.id.tim_add_edit_end_label);
		repeatView = (TextView) findViewById(R.id.tim_add_edit_repeat_label);
		wholeDayCheckBox = (CheckBox) findViewById(R.id.tim_add_edit_checkbox);
		wholeDayCheckBox.setOnCheckedChangeListener(new ToggleEnabledListener(this));
		
		/* bind data into views */
		Intent intent = getIntent();
		// On edit, the shown title comes from the "title" extra while the tag keeps the stored
		// title. A whole-day timeframe leaves the start and end labels hidden.
		Serializable object = intent.getSerializableExtra("tim");
		if (null != object) {
			timeframe = (Timeframe) object;
			titleView.setText(intent.getStringExtra("title"));
			titleView.setVisibility(View.VISIBLE);
			titleView.setTag(timeframe.getTitle());
			if (timeframe.getWholeday() == 1) {
				wholeDayCheckBox.setChecked(true);
			} else {
				startView.setText(timeframe.getStart());
				startView.setVisibility(View.VISIBLE);
				endView.setText(timeframe.getEnd());
				endView.setVisibility(View.VISIBLE);
			}

			repeatView.setText(intent.getStringExtra("repeat"));
			// The repeat label shows the "repeat" extra's text, while its tag keeps the stored day
			// list that buildTimeframe reads back.
			repeatView.setTag(timeframe.getRepeat());
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		menu.add(Menu.NONE, R.id.tim_add_edit_item_save, Menu.NONE, R.string.menu_save)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean result = true;
		switch (itemId) {
		case android.R.id.home:
			finish();
			break;
		case R.id.tim_add_edit_item_save:
			Intent intent = getIntent();
			Object object = intent.getSerializableExtra("tim");
			Intent newIntent = new Intent();
			Timeframe savedTimeframe;
			if (null != object) {
				// The edit path keeps the original record's idx so the DAO updates that row rather
				// than adding one.
				Timeframe editTimeframe = buildTimeframe();
				savedTimeframe = editTimeframe;
				if (null != editTimeframe) {
					editTimeframe.setIdx(timeframe.getIdx());
					
					Intent originalIntent = getIntent();
					Timeframe originalTimeframe = (Timeframe) originalIntent.getSerializableExtra("tim");
					
					editTimeframe.setIdx(originalTimeframe.getIdx());
					
					// an initial timeframe keeps its stored title while the shown title is unchanged
					if (originalTimeframe.getInitial() == 1){
						// For example, the shown title "Work" equals the "title" extra, so the
						// stored original title is kept and initial stays 1. Renaming sets initial
						// to 0.
						if (editTimeframe.getTitle().equals(originalIntent.getStringExtra("title"))) {
							editTimeframe.setTitle(originalTimeframe.getTitle());
							editTimeframe.setInitial(1);
						} else {
							editTimeframe.setInitial(0);
						}
					}
					
					TimeframeDAO dao = new TimeframeDAO(this);
					dao.update(editTimeframe);
				} else {
					Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
				}
				
				// The caller gets the list position back, or -1 if none was passed.
				newIntent.putExtra("position", intent.getIntExtra("position", -1));
			} else {
				Timeframe addTimeframe = buildTimeframe();
				savedTimeframe = addTimeframe;
				if (null != addTimeframe) {
					TimeframeDAO dao = new TimeframeDAO(this);
					dao.insert(addTimeframe);
				} else {
					Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
			
			// When validation fails, only the toast is shown. No result is set and the screen
			// stays open for correction.
			if (null != savedTimeframe) {
				// The returned timeframe is marked checked before being handed back in the "tim"
				// extra.
				savedTimeframe.setChecked(true);
				newIntent.putExtra("tim", savedTimeframe);
				setResult(RESULT_OK, newIntent);
				
				finish();
			}

			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Restores the label texts and the repeat days' tag; visibility is not kept here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		titleView.setText(savedInstanceState.getString("title"));
		wholeDayCheckBox.setChecked(savedInstanceState.getBoolean("cb"));
		startView.setText(savedInstanceState.getString("start"));
		endView.setText(savedInstanceState.getString("end"));
		repeatView.setText(savedInstanceState.getString("repeat"));
		repeatView.setTag(savedInstanceState.getString("repeatTag"));
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("title", titleView.getText().toString());
		outState.putBoolean("cb", wholeDayCheckBox.isChecked());
		outState.putString("start", startView.getText().toString());
		outState.putString("end", endView.getText().toString());
		outState.putString("repeat", repeatView.getText().toString());
		// A null tag is saved and restored as null, so a new timeframe still falls back to every
		// day.
		outState.putString("repeatTag", (String) repeatView.getTag());
		
		super.onSaveInstanceState(outState);
	}
}
