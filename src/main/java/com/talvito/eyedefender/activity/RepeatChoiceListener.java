/*
 * Turns the day keys 1 to 7 in the shared selection into a summary text and a comma-separated tag,
 * then shows the text and stores the tag on the summary view. Seven keys give the everyday text
 * with tag "1,2,3,4,5,6,7". No keys give the never text with tag "0". One key uses its label. Two
 * to six keys use the short values in day order.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.talvito.eyedefender.R;
import com.talvito.util.StringUtils;

final class RepeatChoiceListener implements DialogInterface.OnClickListener {
    final AddEditTimActivity activity;
    private final SparseBooleanArray selection;
    private final String[] labels;
    private final TextView summary;
    private final String[] values;

    RepeatChoiceListener(AddEditTimActivity activity, SparseBooleanArray selection, String[] labels,
            String[] values, TextView summary) {
        this.activity = activity;
        this.selection = selection;
        this.labels = labels;
        this.summary = summary;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
        int size = selection.size();
        String text, tag;
        if (size == 7) { // all selected
            text = activity.getString(R.string.tim_list_everyday);
            tag = "1,2,3,4,5,6,7";
        } else if (size == 1) { // only one selected
            // Keys are one-based, so key 3 reads labels[2] and gives the tag "3".
            int key = selection.keyAt(0);
            text = labels[key - 1];
            tag = String.valueOf(key);
        } else if (size == 0) { // none selected
            text = activity.getString(R.string.tim_list_never);
            tag = "0";
        } else { // two or more selected
            StringBuffer textBuffer = new StringBuffer(), tagBuffer = new StringBuffer();
            // With keys 1, 3 and 5 the buffers hold values[0], values[2] and values[4] each
            // followed by a comma, and "1,3,5,", before deleteLastComma is applied.
            for (int j = 1; j <= 7; j++) { // assume days are from 1~7
                if (selection.get(j)) {
                    textBuffer.append(values[j - 1]).append(",");
                    tagBuffer.append(j).append(",");
                }
            }
            text = StringUtils.deleteLastComma(textBuffer);
            tag = StringUtils.deleteLastComma(tagBuffer);
        }
        summary.setVisibility(View.VISIBLE);
        summary.setText(text);
        summary.setTag(tag);
    }
}
