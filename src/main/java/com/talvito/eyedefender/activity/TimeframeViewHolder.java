/*
 * Holds the four views of one timeframe row so the adapter can keep it in the row's tag and reuse
 * the row.
 */
package com.talvito.eyedefender.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class TimeframeViewHolder {
    TextView titleView;
    TextView timeView;
    TextView repeatView;
    CheckBox checkBox;

    final TimeframeActivity activity;

    TimeframeViewHolder(TimeframeActivity activity) {
        this.activity = activity;
    }
}
