/*
 * Activity that finishes itself as soon as BaseActivity's setup reaches loadViewLayout, showing no
 * layout, while every other hook does nothing.
 */
package com.pelmemex.app;

import android.os.Bundle;
import android.view.View;

public class EmptyActivity extends BaseActivity {

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {

	}

	@Override
	protected void parseIntentData() {

	}

	@Override
	protected void loadViewLayout() {
		finish();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {

	}

}
