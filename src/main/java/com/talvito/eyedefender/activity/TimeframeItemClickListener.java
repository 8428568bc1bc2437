/*
 * Opens the edit screen for a tapped timeframe row, passing the Timeframe, the row's shown title
 * and repeat texts and its position. It starts the screen for an EDIT_REQUEST result, which
 * TimeframeActivity.onActivityResult uses to update that row.
 */
package com.talvito.eyedefender.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.vo.Timeframe;

final class TimeframeItemClickListener implements AdapterView.OnItemClickListener {
    final TimeframeActivity activity;

    TimeframeItemClickListener(TimeframeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Timeframe timeframe = (Timeframe) activity.adapter.getItem(position);

        Intent intent = new Intent(activity.getBaseContext(),
                AddEditTimActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        TextView title = (TextView) view.findViewById(R.id.tim_item_title);
        TextView repeat = (TextView) view.findViewById(R.id.tim_set_repeat);

        intent.putExtra("tim", timeframe);
        intent.putExtra("title", title.getText());
        intent.putExtra("repeat", repeat.getText());
        // TimeframeActivity reads position from the edit result bundle to pick the row for
        // updateView.
        intent.putExtra("position", position);
        activity.startActivityForResult(intent,
                Constants.RequestCode4TimAddEdit.EDIT_REQUEST.toInt());
    }
}
