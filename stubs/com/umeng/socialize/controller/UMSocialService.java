// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize.controller.UMSocialService): sharing
// and sign-in through Weibo/QQ/WeChat, which can't be reached here. It keeps the content set for
// each platform; a share reports success (200) for the platform it was given. Sign-in hands back
// the account set with setAccount (by a test or a run) for that platform, and reports cancel when
// none is set.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	/** The SDK's status for "not signed in to this platform". */
	private static final int NO_OAUTH = -101;

	private static final Map<SHARE_MEDIA, Bundle> authorizations = new EnumMap<SHARE_MEDIA, Bundle>(SHARE_MEDIA.class);
	private static final Map<SHARE_MEDIA, Map<String, Object>> accounts = new EnumMap<SHARE_MEDIA, Map<String, Object>>(SHARE_MEDIA.class);

	/**
	 * Sets the account a sign-in on the platform hands back: auth is what doOauthVerify gives
	 * (e.g. uid and access_key for SINA, openid and access_token for QQ), info what
	 * getPlatformInfo gives (e.g. screen_name). auth null: no account, sign-in is cancelled.
	 */
	public static synchronized void setAccount(SHARE_MEDIA platform, Bundle auth, Map<String, Object> info) {
		if (auth == null) {
			authorizations.remove(platform);
			accounts.remove(platform);
		} else {
			authorizations.put(platform, auth);
			accounts.put(platform, info);
		}
	}

	private final SocializeEntity entity = new SocializeEntity();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 200, entity);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, entity);
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		Bundle auth;
		synchronized (UMSocialService.class) {
			auth = authorizations.get(platform);
		}
		listener.onStart(platform);
		if (auth == null) {
			listener.onCancel(platform);
		} else {
			listener.onComplete(new Bundle(auth), platform);
		}
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		Map<String, Object> info;
		synchronized (UMSocialService.class) {
			info = accounts.get(platform);
		}
		listener.onStart();
		if (info == null) {
			listener.onComplete(NO_OAUTH, null);
		} else {
			listener.onComplete(200, new HashMap<String, Object>(info));
		}
	}
}
