// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.weixin.controller.UMWXHandler):
// WeChat's handler, for chats or, with setToCircle(true), for Moments.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(10086);
	}

	public void setToCircle(boolean toCircle) {
	}
}
