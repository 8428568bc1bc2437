/*
 * Copies the dialog's typed title into a display label and makes the label visible; empty input
 * leaves the label's text and visibility as they were.
 */
package com.talvito.eyedefender.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class TitleInputListener implements DialogInterface.OnClickListener {
    final AddEditTimActivity activity;
    private final EditText input;
    private final TextView display;

    TitleInputListener(AddEditTimActivity activity, EditText input, TextView display) {
        this.activity = activity;
        this.input = input;
        this.display = display;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String title = input.getText().toString();
        // Only exactly empty text is skipped, so a title of spaces is still shown.
        if (!"".equals(title)) {
            display.setVisibility(View.VISIBLE);
            display.setText(title);
        }
    }
}
