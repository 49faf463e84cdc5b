/*
 * Shows the settings/about screen: the installed version, a 关注微信 row that opens a QR code popup, a
 * row that opens AboutJiaTuActivity, and a version row. While the views are found, loadData asks
 * the Umeng update service in the background. Its listener writes the result into tv_version_tips
 * and sets NoNewVersion. A tap on the version row reads NoNewVersion. If the first check said the
 * app is current, the tap only shows a toast. Otherwise it installs a second listener that opens
 * Umeng's update dialog and starts a new check. The title back button and the hardware back key
 * both finish with a slide-right animation.
 */
package com.pelmemex.app.more;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.StaticMethodUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class AboutOurActivity extends BaseActivity {

	private RelativeLayout rl_guanzuweixin;
	private RelativeLayout rl_about_jiatu;

	private TextView tilte_back_tv;
	private TextView tv_title;

	private TextView tv_versionNum;
	private TextView tv_version_tips;

	private View view_grayback;
	private TextView tilte_right_tv;

	private RelativeLayout rl_version;

	// 标记是否是最新版本
	private boolean NoNewVersion = false;

	@Override
	protected void parseIntentData() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_aboutour);
	}

	@Override
	protected void findViewById() {
		rl_guanzuweixin = (RelativeLayout) findViewById(R.id.rl_guanzuweixin);
		rl_about_jiatu = (RelativeLayout) findViewById(R.id.rl_about_jiatu);

		tv_versionNum = (TextView) findViewById(R.id.tv_versionNum);
		tv_version_tips = (TextView) findViewById(R.id.tv_version_tips);

		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tv_title = (TextView) findViewById(R.id.tv_title);
		view_grayback = findViewById(R.id.view_grayback);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_right_tv.setVisibility(View.GONE);
		rl_version = (RelativeLayout) findViewById(R.id.rl_version);

		// Prefixes whatever setBanBenHao returns for this context with "版本 v".
		tv_versionNum.setText("版本 v" + StaticMethodUtil.setBanBenHao(mContext));
		tv_title.setText("设置");

		rl_guanzuweixin.setOnClickListener(this);
		rl_about_jiatu.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);

		rl_version.setOnClickListener(this);

		// Runs after tv_version_tips is found, because the update listener writes into it.
		loadData();
	}

	private void loadData() {
		// Allows the check on any network and turns off Umeng's own popup, so only the listener
		// below decides what the user sees.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// The listener is set statically on UmengUpdateAgent, and onClick sets another one. The
		// result of any check goes to whichever listener was set last.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				// Any other status leaves the tips text unchanged.
				case UpdateStatus.Yes: // has update
					// For example, an updateInfo.version of "2.1" shows "可更新至 v2.1版本" in the
					// ff7920 color.
					tv_version_tips.setText("可更新至 v" + updateInfo.version + "版本");
					tv_version_tips.setTextColor(getResources().getColor(R.color.text_color_ff7920));
					break;
				case UpdateStatus.No: // has no update
					NoNewVersion = true;
					tv_version_tips.setText("已是最新");
					break;
				default:
					break;
				}
			}
		});
		UmengUpdateAgent.update(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_guanzuweixin:
			showQRCode();
			break;
		case R.id.rl_about_jiatu:
			startActivity(new Intent(mContext, AboutJiaTuActivity.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_version:
			// Skips the network round trip when the start-up check already reported no update.
			if (NoNewVersion) {
				CustomToast.showToast(mContext, "已是最新版本", 1000);
			} else {
				UmengUpdateAgent.setUpdateAutoPopup(false);
				// This listener opens Umeng's update dialog only for Yes; any other status shows
				// nothing.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						switch (updateStatus) {
						case UpdateStatus.Yes: // has update
							UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
							Log.i("111", "检测有更新");
							break;
						default:
							break;
						}
					}
				});
				UmengUpdateAgent.forceUpdate(mContext);
			}

			break;
		case R.id.tilte_back_tv:
			// Same exit as the hardware back key, so both paths animate alike.
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}
	}

	/**
	 * 弹出二维码弹窗
	 */
	private void showQRCode() {
		// The gray backdrop is shown before the popup and hidden only in onDismiss, so every way
		// of closing the popup clears it.
		view_grayback.setVisibility(View.VISIBLE);
		View view = LayoutInflater.from(mContext).inflate(R.layout.popupwin_prcode, null);
		final PopupWindow window = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置弹窗背景
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置在窗口外可以点击，点击后被关闭
		window.setFocusable(true);
		// 设置窗口可以触摸
		window.setTouchable(true);

		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				view_grayback.setVisibility(View.GONE);
			}
		});
		// Centres the popup over the whole decor view, not over a single child view.
		window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 拦截物理键返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back closes the screen; the event still goes on to super, so the
		// base handling of back runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void getIntentSaveData(Bundle bundle) {
	}
}
