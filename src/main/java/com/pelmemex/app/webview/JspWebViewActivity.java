/*
 * Shows a web page in a WebView with JavaScript enabled. The url comes from the "url" intent extra
 * in parseIntentData, or from the saved bundle in getIntentSaveData. onSaveInstanceState writes it
 * back under the same key, and processLogic loads it.
 */
package com.pelmemex.app.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;

/** Shows the web page at extra "url" (forgot password, a designer's home page, a product page). */
public class JspWebViewActivity extends BaseActivity {
	private String url;
	private WebView jspwebview_wv;

	@Override
	protected void parseIntentData() {
		url = getIntent().getStringExtra("url");
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		url = savedInstanceState.getString("url");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the same key that getIntentSaveData reads, so a recreated screen reloads the
		// same page.
		outState.putString("url", url);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_jspwebview);
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.jspwebview_back_tv).setOnClickListener(this);
		jspwebview_wv = (WebView) findViewById(R.id.jspwebview_wv);
	}

	@Override
	protected void processLogic() {
		jspwebview_wv.getSettings().setJavaScriptEnabled(true);
		// links open inside this screen
		jspwebview_wv.setWebViewClient(new WebViewClient());
		jspwebview_wv.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// The back key steps back through the WebView's history first and leaves the screen only
		// when there is no earlier page. The title's back button finishes the screen at once.
		if (jspwebview_wv.canGoBack()) {
			jspwebview_wv.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.jspwebview_back_tv) {
			finish();
		}
	}
}
