/*
 * Runs the sign-in screen, which offers email login, email registration, and QQ or Sina Weibo
 * sign-in through the Umeng social SDK. The base-activity hooks set the layout, bind the views to
 * the single onClick dispatcher and register the QQ SSO handler. The field nowIsWhichView holds
 * which panel is showing, and that decides whether going back closes the screen or returns to the
 * default panel. Every request posts form parameters through HomeChartHttpClient. A successful
 * login saves the user to the "homechart" preferences, turns on auto-enter, sets the current user
 * and finishes the activity.
 */
package com.pelmemex.app.loging;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.util.UmengUtils;
import com.pelmemex.app.view.TileButton;
import com.pelmemex.app.webview.JspWebViewActivity;
import com.loopj.android.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LogingActivity extends BaseActivity {
	private TextView tv_loging_byemail;
	private TextView tv_logingBySinaWeibo;
	private TextView tv_logingByQQ;
	private TextView tilte_back_tv;
	private TextView tv_register_byemail;
	private RelativeLayout loging_up_rl;
	private RelativeLayout loging_buttom_rl;
	private View  title_view;
	private TextView email_loging_rigster_tv;
	private TextView email_loging_forgetPW_tv;
	private RelativeLayout loging_email_rl;
	private EditText tv_logingName;
	private EditText tv_logingPassWord;
	private TileButton bt_loging;
	private RelativeLayout loging_register_rl;
	private EditText tv_regist_alias; // 昵称
	private EditText tv_regist_emails; // 邮箱
	private EditText tv_regist_passWord; // 密码
	private EditText tv_regist_passWord_sure; // 确认密码
	private TileButton bt_register;
	private TextView bt_register_loging;
	private final String TAG = "LogingActivity";
	private String QQmAppid = "YOUR_QQ_APP_ID";
	private Tencent mTencent;
	/**
	 * Starting translationY for the email and register panels. Each slides from 120 down to 0 over
	 * 300 ms whenever it appears.
	 */
	private final float LOGING_EMAIL_RL_TRANSLATE_Y = 120; // loging_email_rl弹出prenterdownView时
	 														// 的translation.y值
	private final float DEFAULT_TRANSLATE_Y = 80; // PrenterdownView弹出时默认的translation.y值
	/**
	 * The hide animation's end listener and the panel-switch clicks set this to 1 or 2, and
	 * resetDeflautView sets it back to 0. Both dofinish and the hardware back key branch on it.
	 */
	private int nowIsWhichView = 0; // 设置当前layout的状态 0 为 默认状态 1 为email登入状态 2
									// 为email register状态
	private UserInfo mInfo;
	/**
	 * A single Umeng social service keyed "com.umeng.login", shared by the QQ and Weibo flows for
	 * OAuth verification and for fetching the profile.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	/**
	 * doLogingTask refreshes these from the edit texts on every tap of the login button, so they
	 * always hold the most recently submitted credentials.
	 */
	String logingName;
	String logingPassWord;

	@Override
	protected void parseIntentData() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_loging);
	}

	@Override
	protected void findViewById() {
		tv_loging_byemail = (TextView) findViewById(R.id.tv_loging_byemail);
		tv_logingBySinaWeibo = (TextView) findViewById(R.id.tv_logingBySinaWeibo);
		tv_logingByQQ = (TextView) findViewById(R.id.tv_logingByQQ);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_register_byemail = (TextView) findViewById(R.id.tv_register_byemail);
		loging_up_rl = (RelativeLayout) findViewById(R.id.loging_up_rl);
		loging_buttom_rl = (RelativeLayout) findViewById(R.id.loging_buttom_rl);
		title_view = findViewById(R.id.title_view);
		title_view.setVisibility(View.GONE);
		tilte_back_tv.setBackgroundResource(R.drawable.loging_back);

		email_loging_rigster_tv = (TextView) findViewById(R.id.email_loging_rigster_tv);
		email_loging_forgetPW_tv = (TextView) findViewById(R.id.email_loging_forgetPW_tv);
		loging_email_rl = (RelativeLayout) findViewById(R.id.loging_email_rl);
		tv_logingName = (EditText) findViewById(R.id.tv_logingName); // 用户名
		tv_logingPassWord = (EditText) findViewById(R.id.tv_logingPassWord); // 密码
		// The name read from these preferences prefills the login field, so a returning user only
		// has to type the password.
		SharePrefenceUtil share = new SharePrefenceUtil(mContext, "homechart");// 根据mContext
																				// ,生成share文件并且构建一个用于操作其的对象
		tv_logingName.setText(share.getName());

		bt_loging = (TileButton) findViewById(R.id.bt_loging); // 登入按钮
		bt_loging.setOnClickListener(this);
		email_loging_rigster_tv.setOnClickListener(this);
		email_loging_forgetPW_tv.setOnClickListener(this);

		loging_register_rl = (RelativeLayout) findViewById(R.id.loging_register_rl);
		tv_regist_alias = (EditText) findViewById(R.id.tv_regist_alias);
		tv_regist_emails = (EditText) findViewById(R.id.tv_regist_emails);
		tv_regist_passWord = (EditText) findViewById(R.id.tv_regist_passWord);
		tv_regist_passWord_sure = (EditText) findViewById(R.id.tv_regist_passWord_sure);
		bt_register = (TileButton) findViewById(R.id.bt_register);
		bt_register_loging = (TextView) findViewById(R.id.bt_register_loging);
		bt_register.setOnClickListener(this);
		bt_register_loging.setOnClickListener(this);

		tv_loging_byemail.setOnClickListener(this);
		tv_logingBySinaWeibo.setOnClickListener(this);
		tv_logingByQQ.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
		tv_register_byemail.setOnClickListener(this);
		// The null guard creates the Tencent instance only once, even if the view setup runs again
		// on this object.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQmAppid, mContext);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 290 is the request code used when BindingEmailActivity is launched after a third-party
		// sign-in. RESULT_OK closes this screen as well. Any other result leaves the user here to
		// try again.
		if (requestCode == 290) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {

	}

	@Override
	protected void processLogic() {
		//参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				UmengUtils.qq_appId, UmengUtils.qq_appKey);
		// This registers QQ single sign-on with the social SDK so that the later doOauthVerify
		// calls for SHARE_MEDIA.QQ can use it.
		qqSsoHandler.addToSocialSDK();
	}

	/**
	 * Each third-party flow clears this, and the asynchronous profile fetch fills it from
	 * "screen_name". BindingEmailActivity receives whatever value it holds when the server reply
	 * arrives.
	 */
	private String nickNameQQ ="";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both email entries switch the back icon to a cancel icon and start the hide animation.
		// The clicked view is passed along so the animation's end listener knows which panel to
		// reveal.
		case R.id.tv_register_byemail:
			tilte_back_tv.setBackgroundResource(R.drawable.cancle_btn_01);
			defaultGoToOther(v);
			break;
		case R.id.tv_loging_byemail:
			tilte_back_tv.setBackgroundResource(R.drawable.cancle_btn_01);
			defaultGoToOther(v);

			break;
		case R.id.tv_logingBySinaWeibo:
			onClickWeiBoLoging();
			break;
		case R.id.tv_logingByQQ:
			onClickQQLoging();
			break;
		case R.id.bt_loging:
			doLogingTask();
			break;
		// Switches straight from the email-login panel to the register panel. The default-panel
		// animation is not replayed; only the register panel slides up.
		case R.id.email_loging_rigster_tv:
			nowIsWhichView = 2;
			loging_email_rl.setVisibility(View.GONE);
			loging_register_rl.setVisibility(View.VISIBLE);
			ObjectAnimator anim4 = ObjectAnimator.ofFloat(loging_register_rl,
					"translationY", LOGING_EMAIL_RL_TRANSLATE_Y, 0);
			anim4.setDuration(300);
			anim4.start();

			break;
		case R.id.email_loging_forgetPW_tv:
			Intent intent = new Intent(mContext, JspWebViewActivity.class); // url,title
			intent.putExtra("url", "http://m.appsite.example/account/findpassword?from=client&version=androidapp");
			mContext.startActivity(intent);
			break;
		case R.id.bt_register:
			doRegistTask();
			break;
		// The reverse of the register switch: hides registration, shows the login panel and slides
		// it up from the same offset.
		case R.id.bt_register_loging: // 登入
			nowIsWhichView = 1;
			loging_email_rl.setVisibility(View.VISIBLE);
			loging_register_rl.setVisibility(View.GONE);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(loging_email_rl,
					"translationY", LOGING_EMAIL_RL_TRANSLATE_Y, 0);
			anim3.setDuration(300);
			anim3.start();
			break;
		// The on-screen back button goes through the same state-based dofinish as the hardware
		// back key.
		case R.id.tilte_back_tv:
			dofinish();
			break;

		default:
			break;
		}
	}

	/**
	 * 新浪微博登入
	 */
	private void onClickWeiBoLoging() {
		nickNameQQ = "";
		mController.doOauthVerify(this, SHARE_MEDIA.SINA,
				new SocializeListeners.UMAuthListener() {

					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {

					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {

						Log.i("784521", "value.keySet() =" + value.keySet());
						// Weibo counts as authorized only when both "uid" and "access_key" are
						// non-empty. They are then sent to the server as platform "weibo" along
						// with the uid and key.
						if (!TextUtils.isEmpty(value.getString("uid"))
								&& !TextUtils.isEmpty(value
										.getString("access_key"))) {
							doQQlogingTask("weibo", value.getString("uid"),
									value.getString("access_key"));
						} else {
							CustomToast.showToast(mContext, "微博登录失败~", 2000);
						}
						// The profile fetch runs whether or not the token check passed. Its only
						// effect here is to set nickNameQQ.
						mController.getPlatformInfo(LogingActivity.this,
								SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
										CustomToast.showToast(mContext,
												"获取微博数据开始...", 2000);
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										// The fetch counts as successful only with status 200 and
										// a non-null map. Every entry is then dumped as key=value
										// lines to the debug log, and "screen_name" becomes the
										// nickname.
										if (status == 200 && info != null) {
											StringBuilder sb = new StringBuilder();
											Set<String> keys = info.keySet();
											for (String key : keys) {
												sb.append(key
														+ "="
														+ info.get(key)
																.toString()
														+ "\r\n");
											}
											nickNameQQ = info
													.get("screen_name")
													.toString();
											Log.d("TestData", sb.toString());
										} else {
											Log.d("TestData", "发生错误："
													+ status);
										}
									}
								});
						// This second toast reports authorization from "uid" alone, independently
						// of the server call started above.
						if (value != null
								&& !TextUtils.isEmpty(value.getString("uid"))) {
							CustomToast.showToast(mContext, "授权成功", 2000);
						} else {
							CustomToast.showToast(mContext, "授权失败", 2000);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						CustomToast.showToast(mContext, "授权取消", 2000);

					}

					@Override
					public void onStart(SHARE_MEDIA platform) {
						CustomToast.showToast(mContext, "授权开始", 2000);
					}
				});
	}

	/**
	 * Runs two separate 500 ms sets. The top panel moves up 80 while fading out, and the bottom
	 * panel moves down 80 while fading out. Only the bottom set's end listener acts, so the next
	 * panel appears once the bottom panel has finished hiding.
	 */
	private void defaultGoToOther(View v) {
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(loging_up_rl,
				"translationY", 0, -DEFAULT_TRANSLATE_Y);

		ObjectAnimator anim2 = ObjectAnimator.ofFloat(loging_up_rl, "alpha", 1,
				0);
		togetherAnimation(anim1, anim2, loging_up_rl, v); // 设置几个动画一起播放

		ObjectAnimator anim3 = ObjectAnimator.ofFloat(loging_buttom_rl,
				"translationY", 0, DEFAULT_TRANSLATE_Y);

		ObjectAnimator anim4 = ObjectAnimator
				.ofFloat(loging_buttom_rl, "alpha", 1, 0);
		togetherAnimation(anim3, anim4, loging_buttom_rl, v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only ACTION_DOWN of the back key triggers dofinish, so one press is not handled again on
		// key release.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.i("111","onKeyDown =dofinish");
			dofinish();
		}
		return false;
	}

	/**
	 * QQ登入
	 */
	private void onClickQQLoging() {
		nickNameQQ = "";
		mController.doOauthVerify(mContext, SHARE_MEDIA.QQ,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						CustomToast.showToast(mContext, "授权开始", 2000);

					}

					@Override
					public void onError(SocializeException e,SHARE_MEDIA platform) {
						CustomToast.showToast(mContext, "授权错误", 2000);

					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						CustomToast.showToast(mContext, "授权完成", 2000);
						Log.i("784521", "value.keySet() =" + value.keySet());
						// Unlike the Weibo flow, QQ starts the profile fetch before checking the
						// token fields. The nickname may therefore arrive before or after the
						// server call begins.
						mController.getPlatformInfo(LogingActivity.this,
								SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
									@Override
									public void onStart() {
										CustomToast.showToast(mContext,
												"获取平台数据开始...", 2000);
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										if (status == 200 && info != null) {
											StringBuilder sb = new StringBuilder();
											Set<String> keys = info.keySet();
											for (String key : keys) {
												sb.append(key
														+ "="
														+ info.get(key)
																.toString()
														+ "\r\n");
											}
											nickNameQQ = info.get(
													"screen_name").toString();
											Log.d("TestData", sb.toString());
										} else {
											Log.d("TestData", "发生错误："
													+ status);
										}
									}
								});

						// QQ needs both "openid" and "access_token" to be non-empty. When they
						// are, they are sent as platform "qq".
						if (TextUtils.isEmpty(value.getString("openid"))
								|| TextUtils.isEmpty(value
										.getString("access_token"))) {
							CustomToast.showToast(mContext, "QQ登录失败~", 2000);
						} else {
							doQQlogingTask("qq", value.getString("openid"),
									value.getString("access_token"));
							return;
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						CustomToast.showToast(mContext, "授权取消", 2000);
					}
				});

	}

	/**
	 * 第三方登入 逻辑处理
	 * 
	 * @param whichPingTai
	 *            平台 ("qq" / "weibo")
	 * @param openid
	 * @param token
	 */
	private void doQQlogingTask(String whichPingTai, String openid, String token) {
		// Posts plat, openid and token to account/connect. An empty "info" in the reply means the
		// third-party account is already linked, so the user is stored and the screen finishes. A
		// non-empty "info" opens BindingEmailActivity with the nickname, under request code 290.
		showNetQueryDialog("验证中~");
		RequestParams params = new RequestParams();
		params.put("plat", whichPingTai);
		params.put("openid", openid);
		params.put("token", token);
		HomeChartHttpClient.post2(this, "account/connect", params,
				new HomeAsyncHttpResponseHandler(this) {

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
						try {
							String infoString = new JSONObject(resultString)
									.optString("info");
							// The trim check makes whitespace-only info count as empty. For
							// example, info " " is treated as an already-linked account.
							if (TextUtils.isEmpty(infoString)
									|| TextUtils.isEmpty(infoString.trim())) {
								Gson gson = new Gson();
								GsonBeanUtils.UserMsg userMsg = gson.fromJson(resultString,
										GsonBeanUtils.UserMsg.class);
								if (userMsg != null && userMsg.data != null
										&& userMsg.data.user_info != null) {
									GsonBeanUtils.setLoging(userMsg.data.user_info);
									SharePrefenceUtil share = new SharePrefenceUtil(
											mContext, "homechart");
									share.saveAutoEnter(true);
									StaticMethodUtil.saveUserDataToSharePreference(
											share, userMsg.data.user_info);
								} else {
									// When the user data is missing, this returns without
									// finishing. onFinish still closes the progress dialog.
									return;
								}
								finish();
							} else {
								Intent intent = new Intent(mContext,
		 								BindingEmailActivity.class);
								intent.putExtra("nickName", nickNameQQ);
								startActivityForResult(intent, 290);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}

					@Override
					public void failPageJian(int whichCome) {

					}

					// Dismisses the dialog shown at the start of this method once the request
					// completes, whatever its outcome.
					@Override
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();
					}

				});

	}

	/**
	 * 当前部分特殊的功能是finish
	 */
	private void dofinish() {
		// State 0 closes the activity with a left-slide transition. States 1 and 2 hide their
		// panel, restore the back icon and animate the default panel back in.
		if (nowIsWhichView == 0) {
			Log.i("111", "nowIsWhichView==0");
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

		} else if (nowIsWhichView == 1) {
			Log.i("111", "nowIsWhichView==1");
			tilte_back_tv.setBackgroundResource(R.drawable.loging_back);
			loging_email_rl.setVisibility(View.GONE);
			resetDeflautView();
			
		} else if (nowIsWhichView == 2) {
			Log.i("111", "nowIsWhichView==2");
			tilte_back_tv.setBackgroundResource(R.drawable.loging_back);
			loging_register_rl.setVisibility(View.GONE);
			resetDeflautView();
		}
	}

	/**
	 * 重置组件动画
	 */
	private void resetDeflautView() {
		// Resetting the state first means a second back press from here takes the state-0 branch
		// and closes the screen.
		nowIsWhichView = 0;
		loging_up_rl.setVisibility(View.VISIBLE);
		loging_buttom_rl.setVisibility(View.VISIBLE);
		// 收取到默认状态 出现动画
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(loging_up_rl,
				"translationY", -DEFAULT_TRANSLATE_Y, 0);
		// These values mirror defaultGoToOther in reverse: top from -80 to 0, bottom from 80 to 0,
		// and both alphas from 0 to 1, linear over 500 ms.
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(loging_up_rl, "alpha", 0,
				1);
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(loging_buttom_rl,
				"translationY", DEFAULT_TRANSLATE_Y, 0);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(loging_buttom_rl,
				"alpha", 0, 1);
		AnimatorSet animSet = new AnimatorSet(); // 声明子类
		animSet.setDuration(500);
		animSet.setInterpolator(new LinearInterpolator()); // interpolator设置值的插入方式
		animSet.playTogether(anim1, anim2);
		animSet.playTogether(anim2, anim3);
		animSet.playTogether(anim3, anim4);
		animSet.start();
	}

	/**
	 * 动画同时执行
	 * 
	 * @param anim1
	 *            动画1
	 * @param anim2
	 *            动画2
	 * @param objectRl
	 *            需要消除的组件
	 * @param intoview
	 *            点击事件中的view==》好确定 需要出现的组件是哪个
	 */
	public void togetherAnimation(ObjectAnimator anim1, ObjectAnimator anim2,
			final View objectRl, final View intoview) {
		// The duration and interpolator set on the set apply to both child animators, overriding
		// any values they carried.
		AnimatorSet animSet = new AnimatorSet(); // 声明子类
		animSet.setDuration(500);
		animSet.setInterpolator(new LinearInterpolator()); // interpolator设置值的插入方式
		animSet.playTogether(anim1, anim2);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// This comparison by reference keeps the top panel's set from triggering the panel
				// switch, so the next panel is revealed only once.
				if (objectRl == loging_buttom_rl) { // 如果是PrenterdownView需要继续出现另一个动画
					if (intoview == tv_loging_byemail) {
						loging_up_rl.setVisibility(View.GONE);
						loging_buttom_rl.setVisibility(View.GONE);
						loging_email_rl.setVisibility(View.VISIBLE);
						// The state changes only after the hide animation ends. A back press
						// during the 500 ms hide still sees the earlier state.
						nowIsWhichView = 1;
						ObjectAnimator anim3 = ObjectAnimator.ofFloat(
								loging_email_rl, "translationY",
								LOGING_EMAIL_RL_TRANSLATE_Y, 0);
						anim3.setDuration(300);
						anim3.start();
					} else if (intoview == tv_register_byemail) {
						loging_register_rl.setVisibility(View.VISIBLE);
						loging_up_rl.setVisibility(View.GONE);
						loging_buttom_rl.setVisibility(View.GONE);
						nowIsWhichView = 2;
						ObjectAnimator anim3 = ObjectAnimator.ofFloat(
								loging_register_rl, "translationY",
								LOGING_EMAIL_RL_TRANSLATE_Y, 0);
						anim3.setDuration(300);
						anim3.start();
					}
				}
			}
		});
		animSet.start();

	}

	// *******************************用户登录*************************************************
	private void doLogingTask() {
		logingPassWord = tv_logingPassWord.getText().toString();
		logingName = tv_logingName.getText().toString();
		// Both the username and the password must be non-empty, or no request is sent and a toast
		// appears instead.
		if (!TextUtils.isEmpty(logingPassWord)
				&& !TextUtils.isEmpty(logingName)) {
			showNetQueryDialog(StaticMethodUtil.setResourcesString(mContext,
					R.string.logingTips));
			RequestParams params = new RequestParams();
			params.put("username", logingName);
			params.put("password", logingPassWord);

			// Posts username and password to account/login. The progress dialog opened above is
			// closed in onFinish.
			HomeChartHttpClient.post2(mContext, "account/login", params,
					new HomeAsyncHttpResponseHandler(mContext) {

						@Override
						public void failPageJian(int which) {

						}

						@Override
						public void dofail(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

						}

						@Override
						public void doSuccess(int statusCode, Header[] headers,
								String resultString) {
							Gson gson = new Gson();
							GsonBeanUtils.UserMsg userMsg = gson.fromJson(resultString,
									GsonBeanUtils.UserMsg.class);
							// Login succeeds only when the reply parses into a UserMsg whose data
							// and user_info are both non-null. Any other shape shows the error
							// toast and keeps the screen open.
							if (userMsg != null && userMsg.data != null
									&& userMsg.data.user_info != null) {
								SharePrefenceUtil share = new SharePrefenceUtil(
										mContext, "homechart");
								GsonBeanUtils.UserBean user_info = userMsg.data.user_info;
								// 保存用户数据
								StaticMethodUtil.saveUserDataToSharePreference(
										share, user_info);
								// Auto-enter is saved together with the user data, which marks the
								// account for automatic sign-in next time.
								share.saveAutoEnter(true);
								GsonBeanUtils.setLoging(user_info); // 设置当前登入人员的数据
								Log.i("111", "user_info.ticket received");
								finish();
							} else {
								CustomToast.showToast(mContext, "登录出错~", 2000);
								return;
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							dismissNetQueryDialog();
						}
					});

		} else {
			CustomToast.showToast(mContext, getResources().getString(
					R.string.email_password_null), 2000);
		}
	}

	// *******************************用户注册*************************************************

	// account/signup => POST nickname | email | password

	private void doRegistTask() {
		String nickname = tv_regist_alias.getText().toString();
		String email = tv_regist_emails.getText().toString();
		String password = tv_regist_passWord.getText().toString();
		String password_sure = tv_regist_passWord_sure.getText().toString();
		// Every one of the four fields must be non-empty before the password comparison is
		// reached.
		if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(email)
				|| TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(password_sure)) {
			CustomToast.showToast(mContext, "请填写完整注册信息~", 2000);
		} else if (!password.equals(password_sure)) {
			CustomToast.showToast(mContext, "前后2次输入的密码不一致~", 2000);
		} else {
			showNetQueryDialog(StaticMethodUtil.setResourcesString(mContext,
					R.string.logingTips));
			RequestParams params = new RequestParams();
			params.put("email", email);
			params.put("nickname", nickname);
			params.put("password", password);
			// Posts email, nickname and password to account/signup. The parameter order in the
			// request does not matter for form encoding.
			HomeChartHttpClient.post2(mContext, "account/signup", params,
					new HomeAsyncHttpResponseHandler(mContext) {

						@Override
						public void failPageJian(int which) {

						}

						@Override
						public void dofail(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

						}

						@Override
						public void doSuccess(int statusCode, Header[] headers,
								String resultString) {
							// The success toast appears as soon as doSuccess runs, before the
							// reply is parsed. The screen stays on the register panel afterwards.
							CustomToast.showToast(mContext, "注册成功~", 2000);
							Gson gson = new Gson();
							GsonBeanUtils.RegisterMsg registerMsg = gson.fromJson(
									resultString, GsonBeanUtils.RegisterMsg.class);
							if (registerMsg != null && registerMsg.data != null) {
								GsonBeanUtils.Register_user_info user_info = registerMsg.data.user_info;
							} else {
								return;
							}
						}

						@Override
						public void onFinish() {
							// Dismisses the registration progress dialog once the request
							// completes, whatever its outcome.
							super.onFinish();
							dismissNetQueryDialog();

						}
					});
		}
	}
}
