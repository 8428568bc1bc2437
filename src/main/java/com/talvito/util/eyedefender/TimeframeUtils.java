/*
 * Reads the title for a type from Properties under "tim_list_title_" plus the type, and uses the
 * type itself when no such key exists.
 */
package com.talvito.util.eyedefender;

import java.util.Properties;

public class TimeframeUtils {
	public static String getTitle(Properties prop, String type) {
		String title = type;
		if (prop.containsKey("tim_list_title_" + type)) {
			title = parseTitleInProp(prop, type);
		}
		return title;
	}

	/**
	 * Expects the key to exist; getTitle checks this first.
	 */
	public static String parseTitleInProp(Properties prop, String type) {
		return prop.get("tim_list_title_" + type).toString();
	}
}
