package com.pelmemex.app.util;

import android.util.Log;

/** Logs under one tag. */
public class MyLogUtil {
	private static final String TAG = "homechart";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
