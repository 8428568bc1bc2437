/*
 * On a view click, stops the alarm popup's sound and then finishes the popup, without starting any
 * snooze.
 */
package com.talvito.eyedefender.activity;

import android.view.View;

final class AlarmDismissListener implements View.OnClickListener {
    final AlarmPopupActivity activity;

    AlarmDismissListener(AlarmPopupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.stopAlarmSound();
        activity.finish();
    }
}
