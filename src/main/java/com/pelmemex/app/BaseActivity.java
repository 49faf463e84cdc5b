/*
 * Base for the app's full-screen activities. onCreate hides the title, tints the status bar on API
 * 19 and up, then either reads the launching Intent or restores from the saved Bundle. It then
 * hands the activity to the application and runs the subclass's layout, lookup and logic hooks in
 * that order. The logged-in user from GsonBeanUtils is written to the Bundle under userInfo.* keys
 * and read back through getSave on recreation. One loading dialog is shared by the show and
 * dismiss helpers, and onDestroy closes it and cancels mRequestHandle.
 */
package com.pelmemex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.util.SystemBarTintManager;
import com.pelmemex.app.view.LodingAnimalDialog;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected Context mContext;
	private HomeChartApplication application;
	/**
	 * Handle for the subclass's current request, if it stores one; onDestroy cancels it with
	 * interruption allowed.
	 */
	public RequestHandle mRequestHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.blue);
		}

		// On recreation getSave runs here and again from onRestoreInstanceState with the same
		// Bundle, so the restore happens twice.
		if (savedInstanceState == null) {
			parseIntentData();
		} else {
			getSave(savedInstanceState);
		}

		// parseIntentData and getIntentSaveData have already run, so mContext is still null inside
		// them; the later hooks can use it.
		mContext = this;
		application = HomeChartApplication.getInstance();
		application.init();
		application.pushActivity(this);
		initView();
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GsonBeanUtils.UserBean userInfo = GsonBeanUtils.getLoging();
		// Nothing is written when no user is logged in, so a later restore finds no userInfo.*
		// keys.
		if (outState != null && userInfo != null) {
			outState.putString("userInfo.user_id", userInfo.user_id);
			outState.putString("userInfo.nickname", userInfo.nickname);
			outState.putString("userInfo.avatar", userInfo.avatar);
			outState.putString("userInfo.ticket", userInfo.ticket);
			outState.putString("userInfo.mobile", userInfo.mobile);
		}
	}

	/**
	 * Called only on recreation, after the login fields have gone to StaticMethodUtil; subclasses
	 * read their own values from the same Bundle here.
	 */
	public abstract void getIntentSaveData(Bundle savedInstanceState);

	private void getSave(Bundle savedInstanceState) {
		StaticMethodUtil.saveUserLogingData(savedInstanceState);
		getIntentSaveData(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			getSave(savedInstanceState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The layout is set before views are looked up, and processLogic runs only once those views
	 * exist.
	 */
	private void initView() {
		loadViewLayout();
		findViewById();
		processLogic();
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed and any pending request cancelled before the activity is torn down
		// and removed from the application.
		dismissNetQueryDialog();
		if (mRequestHandle != null) {
			mRequestHandle.cancel(true);
		}
		super.onDestroy();
		application.removeActivity(this);
	}

	/** 加载布局 */
	protected abstract void loadViewLayout();

	/** 查找控件并强制转换 */
	protected abstract void findViewById();

	/** 处理逻辑 */
	protected abstract void processLogic();

	/** 处理从别的页面intent带过来的数据 */
	protected abstract void parseIntentData();

	@Override
	public abstract void onClick(View v);

	private LodingAnimalDialog pDialog;

	/**
	 * The dialog is built only on the first call, so msg takes effect only then; later calls reuse
	 * it and call show only while it is hidden.
	 */
	public void showNetQueryDialog(String msg) {
		if (pDialog == null) {
			pDialog = new LodingAnimalDialog(this, msg);
			pDialog.setTitle(R.string.alert_title_tip);
			pDialog.setCancelable(false);
		}
		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}

	public void dismissNetQueryDialog() {
		if (this != null && pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
}
