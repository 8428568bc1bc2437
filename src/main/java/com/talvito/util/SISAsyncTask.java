/*
 * Background work calls executeAsyncTaskFunction with the execute arguments, which returns null
 * unless overridden.
 */
package com.talvito.util;

import android.os.AsyncTask;

public class SISAsyncTask extends AsyncTask<String, Void, String> {
	public String executeAsyncTaskFunction(String... params){
		return null;
	}
	@Override
	protected String doInBackground(String... params) {
		return executeAsyncTaskFunction(params);
	}
	
}
