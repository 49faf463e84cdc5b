// Stand-in for the Umeng online config SDK (com.umeng.onlineconfig.OnlineConfigAgent), whose server
// can't be reached here: getConfigParams returns what setConfigParam (a test or a run) set, and ""
// for a key never set.
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	private final Map<String, String> params = new HashMap<String, String>();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	public synchronized void setConfigParam(String key, String value) {
		params.put(key, value);
	}

	public void updateOnlineConfig(Context context) {
		// nothing to fetch: the params are the ones set here
	}

	public synchronized String getConfigParams(Context context, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}
}
