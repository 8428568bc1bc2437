/*
 * Reads the minutes typed into a dialog's input field and saves them as either the eye interval or
 * the rest length in the "eye" preferences, depending on the label the listener was built with.
 * Accepted input is shown on that label with a minute suffix, committed, and confirmed by a long
 * toast. Rejected input only shows a short failure toast.
 */
package com.talvito.eyedefender.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvito.eyedefender.R;
import com.talvito.util.StringUtils;

final class EyeshieldIntervalListener implements DialogInterface.OnClickListener {
    final EyeshieldActivity activity;
    private final TextView display;
    private final View view;

    EyeshieldIntervalListener(EyeshieldActivity activity, View view, TextView display) {
        this.activity = activity;
        this.view = view;
        this.display = display;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String minute = ((EditText)view.findViewById(R.id.input)).getText().toString();
        // Leading zeros are stripped, so "030" becomes "30"; empty or all-zero input is rejected,
        // as is one of ten digits or more, beyond an int.
        String strippedMinute = StringUtils.trimLeadingCharacter(minute, '0');
        if (!"".equals(strippedMinute) && strippedMinute.length() < 10) {
            // The label is updated before saving, so it shows the new minutes even when its id
            // matches neither key.
            display.setText(strippedMinute + activity.getString(R.string.eye_minute));
            SharedPreferences.Editor editor = activity.getSharedPreferences("eye",
                    Context.MODE_PRIVATE).edit();
            // The label's id picks the preference key. A label with neither id stores nothing, yet
            // the commit and the success toast still run.
            if (display.getId() == R.id.eye_interval_label) {
                // parseInt still throws for text that is not all digits after stripping, for
                // example "1a".
                editor.putInt("eye.interval", Integer.parseInt(strippedMinute));
            } else if (display.getId() == R.id.eye_rest_label) {
                editor.putInt("eye.rest", Integer.parseInt(strippedMinute));
            }
            editor.commit();
            Toast.makeText(activity, R.string.eye_set_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.eye_set_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
