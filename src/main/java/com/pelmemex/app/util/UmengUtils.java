package com.pelmemex.app.util;

/** Keys of the sign-in platforms reached through Umeng. */
public class UmengUtils {
	public static String qq_appId = "YOUR_QQ_APP_ID";
	public static String qq_appKey = "YOUR_QQ_APP_KEY";
}
