// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.sso.SinaSsoHandler): Sina Weibo's
// sign-in handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(5668);
	}
}
