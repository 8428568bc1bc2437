/*
 * Serializable entry whose compareTo returns 0 for any argument, so stable sorts keep input order.
 */
package com.jalnotra.model;

import java.io.Serializable;

public final class SortableEntry implements Serializable, Comparable {
	public int type = 0;
	private int sortKey = 0;

	@Override
	public final int compareTo(Object o) {
		return 0;
	}
}
