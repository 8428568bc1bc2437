/*
 * Serializable description of one time window: start and end times, a repeat string, a title, and
 * the idx, wholeday, initial and checked values. CalendarUtils parses start and end as two-digit
 * HH:mm. It splits repeat on commas into Calendar.DAY_OF_WEEK numbers, and treats "0" as any day.
 */
package com.talvito.eyedefender.vo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Timeframe implements Serializable {
	private String end;
	private int idx;
	private int initial;
	private String repeat;
	private String start;
	private String title;
	private boolean checked;
	private int wholeday;

	public Timeframe() {

	}

	/**
	 * Sets every field except checked, which stays false until setChecked is called; the empty
	 * constructor leaves all fields at their defaults.
	 */
	public Timeframe(int idx, String title, String start, String end,
			int wholeday, String repeat, int initial) {
		this.idx = idx;
		this.title = title;
		this.start = start;
		this.end = end;
		this.wholeday = wholeday;
		this.repeat = repeat;
		this.initial = initial;
	}

	public String getEnd() {
		return end;
	}

	public int getIdx() {
		return idx;
	}

	public int getInitial() {
		return initial;
	}

	public String getRepeat() {
		return repeat;
	}

	public String getStart() {
		return start;
	}

	public String getTitle() {
		return title;
	}

	public int getWholeday() {
		return wholeday;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setInitial(int initial) {
		this.initial = initial;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWholeday(int wholeday) {
		this.wholeday = wholeday;
	}
}
