/*
 * Parses a JSON string into a given class with Gson on a background thread and hands the result to
 * an IParseCallBack on the UI thread. The constructor stores the text, the target class and the
 * callback. execute() then runs doInBackground, and its result, which may be null, reaches
 * onPostExecute.
 */
package com.melrelin.mom.old.api.jsonparse;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

public class ParseDetailsTask<T> extends AsyncTask<String, Void, T> {

	private Context context;
	private String json;
	private Gson gson;
	private IParseCallBack parseCompleted;
	private Class<? extends T> object;

	public ParseDetailsTask(Context context, String json, IParseCallBack parseCompleted, Class<? extends T> object) {

		this.context = context;
		this.json = json;
		this.parseCompleted = parseCompleted;
		this.object = object;
	}

	@Override
	protected void onPostExecute(T data) {
		super.onPostExecute(data);
		if (parseCompleted != null)
			parseCompleted.onParseCompleted(data);
	}

	@Override
	protected T doInBackground(String... arg0) {
		try {
			gson = new Gson();
			T data = gson.fromJson(json, object);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			// Fall back to a failure payload parsed into the same type
			json = "{\"status\":\"0\",\"failureData\":\"No Data\"}";
			try {
				T data = gson.fromJson(json, object);
				return data;
			}catch (Exception ex){
				ex.printStackTrace();
			}

		}
		// Reached only when both parses throw, so the callback receives null.
		return null;
	}
}
