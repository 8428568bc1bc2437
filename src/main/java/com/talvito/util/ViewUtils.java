package com.talvito.util;

import android.widget.TextView;

public class ViewUtils {

	/**
	 * Colours the text as enabled or disabled.
	 */
	public static void toggleTextView(TextView view, boolean enabled, int enabledColor, int disabledColor) {
		// Only the colour changes. The view's enabled state is left as it is.
		view.setTextColor(enabled ? enabledColor : disabledColor);
	}
}
