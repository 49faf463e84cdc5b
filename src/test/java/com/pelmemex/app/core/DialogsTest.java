/*
 * Robolectric tests of the app's dialogs, shown over a JspWebViewActivity built by screen(), which
 * LoginSaveRestoreTest also uses. The login dialog tests follow the host activity through pause
 * and resume to see when the "logged in" callback fires. Login state lives in GsonBeanUtils'
 * static methods, which outlast a single test, so logout() clears it after each one. The iOS-style
 * dialogs are reached through ShadowDialog.getLatestDialog, because their wrappers do not expose
 * the Dialog they hold.
 */
package com.pelmemex.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmemex.app.R;
import com.pelmemex.app.loging.LogingActivity;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.view.iosdialog.ActionSheetDialog;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.pelmemex.app.webview.JspWebViewActivity;

import com.pelmemex.app.testsupport.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The login dialog leads to the login screen and reports the login; the iOS-style dialogs' buttons. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/** a plain screen to show the dialogs over */
	static ActivityController<JspWebViewActivity> screen() {
		// The page points at a loopback address; the screen is only a host for the dialogs.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JspWebViewActivity.class);
		intent.putExtra("url", "http://127.0.0.1/page");
		return Robolectric.buildActivity(JspWebViewActivity.class, intent).setup();
	}

	/** the login dialog over the screen, counting its "logged in" callbacks in calls[0] */
	private static LogingDialog logingDialog(JspWebViewActivity activity, final int[] calls) {
		// The counter is a one-element array because the anonymous listener can only capture final
		// variables.
		LogingDialog dialog = StaticMethodUtil.showLogingDialog(activity);
		dialog.setHasLogingInListener(new LogingDialog.HasLogingInListener() {
			@Override
			public void OnhaslogingIistener() {
				calls[0]++;
			}
		});
		return dialog;
	}

	@After
	public void logout() {
		// Without this, a user set by one test would still be logged in during the next.
		GsonBeanUtils.exitLoging();
	}

	@Test
	public void logingDialogOpensLoginAndCallsBackOnceLoggedIn() {
		ActivityController<JspWebViewActivity> controller = screen();
		final int[] calls = { 0 };
		LogingDialog dialog = logingDialog(controller.get(), calls);
		// The login button closes the dialog and starts LogingActivity over the host.
		dialog.findViewById(R.id.loging_dialog_loging_bt).performClick();
		assertFalse(dialog.isShowing());
		Screens.started(controller.get(), LogingActivity.class);

		// This mimics leaving for the login screen and coming back logged in. The extra pause and
		// resume after it check that the callback fired exactly once, not on every resume.
		controller.pause().stop();
		GsonBeanUtils.setLoging(new GsonBeanUtils.UserBean());
		controller.restart().start().resume();
		controller.pause().resume();
		assertEquals(1, calls[0]);
	}

	@Test
	public void logingDialogCancelStaysWithoutLogin() {
		ActivityController<JspWebViewActivity> controller = screen();
		final int[] calls = { 0 };
		LogingDialog dialog = logingDialog(controller.get(), calls);
		dialog.findViewById(R.id.loging_dialog_cancel_bt).performClick();
		assertFalse(dialog.isShowing());
		// Cancel starts nothing, and the resume below brings no callback, because no user was set.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.pause().resume();
		assertEquals(0, calls[0]);
	}

	@Test
	public void iosDialogButtonsRunTheirListenerAndClose() {
		JspWebViewActivity activity = screen().get();
		final String[] pressed = { null };
		new AlertDialog(activity).builder().setMsg("删除?")
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pressed[0] = "neg";
					}
				}).setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pressed[0] = "pos";
					}
				}).show();
		// The AlertDialog wrapper does not expose its Dialog, so the test takes the latest dialog
		// shown.
		Dialog shown = ShadowDialog.getLatestDialog();
		shown.findViewById(R.id.alertdialog_pos_bt).performClick();
		assertEquals("pos", pressed[0]);
		assertFalse(shown.isShowing());

		final int[] which = { 0 };
		ActionSheetDialog.OnSheetItemClickListener l = new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int w) {
				which[0] = w;
			}
		};
		new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("a", ActionSheetDialog.SheetItemColor.Green, l)
				.addSheetItem("b", ActionSheetDialog.SheetItemColor.QianHei, l).show();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) sheet.findViewById(R.id.actionsheet_content_ll)).getChildAt(1).performClick();
		assertEquals(2, which[0]);
		assertFalse(sheet.isShowing());
	}

	@Test
	public void shareBoardSharesAndCloses() {
		JspWebViewActivity activity = screen().get();
		// Only the url argument is set; tapping the WeChat entry must close the popup.
		CustomShareBoard board = new CustomShareBoard(activity, "", "", "http://127.0.0.1/pro/7", "");
		board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		board.getContentView().findViewById(R.id.rl_wechat).performClick();
		assertFalse(board.isShowing());
	}
}
