package com.talvito.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils
{
	private URL url = null;

	/**
	 * Returns 1 if the file already exists, 0 after a completed download, and -1 when writing
	 * fails or an exception is thrown.
	 */
	public int downFile( String urlStr , String path , String fileName )
	{
		// Set the return type, defaults to -1:failed
		int result = -1;
		InputStream inputStream = null;
		try
		{
			File file = null;

			// Initialise the SD card path, then check whether the file exists
			new FileUtils();
			// The FileUtils constructor sets its static SD path, which isFileExist and
			// write2SDFromInput both prefix, so it has to run first.
			if ( FileUtils.isFileExist( path + fileName ) )
			{
				result = 1;
				return result;
			}
			else
			{
				// Call FileUtils wirte inputString to file,return the file
				// instance
				inputStream = getInputStreamFromUrl( urlStr );
				// path is used both as the directory to create and as the prefix of fileName, so
				// it should end with a separator, e.g. "apk/" + "a.apk".
				file = FileUtils.write2SDFromInput( path , fileName , inputStream );

				if ( file == null )
				{
					return result;
				}
				// Everything is ok,so return 0.
				result = 0;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		// Close the inputStream
		finally
		{
			try
			{
				inputStream.close();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public String download( String urlStr )
	{
		BufferedReader reader = null;
		StringBuffer sb = new StringBuffer();
		try
		{
			url = new URL( urlStr );
			// Get connect instance
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			// Get the read connection
			reader = new BufferedReader( new InputStreamReader(
					urlConn.getInputStream() ) );
			String line = null;
			// readLine drops line terminators, so the lines are joined with nothing between them.
			while ( ( line = reader.readLine() ) != null )
			{
				sb.append( line );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			// Close the connection
			try
			{
				reader.close();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * The caller owns the returned stream and has to close it.
	 */
	public InputStream getInputStreamFromUrl( String urlStr )
			throws IOException
	{
		url = new URL( urlStr );
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}
}
