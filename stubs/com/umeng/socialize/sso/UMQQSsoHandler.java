// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.sso.UMQQSsoHandler): QQ's sign-in
// handler, made with the app's QQ app id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5658);
	}
}
