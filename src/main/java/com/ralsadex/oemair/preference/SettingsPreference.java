/*
 * Keeps a refresh flag and an interval count in a private SharedPreferences file. Each setter
 * writes synchronously through commit, and the getters return false and 10 when nothing is stored
 * yet.
 */
package com.ralsadex.oemair.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreference {
	private static final String FILE_NAME = "SETTING_FILE";
	private static final String REFRESH = "refresh";
	/**
	 * The interval is stored under this key string, so changing it would leave any value already
	 * saved under the old key unread.
	 */
	private static final String INTERVAL = "password";
	private SharedPreferences mPreferences;
	
	
	public SettingsPreference(Context context) {
		mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public void setRefresh(boolean isRefresh){
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putBoolean(REFRESH, isRefresh);
		edit.commit();
	}
	
	public boolean isRefresh(){
		return mPreferences.getBoolean(REFRESH, false);
	}
	
	public void setInterval(int days){
		mPreferences.edit().putInt(INTERVAL,days).commit();
	}
	
	public int getInterval(){
		return mPreferences.getInt(INTERVAL, 10);
	}
	
}
