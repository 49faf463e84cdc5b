// Stand-in for the Umeng share SDK 6.x (com.umeng.weixin.callback.WXCallbackActivity), the screen
// WeChat returns to after a share or sign-in. No WeChat reply comes here, so it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
