package com.talvito.eyedefender.activity;

import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talvito.eyedefender.R;
import com.talvito.util.ViewUtils;

final class ToggleEnabledListener implements CompoundButton.OnCheckedChangeListener {
    final AddEditTimActivity activity;

    ToggleEnabledListener(AddEditTimActivity activity) {
        this.activity = activity;
    }

    /**
     * Greys out the start and end rows and makes them unclickable when the whole-day box is
     * checked, and restores both when it is unchecked.
     */
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Resources res = activity.getResources();
        int titleValueColor = res.getColor(R.color.tim_item_title_value), contentTextColor = res
                .getColor(R.color.tim_item_content_text), disabledColor = res
                .getColor(R.color.disabled);

        boolean enabled = !isChecked;
        ViewUtils.toggleTextView(activity.startLabel, enabled, titleValueColor, disabledColor);
        ViewUtils.toggleTextView(activity.startView, enabled, contentTextColor, disabledColor);
        ViewUtils.toggleTextView(activity.endLabel, enabled, titleValueColor, disabledColor);
        ViewUtils.toggleTextView(activity.endView, enabled, contentTextColor, disabledColor);

        LinearLayout start = (LinearLayout)activity.findViewById(R.id.tim_add_edit_start);
        LinearLayout end = (LinearLayout)activity.findViewById(R.id.tim_add_edit_end);
        // The layouts are clickable exactly when their texts show the enabled colours.
        start.setClickable(enabled);
        end.setClickable(enabled);
    }
}
