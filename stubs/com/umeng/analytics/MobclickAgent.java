// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): keeps in memory
// what it is told and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	private static final List<String> kept = new ArrayList<String>();

	private static synchronized void keep(String what) {
		kept.add(what);
	}

	public static void onResume(Context context) {
		keep("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		keep("pause " + context.getClass().getName());
	}

	public static void onPageStart(String page) {
		keep("pageStart " + page);
	}

	public static void onPageEnd(String page) {
		keep("pageEnd " + page);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		keep("event " + eventId + " " + attributes);
	}
}
