// Stand-in for the Umeng social SDK's logger (com.umeng.socialize.utils.Log), which the app also
// uses for its own logging: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
