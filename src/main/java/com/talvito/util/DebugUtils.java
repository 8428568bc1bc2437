/*
 * Two static debugging helpers. One walks a SparseBooleanArray by index and builds a "key = value"
 * string for each entry. The other appends a string's bytes to a file under the fixed /sdcard/
 * directory when external storage is mounted, creating the directory and the file first if they
 * are missing.
 */
package com.talvito.util;

import android.os.Environment;
import android.util.SparseBooleanArray;

import java.io.File;
import java.io.FileOutputStream;

/** Debug tools */
public class DebugUtils
{
	public static void printSparseBooleanArray( SparseBooleanArray array )
	{
		int size = array.size();
		
		for ( int i = 0; i < size; ++i )
		{
			new StringBuilder(String.valueOf(array.keyAt(i))).append(" = ").append(array.valueAt(i));
		}
	}
	
	/**
	 * Method: 往SD卡写入文件
	 * 
	 * @param fileName
	 * @param write_str
	 */
	public static void writeToSdCard( String fileName , String write_str )
	{
		if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
		{
			try
			{
				String SDCARDPATH = "/sdcard/";
				File path = new File( SDCARDPATH );
				File futureFile = new File( SDCARDPATH + fileName );

				if ( !path.exists() )
				{
					new StringBuilder("Create the path:").append(SDCARDPATH);
					path.mkdir();
				}

				if ( !futureFile.exists() )
				{
					new StringBuilder("Create the file:").append(fileName);
					futureFile.createNewFile();
				}

				// Append mode adds the bytes after any existing content, so repeated calls with
				// the same name accumulate in one file; any failure is only printed, and the
				// caller gets no signal.
				FileOutputStream fos = new FileOutputStream( futureFile ,true);
				byte[] bs = write_str.getBytes();
				try
				{
					fos.write( bs );
				}
				finally
				{
					fos.close();
				}
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
}
