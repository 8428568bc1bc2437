/*
 * Reads and writes rows of the tim table through DBHelper. Each public method opens a database
 * from the helper, runs its parameterised SQL, and closes that database in its finally block; the
 * handle is kept in a shared field. Rows are mapped into a Timeframe by reading idx, title, start,
 * end, wholeday, repeat and initial by column name. Comma-separated idx lists are split into bind
 * arguments with a matching number of placeholders.
 */
package com.talvito.eyedefender.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.talvito.eyedefender.vo.Timeframe;

import java.util.ArrayList;
import java.util.List;

public class TimeframeDAO {
	public TimeframeDAO(Context context) {
		dbHelper = new DBHelper(context);
	}

	// 数据库连接
	private SQLiteDatabase database;

	// 数据库helper
	private DBHelper dbHelper;

	// 把逗号分隔的idx列表拆成绑定参数，不直接拼接到SQL中
	private static String[] splitIdx(String idxStr) {
		// A null list gives zero arguments and so an empty placeholder string.
		if (idxStr == null) {
			return new String[0];
		}
		// Example: " 3, 5,7" becomes "3", "5" and "7"; an empty part, as in "3,,5", stays as an
		// empty string.
		String[] parts = idxStr.split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	// 生成与参数个数相同的占位符，如 "?,?,?"
	private static String placeholders(int count) {
		// A comma goes before every mark except the first, and count 0 returns an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	public void delete(Integer idx) {
		try {
			database = dbHelper.getWritableDatabase();
			String sql = "delete from tim where idx = ?";
			Object[] bindArgs = new Object[] { idx };
			database.execSQL(sql, bindArgs);
		} finally {
			database.close();
		}
	}

	public void delete(String idxStr) {
		try {
			database = dbHelper.getWritableDatabase();
			String[] bindArgs = splitIdx(idxStr);
			// Example: "3,5" binds two values into "idx in (?,?)" and deletes both rows.
			String sql = "delete from tim where idx in (" + placeholders(bindArgs.length) + ")";
			database.execSQL(sql, bindArgs);
		} finally {
			database.close();
		}
	}

	public void insert(Timeframe timeframe) {
		try {
			boolean hasStart = true;
			// A null start selects the shorter insert, which leaves out start and end, so this
			// statement does not write those columns.
			if (timeframe.getStart() == null) {
				hasStart = false;
			}
			database = dbHelper.getWritableDatabase();
			if (hasStart) {
				String sql = "insert into tim (title, start, end, wholeday, repeat) values (?,?,?,?,?)";
				Object[] bindArgs = new Object[] { timeframe.getTitle(), timeframe.getStart(), timeframe.getEnd(),
						timeframe.getWholeday(), timeframe.getRepeat() };
				database.execSQL(sql, bindArgs);
			} else {
				String sql = "insert into tim (title, wholeday, repeat) values (?,?,?)";
				Object[] bindArgs = new Object[] { timeframe.getTitle(), timeframe.getWholeday(), timeframe.getRepeat() };
				database.execSQL(sql, bindArgs);
			}
			// The new row's AUTOINCREMENT idx, read from sqlite_sequence: unlike last_insert_rowid(),
			// it does not depend on which pooled connection runs the query.
			timeframe.setIdx((int) DatabaseUtils.longForQuery(database,
					"select seq from sqlite_sequence where name = ?", new String[] { "tim" }));
		} finally {
			database.close();
		}
	}

	public Timeframe select(int idx) {
		Timeframe timeframe = null;
		try {
			database = dbHelper.getReadableDatabase();
			String sql = "select * from tim where idx = ?";
			String[] param = new String[1];
			param[0] = String.valueOf(idx);
			Cursor cursor = database.rawQuery(sql, param);
			// Only the first matching row is read; with no match the method returns null.
			if (cursor.moveToNext()) {
				int tidx = cursor.getInt(cursor.getColumnIndex("idx"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String start = cursor.getString(cursor.getColumnIndex("start"));
				String end = cursor.getString(cursor.getColumnIndex("end"));
				int wholeday = cursor.getInt(cursor.getColumnIndex("wholeday"));
				String repeat = cursor.getString(cursor.getColumnIndex("repeat"));
				// initial is read from the row, although insert never writes that column.
				int initial = cursor.getInt(cursor.getColumnIndex("initial"));
				timeframe = new Timeframe(tidx, title, start, end, wholeday, repeat, initial);
			}
			cursor.close();
		} finally {
			database.close();
		}

		return timeframe;
	}

	public List select() {
		try {
			List timeframes = new ArrayList<Timeframe>();
			database = dbHelper.getReadableDatabase();
			// Rows come back sorted by idx; an empty table gives an empty list, not null.
			String sql = "select * from tim order by idx";
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				int idx = cursor.getInt(cursor.getColumnIndex("idx"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String start = cursor.getString(cursor.getColumnIndex("start"));
				String end = cursor.getString(cursor.getColumnIndex("end"));
				int wholeday = cursor.getInt(cursor.getColumnIndex("wholeday"));
				String repeat = cursor.getString(cursor.getColumnIndex("repeat"));
				int initial = cursor.getInt(cursor.getColumnIndex("initial"));
				Timeframe timeframe = new Timeframe(idx, title, start, end, wholeday, repeat, initial);
				timeframes.add(timeframe);
			}
			cursor.close();
			return timeframes;
		} finally {
			database.close();
		}
	}

	public List select(String idxStr) {
		try {
			List timeframes = new ArrayList<Timeframe>();
			database = dbHelper.getReadableDatabase();
			String[] param = splitIdx(idxStr);
			// Only the placeholder list is formatted into the SQL text, while the values go in as
			// bind arguments; results are sorted by idx.
			String sql = String.format("select * from tim where idx in (%s) order by idx", placeholders(param.length));
			Cursor cursor = database.rawQuery(sql, param);
			while (cursor.moveToNext()) {
				int idx = cursor.getInt(cursor.getColumnIndex("idx"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String start = cursor.getString(cursor.getColumnIndex("start"));
				String end = cursor.getString(cursor.getColumnIndex("end"));
				int wholeday = cursor.getInt(cursor.getColumnIndex("wholeday"));
				String repeat = cursor.getString(cursor.getColumnIndex("repeat"));
				int initial = cursor.getInt(cursor.getColumnIndex("initial"));
				Timeframe timeframe = new Timeframe(idx, title, start, end, wholeday, repeat, initial);
				timeframes.add(timeframe);
			}
			cursor.close();
			return timeframes;
		} finally {
			database.close();
		}
	}

	public void update(Timeframe timeframe) {
		try {
			boolean hasStart = true;
			if (timeframe.getStart() == null) {
				hasStart = false;
			}
			database = dbHelper.getWritableDatabase();
			String sql = null;
			Object[] bindArgs = null;
			if (hasStart) {
				// The statement is the same in both branches; only the bound start and end values
				// differ.
				sql = "update tim set title = ?, start = ?, end = ?, wholeday = ?, repeat = ?, initial = ? where idx = ?";
				bindArgs = new Object[] { timeframe.getTitle(), timeframe.getStart(), timeframe.getEnd(),
						timeframe.getWholeday(), timeframe.getRepeat(), timeframe.getInitial(), timeframe.getIdx() };
			} else {
				// With no start, the row is stored as spanning 00:00 to 23:59 whatever end the
				// Timeframe holds, and unlike insert, initial is written in both branches.
				sql = "update tim set title = ?, start = ?, end = ?, wholeday = ?, repeat = ?, initial = ? where idx = ?";
				bindArgs = new Object[] { timeframe.getTitle(), "00:00", "23:59", timeframe.getWholeday(),
						timeframe.getRepeat(), timeframe.getInitial(), timeframe.getIdx() };
			}
			database.execSQL(sql, bindArgs);
		} finally {
			database.close();
		}
	}
}
