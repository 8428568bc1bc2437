package com.talvito.eyedefender;

import android.util.SparseArray;

/**
 * Preference names of the alarm types, keyed by type code.
 */
final class TypeNames extends SparseArray<String> {

	/**
	 * Codes 1 to 5 map to the preference names used as each type's key.
	 */
	TypeNames() {
		put(1, "clock");
		put(2, "hour");
		put(3, "half");
		put(4, "eye");
		put(5, "cust");
	}
}
