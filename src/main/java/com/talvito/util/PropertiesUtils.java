/*
 * Reads .properties files from the app's assets under a "properties" folder. loadPropByLocale
 * builds a file name from the default locale's language and country, opens that asset and hands
 * the stream to loadProp, falling back to en_US when it can't be opened. checkIfInAssets tests
 * whether a name is among the files in that folder.
 */
package com.talvito.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class PropertiesUtils {
	/**
	 * Joined with language, underscore, country and ".properties": locale fr_CA gives
	 * properties/app_fr_CA.properties.
	 */
	private static final String appPropertiesPrefix = "properties" + File.separator + "app_";
	public static boolean checkIfInAssets(Context context, String key){
		List<String> files = new ArrayList<String>();
		try {
			files = Arrays.asList(context.getAssets().list("properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The listing holds bare file names, so key must not include the folder; if listing fails,
		// the empty list yields false.
		return files.contains(key);
	}
	public static Properties loadProp(Context context, InputStream is){
		Properties properties = new Properties();
        try {
        	properties.load(is);
        	is.close();
		} catch (IOException e) {
			e.printStackTrace();
	        // Callers get null on a read or parse failure rather than an empty Properties.
	        properties = null;
		}
		return properties;
	}
	public static Properties loadPropByLocale(Context context){
        Properties properties = null;
		Locale currentLocale = Locale.getDefault();
        String language = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        try {
        	properties = loadProp(context, context.getAssets().open(appPropertiesPrefix + language + "_" + country + ".properties"));
        } catch (IOException e){
	        // no file for the current locale, fall back to en_US
	        try {
				properties = loadProp(context, context.getAssets().open(appPropertiesPrefix + "en_US.properties"));
			} catch (IOException e1){
				// If en_US is missing too, the method returns null.
				e1.printStackTrace();
			}
	    }
		return properties;
	}
}
