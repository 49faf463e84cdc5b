package com.pelmemex.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file (by name, e.g. "homechart"): the auto-enter flag and the saved user, whose
 * email is the name shown on the login screen.
 */
public class SharePrefenceUtil {
	private SharedPreferences sp;

	public SharePrefenceUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveAutoEnter(boolean autoEnter) {
		sp.edit().putBoolean("autoEnter", autoEnter).commit();
	}

	public boolean getAutoEnter() {
		return sp.getBoolean("autoEnter", false);
	}

	/** The name last logged in with. */
	public String getName() {
		return sp.getString("email", "");
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return sp.getString(key, null);
	}
}
