package com.talvito.util;

import android.util.SparseBooleanArray;

public class StringUtils {

	/**
	 * Strips every leading c, so "0015" gives "15" and "000" gives "".
	 */
	public static String trimLeadingCharacter(String s, char c) {
		int i = 0;
		// The bound is tested first, so an all-c string ends with i equal to its length and
		// substring gives "".
		while (i < s.length() && s.charAt(i) == c) {
			i++;
		}
		return s.substring(i);
	}

	/**
	 * Drops one trailing comma, so "1,2," gives "1,2"; text without one comes back unchanged.
	 */
	public static String deleteLastComma(CharSequence text) {
		String s = text.toString();
		// Only one comma goes: "1,," gives "1,".
		return s.endsWith(",") ? s.substring(0, s.length() - 1) : s;
	}

	/**
	 * Joins the keys of the array with sep, e.g. keys 3 and 5 give "3,5".
	 */
	public static String join(String sep, SparseBooleanArray array) {
		StringBuilder sb = new StringBuilder();
		// An empty array gives "". Keys come in ascending order, and a key mapped to false is
		// joined too.
		for (int i = 0; i < array.size(); i++) {
			if (i > 0) {
				sb.append(sep);
			}
			sb.append(array.keyAt(i));
		}
		return sb.toString();
	}
}
