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

/**
 * Saves a custom interval in minutes to the "cust" preferences under "cust.interval".
 */
final class CustIntervalListener implements DialogInterface.OnClickListener {
    final CustActivity activity;
    private final TextView display;
    private final View view;

    CustIntervalListener(CustActivity activity, View view, TextView display) {
        this.activity = activity;
        this.view = view;
        this.display = display;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String minute = ((EditText)view.findViewById(R.id.input)).getText().toString();
        // Leading zeros are stripped, so "005" becomes "5"; an input of only zeros or an empty
        // input becomes empty and is rejected, as is one of ten digits or more, beyond an int.
        String strippedMinute = StringUtils.trimLeadingCharacter(minute, '0');
        if (!"".equals(strippedMinute) && strippedMinute.length() < 10) {
            display.setText(strippedMinute + activity.getString(R.string.eye_minute));
            SharedPreferences.Editor editor = activity.getSharedPreferences("cust",
                    Context.MODE_PRIVATE).edit();
            // parseInt throws for text that is not a number after stripping.
            editor.putInt("cust.interval", Integer.parseInt(strippedMinute));
            editor.commit();
            Toast.makeText(activity, R.string.eye_set_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.eye_set_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
