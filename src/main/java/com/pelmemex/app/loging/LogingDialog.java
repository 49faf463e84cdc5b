package com.pelmemex.app.loging;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

/**
 * Asks a logged-out user to log in. "登录" opens LogingActivity; when the screen that showed the
 * dialog comes back with a user logged in, the HasLogingInListener is called.
 */
public class LogingDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private HasLogingInListener mHasLogingInListener;

	public interface HasLogingInListener {
		void OnhaslogingIistener();
	}

	public LogingDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		mContext = context;
	}

	public void setHasLogingInListener(HasLogingInListener listener) {
		mHasLogingInListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loging);
		findViewById(R.id.loging_dialog_cancel_bt).setOnClickListener(this);
		findViewById(R.id.loging_dialog_loging_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.loging_dialog_loging_bt) {
			if (mContext instanceof Activity) {
				waitForLoging((Activity) mContext);
			}
			mContext.startActivity(new Intent(mContext, LogingActivity.class));
		}
	}

	/** Calls the listener when host is shown again and someone is logged in. */
	private void waitForLoging(final Activity host) {
		final Application application = host.getApplication();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				if (activity != host) {
					return;
				}
				application.unregisterActivityLifecycleCallbacks(this);
				if (GsonBeanUtils.getLoging() != null && mHasLogingInListener != null) {
					mHasLogingInListener.OnhaslogingIistener();
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (activity == host) {
					application.unregisterActivityLifecycleCallbacks(this);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}
}
