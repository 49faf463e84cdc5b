/*
 * Shows the 关于家图 screen from the activity_jiatu layout. Its title comes from a string resource and
 * the right title button is hidden. The title bar's back button and the hardware back key both
 * close the screen through dofinish, which plays the slide-right exit animation.
 */
package com.pelmemex.app.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticMethodUtil;

//关于家图的界面
public class AboutJiaTuActivity extends BaseActivity {

	private TextView tilte_back_tv;
	private TextView tv_title;
	private TextView tilte_right_tv;

	@Override
	protected void parseIntentData() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_jiatu);
	}

	@Override
	protected void findViewById() {
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_right_tv.setVisibility(View.GONE);
		tv_title.setText(StaticMethodUtil.setResourcesString(mContext, R.string.about_jiatu));
		tilte_back_tv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tilte_back_tv:
			dofinish();
			break;

		default:
			break;
		}
	}

	/**
	 * 拦截物理键返回
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back closes the screen; the event still goes on to super, so the
		// base handling of back runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			dofinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void dofinish() {

		// overridePendingTransition has to follow finish() directly so the slide-right animation
		// replaces the default exit transition.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void getIntentSaveData(Bundle bundle) {

	}

}
