/*
 * Base for the app's fragments. onCreateView sets mContext to the host activity, runs
 * loadViewLayout, passes the returned view to findViewById, runs processLogic and returns that
 * view. It keeps one non-cancelable loading dialog, built on first show, and on destroy cancels
 * mRequestHandle and closes the dialog.
 */
package com.pelmemex.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.view.LodingAnimalDialog;
import com.loopj.android.http.RequestHandle;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, SearthViewPopWindow.FragmentOnresumeListener {
	public Context mContext;
	public RequestHandle mRequestHandle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext stays null until the first onCreateView, so the hooks and dialog helpers rely
		// on it having run.
		mContext = getActivity();
		return init(inflater, container);
	}

	private View init(LayoutInflater inflater, ViewGroup container) {
		View loadViewLayout = loadViewLayout(inflater, container);
		findViewById(loadViewLayout);
		processLogic();
		return loadViewLayout;
	}

	/** 加载布局 */
	protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

	/** 查找控件并强制转换 */
	protected abstract void findViewById(View view);

	/** 处理逻辑 */
	protected abstract void processLogic();

	@Override
	public abstract void onClick(View v);

	/**
	 * Pops synchronously, so the back stack has already changed when this returns.
	 */
	protected void popBackStack() {
		FragmentManager fm = this.getFragmentManager();
		fm.popBackStackImmediate();
	}

	private LodingAnimalDialog pDialog;

	protected void showNetQueryDialog(String msg) {
		if (pDialog == null) {
			// The cast requires the host to be an Activity, and msg is used only when the dialog
			// is first built.
			pDialog = new LodingAnimalDialog((Activity) mContext, msg);
			pDialog.setCancelable(false);
		}
		if (!pDialog.isShowing()) {
			pDialog.show();
		}
	}

	protected void dismissNetQueryDialog() {
		if (this != null && pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	
	public void onDestroy() {
		super.onDestroy();
		if (mRequestHandle != null) {
			mRequestHandle.cancel(true);
		}
		dismissNetQueryDialog();
	}
}
