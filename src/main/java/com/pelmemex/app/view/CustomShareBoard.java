/*
 * A pop-up panel that shares one title, text, link and image to WeChat, WeChat Moments, Sina Weibo
 * or Tencent Weibo through the Umeng social SDK. The constructor registers the WeChat handlers,
 * fills in defaults for missing input, stores per-platform content on the shared controller and
 * then inflates the board. A tap on a board row calls performShare for that platform, and the
 * panel closes once the SDK reports the result.
 */
package com.pelmemex.app.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticBianLiang;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class CustomShareBoard extends PopupWindow implements
		android.view.View.OnClickListener {

	private Activity mActivity;
	/**
	 * The single SDK service that every share in this class goes through. setShareContent stores
	 * the per-platform content on it, and performShare posts through it.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
			Log.i("9632145", "友盟分享 = 开始");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			String showText = platform.toString();
			if (eCode == 200) {
				showText += "平台分享成功";
			} else {
				showText += "平台分享失败";
			}
			Log.i("9632145", "友盟分享 = " + showText);
			dismiss();
		}
	};
	/** 要分享的内容 */
	String shareContent;
	String shareContentUrl;
	UMImage shareUrlImage;

	/**
	 * The steps run in a fixed order: WeChat handlers first, then the image and text defaults,
	 * then the content registration, and the view last.
	 */
	public CustomShareBoard(Activity activity, String shareTitle,
			String shareContent, String shareContentUrl, String shareImageUrl) {
		super(activity);
		mActivity = activity;

		addWXPlatform();

		// These fields keep the caller's raw values. The defaulting and trimming below change only
		// the local parameters that are passed on to setShareContent.
		this.shareContent = shareContent;
		this.shareContentUrl = shareContentUrl;

		// An empty or null image URL falls back to the bundled logo drawable.
		if (TextUtils.isEmpty(shareImageUrl)) {
			shareUrlImage = new UMImage(mActivity, R.drawable.jiatu_logo);
		} else {
			shareUrlImage = new UMImage(mActivity, shareImageUrl);
		}
		// Empty text becomes the default slogan. Longer text is cut to 50 characters plus "... ",
		// so 60 characters become 54.
		if (TextUtils.isEmpty(shareContent)) {
			shareContent = "上家图，找靠谱设计师，一起打造更美的家...";
		} else if (shareContent.length() > 50) {
			shareContent = shareContent.substring(0, 50) + "... ";
		}

		if (TextUtils.isEmpty(shareTitle)) {
			shareTitle = "上家图，找靠谱设计师，一起打造更美的家...";
		}

		setShareContent(shareTitle, shareContent, shareContentUrl,
				shareUrlImage);
		initView();

	}

	private void initView() {
		View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_board,
				null);
		v.findViewById(R.id.rl_wechat).setOnClickListener(this);
		v.findViewById(R.id.rl_wechat_circle).setOnClickListener(this);
		v.findViewById(R.id.rl_xinlangweibo).setOnClickListener(this);
		v.findViewById(R.id.rl_tengxunweibo).setOnClickListener(this);

		this.setContentView(v);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// A focusable PopupWindow with a non-null background can be dismissed by an outside touch
		// or the back key.
		this.setFocusable(true);

		this.setBackgroundDrawable(new BitmapDrawable());

		this.setTouchable(true);

	}

	@Override
	public void onClick(View v) {
		// Each row id maps to one SHARE_MEDIA value. Ids that are not listed do nothing.
		switch (v.getId()) {
		case R.id.rl_wechat:
			performShare(SHARE_MEDIA.WEIXIN);

			break;
		case R.id.rl_wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.rl_xinlangweibo:
			// 先清除新浪微博的授权，再进行分享
			mController.deleteOauth(mActivity, SHARE_MEDIA.SINA,
					new SocializeListeners.SocializeClientListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							if (status == 200) {
								Log.i("111", "取消授权!!!");
							}
						}
					});
			// This runs as soon as deleteOauth returns, not from its callback, so the share may
			// start before the authorization is cleared.
			performShare(SHARE_MEDIA.SINA);
			break;
		case R.id.rl_tengxunweibo:
			performShare(SHARE_MEDIA.TENCENT);
			break;
		default:
			break;
		}

	}

	/**
	 * 添加微信及微信朋友圈平台
	 */
	private void addWXPlatform() {
		// WeChat and Moments each need their own handler with the same app id and secret. The
		// second is switched to Moments with setToCircle before it is added.
		String appId = StaticBianLiang.WEIXIN_APPID;
		String appSecret = StaticBianLiang.WEIXIN_APPSECRET;

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	/**
	 * 设置各平台分享的文字、标题、链接和图片
	 */
	private void setShareContent(String shareTitle, String shareContent,
			String shareContentUrl, UMImage shareUrlImage) {
		// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();

		// 微信分享文字内容 即信息正文
		weixinContent.setShareContent(shareContent);

		weixinContent.setTitle(shareTitle);

		weixinContent.setTargetUrl(shareContentUrl);

		Log.i("987632541", "微信分享的url =" + shareContentUrl);
		// 微信分享图片 即信息配图
		weixinContent.setShareMedia(shareUrlImage);
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		// The Moments title falls back to the body text when no title is given.
		if (TextUtils.isEmpty(shareTitle)) {
			circleMedia.setTitle(shareContent);
		} else {
			circleMedia.setTitle(shareTitle);
		}

		circleMedia.setShareMedia(shareUrlImage);
		circleMedia.setTargetUrl(shareContentUrl);
		mController.setShareMedia(circleMedia);

		// 腾讯微博分享
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setTitle(shareTitle);
		tencent.setShareContent(shareContent + shareContentUrl);
		tencent.setTargetUrl(shareContentUrl);
		tencent.setShareMedia(shareUrlImage);
		mController.setShareMedia(tencent);

		// 新浪微博分享
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(shareTitle);
		sinaContent.setShareContent(shareContent + shareContentUrl);
		sinaContent.setTargetUrl(shareContentUrl);
		sinaContent.setShareMedia(shareUrlImage);
		mController.setShareMedia(sinaContent);
	}

	/**
	 * Posts the content stored earlier for the chosen platform.
	 */
	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				Log.i("9632145", "友盟分享 = 开始");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				String showText = platform.toString();
				// SDK code 200 means success, and any other code is logged as failure. The board
				// is dismissed in both cases.
				if (eCode == 200) {
					showText += "平台分享成功";
				} else {
					showText += "平台分享失败";
				}
				Log.i("9632145", "友盟分享 = " + showText);
				dismiss();

			}
		});
	}

}
