/*
 * Main screen that hands seven fragments and the bottom radio group to FragmentTabAdapter.
 * onCreate sets up the window and status bar tint, restores login data from any saved Bundle, and
 * inflates the layout. It then configures Sina SSO sharing, looks up the four tab buttons,
 * registers with the application and builds the fragment list. Tab views and the fragment list sit
 * in public static fields that each new instance replaces. setTabButtonColor and setclear recolor
 * the tab labels, and a second back press within two seconds exits through the application.
 */
package com.pelmemex.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmemex.app.designers.DesignersFragment;
import com.pelmemex.app.homepage.HomePagerFragment;
import com.pelmemex.app.lookpicture.LookpicFragment;
import com.pelmemex.app.more.MoreFragment;
import com.pelmemex.app.more.ShoppingFragment;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.more.leanothers.LearnOthersFragment;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.MyLogUtil;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.util.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener, MoreFragment.SetRadioGroupNoSeleted {
	private long mExitTime;
	private HomePagerFragment mHomePagerFragment;
	/**
	 * Static list that outlives any one MainActivity; setFragments refills it on every onCreate.
	 */
	public static List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private FragmentTabAdapter tabAdapter;
	/**
	 * These static views point at the newest instance's layout, since initView and setFragments
	 * reassign them on each onCreate.
	 */
	public static RadioGroup mTabs_rg;
	public static RadioButton tab_rb_a;
	public static RadioButton tab_rb_b;
	public static RadioButton tab_rb_c;
	public static RadioButton tab_rb_d;
	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * Share service keyed by "com.umeng.share"; onCreate gives it a Sina SSO handler and a
	 * callback URL.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private HomeChartApplication application;
	public static LinearLayout ll_buttom_radioGrop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// null: setFragments makes the tabs' fragments anew, so the saved ones are not restored beside them
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.blue);
		}
		openOrderDetailActivity();
		if (savedInstanceState != null) {
			getSave(savedInstanceState);
		}
		// The layout must be set before initView and setFragments, which look up views in it.
		setContentView(R.layout.activity_main);
		// 添加新浪微博SSO
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSinaCallbackUrl("http://www.callback.example/");
		
		initView();

		application = HomeChartApplication.getInstance();
		application.init();
		application.pushActivity(this);
		// Runs after initView, so the tab buttons exist when the adapter's listener recolors them.
		setFragments();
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

	private void initView() {
		tab_rb_a = (RadioButton) findViewById(R.id.tab_rb_a);
		tab_rb_b = (RadioButton) findViewById(R.id.tab_rb_b);
		tab_rb_c = (RadioButton) findViewById(R.id.tab_rb_c);
		tab_rb_d = (RadioButton) findViewById(R.id.tab_rb_d);
		ll_buttom_radioGrop = (LinearLayout) findViewById(R.id.ll_buttom_radioGrop);
	}

	private void openOrderDetailActivity() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored Intent, so later getIntent calls return this newest one instead of
		// the one that started the activity.
		setIntent(intent);
		Log.i("7456321", "onNewIntent调用了");
	}

	private void setFragments() {
		// static: a new MainActivity drops the fragments of the previous one
		fragments.clear();
		mHomePagerFragment = new HomePagerFragment();
		fragments.add(mHomePagerFragment);
		fragments.add(new LookpicFragment());
		fragments.add(new DesignersFragment());
		fragments.add(new MoreFragment());

		fragments.add(new FindIdeaFragment());
		fragments.add(new LearnOthersFragment());
		fragments.add(new ShoppingFragment());

		mTabs_rg = (RadioGroup) findViewById(R.id.tabs_rg);
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, mTabs_rg);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				System.out.println("Extra---- " + index + " checked!!! ");
				setTabButtonColor(index);
			}
		});
	}

	/**
	 * Resets all four labels to the default color, then highlights the one for index 0 to 3.
	 * Example: index 2 highlights only tab_rb_c, while index 5 (one of the three fragments after
	 * the tab four) or -1 leaves all four in the default color.
	 */
	private void setTabButtonColor(int index) {
		tab_rb_a.setTextColor(getResources().getColor(R.color.text_color_262626));
		tab_rb_b.setTextColor(getResources().getColor(R.color.text_color_262626));
		tab_rb_c.setTextColor(getResources().getColor(R.color.text_color_262626));
		tab_rb_d.setTextColor(getResources().getColor(R.color.text_color_262626));
		if (index == 0) {
			tab_rb_a.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		} else if (index == 1) {
			tab_rb_b.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		} else if (index == 2) {
			tab_rb_c.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		} else if (index == 3) {
			tab_rb_d.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GsonBeanUtils.UserBean userInfo = GsonBeanUtils.getLoging();
		// Uses the same keys BaseActivity writes, and nothing is saved when no user is logged in.
		if (outState != null && userInfo != null) {
			outState.putString("userInfo.user_id", userInfo.user_id);
			outState.putString("userInfo.nickname", userInfo.nickname);
			outState.putString("userInfo.avatar", userInfo.avatar);
			outState.putString("userInfo.ticket", userInfo.ticket);
			outState.putString("userInfo.mobile", userInfo.mobile);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate already called getSave with this Bundle before building the fragments, so this
		// is a second pass over the same values.
		if (savedInstanceState != null) {
			getSave(savedInstanceState);
		}
	}

	private void getSave(Bundle savedInstanceState) {
		StaticMethodUtil.saveUserLogingData(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("111","mainactivityfinish");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only request code 257 is forwarded, and only when mHomePagerFragment is set. Other
			// codes are just logged.
			if (requestCode == 257) {
				if (mHomePagerFragment != null) {
					mHomePagerFragment.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				MyLogUtil.e("other requsetcode success callback!!");
			}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public void onBackPressed() { // 再按返回退出程序
		long curTime = System.currentTimeMillis();
		// Example: presses at 10000 and 11500 ms differ by 1500, under 2000, so the second exits.
		// A press at 12500 ms instead differs by 2500, shows the toast again and restarts the
		// window. mExitTime starts at 0, so the first press always shows the toast.
		if (curTime - mExitTime < 2000L) {
			application.exitApplication();
		} else {
			CustomToast.showToast(this, getResources().getString(R.string.repressed_to_background_tip), 2000);
			mExitTime = curTime;
		}
	}

	/**
	 * Returns false when there is no active network, otherwise whatever isConnected reports for
	 * it.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		return ((info == null) ? false : info.isConnected());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	/** 清空当前选中 */
	public void setclear() {
		// Unchecks every radio button and resets all four labels, so no tab appears selected.
		mTabs_rg.clearCheck();
		tab_rb_a.setTextColor(getResources().getColor(R.color.text_color_262626));
		tab_rb_b.setTextColor(getResources().getColor(R.color.text_color_262626));
		tab_rb_c.setTextColor(getResources().getColor(R.color.text_color_262626));
		tab_rb_d.setTextColor(getResources().getColor(R.color.text_color_262626));
	}
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity. It only
	 * logs: MSG_SET_ALIAS as an alias message, any other what value as unhandled.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d("111", "Set alias in handler.");
				break;
			default:
				Log.i("111", "Unhandled msg - " + msg.what);
			}
		}
	};
}
