/*
 * Splash screen that reads the remote config value forcibly_update before entering the app. The
 * value is split on ';' and each entry is compared with this build's version string plus "f". A
 * match starts the forced update flow and holds back entry; otherwise enterApp runs at once.
 * enterApp loads saved login data when auto-enter is set, then opens MainActivity after a 1.5 s
 * animation and closes this screen.
 */
package com.pelmemex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import org.apache.http.Header;

public class LoadingActivity extends Activity {
	/** 是否执行了强制更新 */
	private boolean needForciblyUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, which comes two lines later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		doForciblyUpdate();
	}

	private void doForciblyUpdate() {
		// 设置参数后更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);// 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		String upgrade_mode = OnlineConfigAgent.getInstance().getConfigParams(this, "forcibly_update");
		Log.i("111", "upgrade_mode =" + upgrade_mode);
		// A missing or empty value means no forced update check at all, and the app opens straight
		// away.
		if (!TextUtils.isEmpty(upgrade_mode)) {
			String[] upgrade_mode_array = upgrade_mode.split(";");
			UmengUpdateAgent.setUpdateOnlyWifi(false);// 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
			// The update check and forceUpdate start before any entry is compared, so they run
			// even when no entry matches.
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.forceUpdate(this);
			for (String string : upgrade_mode_array) {
				// Example: if setBanBenHao returns "2.1", only an entry exactly equal to "2.1f"
				// matches; "2.1" or "2.1f " with a trailing space does not.
				String versionName = StaticMethodUtil.setBanBenHao(this);
				versionName += "f";
				// On the first match, entry is held back while an update is on offer. Any dialog
				// button other than status 5 closes this screen.
				if (string.equals(versionName)) {
					needForciblyUpdate = true;
					UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
						@Override
						public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
							// Any status other than UpdateStatus.Yes lets the user in, so a
							// negative or failed check does not keep them on the splash.
							if (updateStatus != UpdateStatus.Yes) {
								enterApp();
							}
						}
					});
					UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
						@Override
						public void onClick(int status) {
							switch (status) {
							case 5: // 用户选择了更新

								break;
							default:
								finish();
								break;
							}
						}
					});
					break;
				}
			}
			// With no matching entry the flag stays false, and the app opens as if no value were
			// set.
			if (!needForciblyUpdate) {
				enterApp();
			}
		} else {
			enterApp();
		}
	}

	private void enterApp() {
		// Saved login data is loaded from the "homechart" preferences only when getAutoEnter is
		// true.
		SharePrefenceUtil util = new SharePrefenceUtil(this, "homechart");
		if (util.getAutoEnter()) {
			StaticMethodUtil.getUserDataFromSharePreference(util);
		}
		ImageView iv = (ImageView) findViewById(R.id.iv_loading);
		// Opacity goes from 1.0 to 1.0, so nothing visibly changes; the animation works as a 1500
		// ms timer whose end opens the main screen.
		AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
		anim.setDuration(1500);
		iv.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 进入主页面
				Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
				startActivity(intent);
				finish();// 跳完主页面，退出此页面
			}
		});
	}

	/**
	 * Posts username and password to account/login only when both are non-null. On success, a
	 * user_info found in the parsed reply becomes the logged-in user, and failures are ignored.
	 */
	private void doLogingtask(String logingName, String passWord) {
		if (logingName != null && passWord != null) {
			RequestParams params = new RequestParams();
			params.put("username", logingName);
			params.put("password", passWord);
			HomeChartHttpClient.post2(this, "account/login", params, new HomeAsyncHttpResponseHandler(this) {
				@Override
				public void failPageJian(int which) {
				}

				@Override
				public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				}

				@Override
				public void doSuccess(int statusCode, Header[] headers, String resultString) {
					Gson gson = new Gson();
					GsonBeanUtils.UserMsg userMsg = gson.fromJson(resultString, GsonBeanUtils.UserMsg.class);
					// Each level is checked because the reply may lack data or user_info, in which
					// case nothing is stored.
					if (userMsg != null && userMsg.data != null && userMsg.data.user_info != null) {
						GsonBeanUtils.UserBean user_info = userMsg.data.user_info;
						GsonBeanUtils.setLoging(user_info);
						Log.i("111", "user_info.ticket received");
					}
				}
			});
		}
	}
}
