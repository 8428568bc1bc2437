/*
 * Copies the time picker's hour and minute to a display label as zero-padded "HH:mm" text and
 * makes the label visible. For example, hour 7 and minute 5 become "07:05", and getCurrentHour
 * gives 0 to 23, so 19:30 stays "19:30".
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

final class TimePickerListener implements DialogInterface.OnClickListener {
    final AddEditTimActivity activity;
    private final TextView display;
    private final TimePicker picker;

    TimePickerListener(AddEditTimActivity activity, TimePicker picker, TextView display) {
        this.activity = activity;
        this.picker = picker;
        this.display = display;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Clearing focus first makes the picker take in a value still being typed into one of its
        // fields before the hour and minute are read.
        picker.clearFocus();
        String time = String.format(Locale.US, "%02d:%02d", picker.getCurrentHour(),
                picker.getCurrentMinute());
        if (!"".equals(time)) {
            display.setVisibility(View.VISIBLE);
            display.setText(time);
        }
    }
}
