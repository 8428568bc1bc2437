/*
 * Static file helpers for external storage and app-private files. Methods that take a bare name
 * resolve it against SDPATH, a static root that is set only when an instance is constructed, so an
 * instance must be created before createSDDir, createSDFile, isFileExist, getSDPath or
 * write2SDFromInput is used. delete, isExist and the folder methods take full paths instead.
 * write2SDFromInput creates the directory, then the file, then copies the stream into it.
 */
package com.talvito.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
	/**
	 * Shared by all callers; each new FileUtils overwrites it with the external storage root plus
	 * a trailing slash, so names appended to it need no leading separator.
	 */
	private static String		SDPATH;

	public FileUtils()
	{
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	public static void copyFile( InputStream inputStream , OutputStream outputStream )
			throws IOException
	{
		byte[] buffer = new byte[ 1024 ];
		int readLength = 0;
		// Copies in 1 KB chunks and also stops on a zero-length read; both streams are closed
		// afterwards, so the caller must not use them again.
		while ( ( readLength = inputStream.read( buffer ) ) > 0 )
		{
			// 将输入流全部读到输出流中
			outputStream.write( buffer , 0 , readLength );
		}
		// 刷新此缓冲的输出流
		outputStream.flush();
		// 关闭流
		outputStream.close();
		inputStream.close();
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 * @return
	 */
	public static File createSDDir( String dirName )
	{
		File dir = new File( SDPATH + dirName );
		dir.mkdirs();
		return dir;
	}

	public static File createSDFile( String fileName ) throws IOException
	{
		File file = new File( SDPATH + fileName );
		file.createNewFile();
		return file;
	}

	/**
	 * 创建文件夹
	 */
	public static void createFolder( String foldername )
	{
		File f = new File( foldername );
		if ( !f.exists() )
		{
			f.mkdir();
		}
	}

	/**
	 * 创建多级文件夹
	 */
	public static void createFolders( String foldername )
	{
		File f = new File( foldername );
		if ( !f.exists() )
		{
			f.mkdirs();
		}
	}

	public static boolean delete( String fileName )
	{
        File file = new File( fileName );
		return file.delete();
	}

	/**
	 * 获取SD卡的根目录
	 * 
	 * @return
	 */
	public static String getSDPath()
	{
		return SDPATH;
	}

	public static boolean isExist( String fileName )
	{
        File file = new File( fileName );
		return file.exists();
	}

	public static boolean isFileExist( String fileName )
	{
		File file = new File( SDPATH + fileName );
		return file.exists();
	}

	/**
	 * 将一个InputStream写入SD卡上的文件
	 * 
	 * @param dirName
	 * @param fileName
	 * @param inputStream
	 * @return
	 */
	public static File write2SDFromInput( String dirName , String fileName ,
			InputStream inputStream )
	{
		// Returns null if anything throws; a copy that fails partway deletes the partial file, so
		// it is never taken for a download.
		File file = null;
		OutputStream outputStream = null;
		try
		{
			createSDDir( dirName );
			// The file name is joined to dirName with no separator, so dirName must end with one,
			// e.g. "music/" + "a.mp3" gives SDPATH + "music/a.mp3"; the input stream is left open
			// for the caller to close.
			file = createSDFile( dirName + fileName );
			outputStream = new FileOutputStream( file );
			byte buffer[] = new byte[ 4 * 1024 ];
			int readLength;
			while ( ( readLength = inputStream.read( buffer ) ) != -1 )
			{
				outputStream.write( buffer , 0 , readLength );
			}
			outputStream.flush();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			if ( file != null )
			{
				file.delete();
			}
			file = null;
		}
		finally
		{
			try
			{
				outputStream.close();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Flag when showing ad wall
	 * @param context
	 */
	public static void writeAdWallFlagFile( Context context )
	{
		FileOutputStream fos = null;
		try
		{
			// MODE_PRIVATE replaces any earlier content, so after a successful write the flag file
			// holds just the single byte Y.
			fos = context.openFileOutput( "com.talvito.eyedefender" ,
					Context.MODE_PRIVATE );
			fos.write( "Y".getBytes() );
			fos.close();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fos.close();
			}
			catch ( Exception e )
			{
				
			}
		}
	}
}
