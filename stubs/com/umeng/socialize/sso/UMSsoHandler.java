// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.sso.UMSsoHandler): a platform's
// sign-in handler, registered under its request code. Sign-in here never leaves the app, so no
// result is pending when an activity result comes back.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// nothing waits for a result: the stand-in's sign-in answers at once
	}
}
