/*
 * On a view click, stops the alarm sound, starts a snooze through the popup's static helper, and
 * only then finishes the popup activity.
 */
package com.talvito.eyedefender.activity;

import android.view.View;

final class AlarmOkListener implements View.OnClickListener {
    final AlarmPopupActivity activity;

    AlarmOkListener(AlarmPopupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.stopAlarmSound();
        AlarmPopupActivity.startSnooze(activity);
        activity.finish();
    }
}
