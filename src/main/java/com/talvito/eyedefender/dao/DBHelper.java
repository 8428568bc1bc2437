/*
 * Opens an SQLite database that ships in the app's assets. The constructor sets the target path to
 * the app's databases directory. createDataBase acts only when the file is missing: it creates the
 * directory, opens and closes an empty database there, and then overwrites it with the asset copy.
 * copyBigDataBase instead joins numbered asset parts into the same file.
 */
package com.talvito.eyedefender.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 数据库资源加载：数据库文件不存在时，从assets拷贝预置的数据库文件
 */
public class DBHelper extends SQLiteOpenHelper {
	// 路径
	private static String databasePath;
	// 数据库名称
	private static String databaseName = "talvito.db";
	// 应用context
	private final Context context;
	// 数据库操作类
	private SQLiteDatabase database = null;

	public DBHelper(Context context) {
		this(context, databaseName);
	}

	public DBHelper(Context context, String dbName) {
		this(context, dbName, 1);
	}

	public DBHelper(Context context, String dbName, int version) {
		this(context, dbName, null, version);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is not passed on; the superclass always gets null.
		super(context, name, null, version);

		this.context = context;
		// The path is the parent of the app's files directory plus "databases" and a separator;
		// the field is static, so every instance shares the last value set.
		databasePath = context.getApplicationContext().getFilesDir().getParentFile().getPath() + File.separator
				+ "databases" + File.separator;
	}

	/**
	 * 从assets拷贝数据库到手机
	 * 
	 * @throws IOException
	 */
	private void copyFromAssets() throws IOException {
		InputStream assetDataBase = context.getAssets().open(databaseName);

		String outFileName = databasePath + databaseName;
		OutputStream localDbFile = new FileOutputStream(outFileName);
		int byteRead = 0;
		byte[] buffer = new byte[1024];
		while ((byteRead = assetDataBase.read(buffer)) > 0) {
			localDbFile.write(buffer, 0, byteRead);
		}
		localDbFile.flush();
		localDbFile.close();
		assetDataBase.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	// 释放Cursor
	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	// 拷贝分段保存的数据库文件，依次合并为一个文件
	public void copyBigDataBase(int startIndex, int endIndex) throws IOException {
		String db = databasePath + databaseName;
		// The output is opened once before the loop, so the parts are written in index order into
		// one truncated file.
		OutputStream myOutput = new FileOutputStream(db);
		int i = startIndex;
		// This runs from startIndex through endIndex inclusive. For example, 1 and 3 join parts .1
		// to .3, and a missing asset throws.
		while (i <= endIndex) {
			InputStream myInput = context.getAssets().open(databaseName + "." + i);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
			i++;
		}
		myOutput.close();
	}

	public void createDataBase() {
		SQLiteDatabase db = null;

		boolean dbExist = new File(databasePath + databaseName).exists();
		if (!dbExist) {
			try {
				File file = new File(databasePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// deleteDataBase returns the target File even after deleting it, so
				// openOrCreateDatabase makes a new file there before copyFromAssets overwrites it.
				file = deleteDataBase();
				db = SQLiteDatabase.openOrCreateDatabase(file, null);
				copyFromAssets();
			} catch (IOException ioe) {
				// An IOException from copying becomes an Error, which callers that catch only
				// Exception will not catch.
				throw new Error("数据库创建失败");
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	public File deleteDataBase() {
		File f = new File(databasePath + databaseName);
		if (f.exists()) {
			f.delete();
		}
		return f;
	}
}
