package com.pelmemex.app.util;

/** Fixed values shared by the app: the WeChat app keys used when sharing. */
public class StaticBianLiang {
	public static String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
	public static String WEIXIN_APPSECRET = "YOUR_WEIXIN_APPSECRET";
}
