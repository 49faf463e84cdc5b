// Stand-in for the Tencent Open SDK's Tencent (com.tencent.tauth.Tencent): the QQ connection, made
// with the app id; the app signs in to QQ through the Umeng stand-in, so it only keeps the id.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}
}
