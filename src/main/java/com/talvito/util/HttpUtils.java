/*
 * Thin wrappers over Apache HttpClient that build GET or POST requests and read a whole response
 * body as a string. The query methods send a request through getHttpResponse and return the body
 * only on status 200. They turn protocol or I/O failures into a fixed error message, so callers
 * cannot tell that text apart from a body that happens to contain it.
 */
package com.talvito.util;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** Http tools */
public class HttpUtils
{
	public static HttpGet getHttpGet( String url )
	{
		return new HttpGet( url );
	}

	public static HttpPost getHttpPost( String url )
	{
		return new HttpPost( url );
	}

	public static HttpResponse getHttpResponse( HttpGet get )
			throws ClientProtocolException, IOException
	{
		// A new DefaultHttpClient is built for each call, so no connections, cookies or settings
		// carry over between requests.
		return new DefaultHttpClient().execute( get );
	}

	public static HttpResponse getHttpResponse( HttpPost post )
			throws ClientProtocolException, IOException
	{
		return new DefaultHttpClient().execute( post );
	}

	public static String queryStringForGet( String url )
	{
		// Get http Get instance
		HttpGet request = HttpUtils.getHttpGet( url );
		StringBuilder sb = new StringBuilder();
		try
		{
			// Get http Response instance
			HttpResponse response = HttpUtils.getHttpResponse( request );

			// Judge Http request
			if ( response.getStatusLine().getStatusCode() == 200 )
			{
				// Get entity
				HttpEntity entity = response.getEntity();

				sb = new StringBuilder( EntityUtils.toString( entity ) );
				return sb.toString();
			}
		}
		catch ( ClientProtocolException e )
		{
			e.printStackTrace();
			return sb.append( "网络异常" ).toString();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return sb.append( "网络异常" ).toString();
		}
		// Reached for any status other than 200; the builder is still empty, so the caller gets an
		// empty string.
		return sb.toString();
	}

	/**
	 * Same flow as the GET version, but it sends a POST with no body.
	 */
	public static String queryStringForPost( String url )
	{
		// Get http Post instance
		HttpPost request = HttpUtils.getHttpPost( url );
		StringBuilder sb = new StringBuilder();
		try
		{
			// Get http Response instance
			HttpResponse response = HttpUtils.getHttpResponse( request );

			// Judge Http request
			if ( response.getStatusLine().getStatusCode() == 200 )
			{
				// Get entity
				HttpEntity entity = response.getEntity();

				sb.append( EntityUtils.toString( entity ) );
				return sb.toString();
			}
		}
		catch ( ClientProtocolException e )
		{
			e.printStackTrace();
			return sb.append( "网络异常" ).toString();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return sb.append( "网络异常" ).toString();
		}
		return sb.toString();
	}

	public static String queryStringForPost( HttpPost request )
	{
		// Unlike the two URL-based methods, a non-200 status leaves this null rather than an empty
		// string, so callers must check for null.
		String result = null;
		try
		{
			// Get http Response instance
			HttpResponse response = HttpUtils.getHttpResponse( request );

			// Judge Http request
			if ( response.getStatusLine().getStatusCode() == 200 )
			{
				// Get entity
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString( entity );
			}
		}
		catch ( ClientProtocolException e )
		{
			result = "网络异常";
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			result = "网络异常";
			e.printStackTrace();
		}
		return result;
	}
}
