/*
 * Robolectric tests of the settings screen: the version row, the update check through
 * UmengUpdateAgent, the QR-code popup with its gray backdrop, and the link to the about page. The
 * second test sets an offered update before it builds the screen, because the update tip fills in
 * without any tap. tearDown clears that setting after each test, so a later test sees no update.
 */
package com.pelmemex.app.more;

import static com.pelmemex.app.testsupport.Screens.text;
import static com.pelmemex.app.testsupport.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings (job 6): version, update check, QR-code popup, about page. */
@RunWith(RobolectricTestRunner.class)
public class AboutOurActivityTest {

	@After
	public void tearDown() {
		// Clears the offered update after each test so that no later test sees version 2.0.
		UmengUpdateAgent.setUpdate(null);
	}

	@Test
	public void showsVersionNoUpdateQrCodeAndAbout() throws Exception {
		final AboutOurActivity a = Robolectric.buildActivity(AboutOurActivity.class, new Intent()).setup().get();
		assertEquals("设置", text(a, R.id.tv_title));
		assertEquals("版本 v1.0", text(a, R.id.tv_versionNum));
		// The tip is filled in after the update check answers, so the test waits for it instead of
		// reading it at once.
		StubSupport.idleUntil(() -> "已是最新".equals(text(a, R.id.tv_version_tips)));

		a.findViewById(R.id.rl_version).performClick();
		assertEquals("已是最新版本", toast());

		a.findViewById(R.id.rl_guanzuweixin).performClick();
		PopupWindow qr = Screens.popup();
		assertTrue(qr.isShowing());
		// The gray backdrop shows with the popup and hides on dismiss, and both are checked.
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_grayback).getVisibility());
		qr.dismiss();
		assertEquals(View.GONE, a.findViewById(R.id.view_grayback).getVisibility());

		a.findViewById(R.id.rl_about_jiatu).performClick();
		// The about screen is built from the intent that the row started.
		Activity about = Screens.next(a, AboutJiaTuActivity.class);
		assertEquals("关于家图", text(about, R.id.tv_title));
		about.findViewById(R.id.tilte_back_tv).performClick();
		// The back button finishes the about screen.
		assertTrue(about.isFinishing());
	}

	@Test
	public void offeredUpdateIsShownAndTheRowOpensItsDialog() throws Exception {
		UmengUpdateAgent.setUpdate(new UpdateResponse("2.0"));
		final AboutOurActivity a = Robolectric.buildActivity(AboutOurActivity.class, new Intent()).setup().get();
		StubSupport.idleUntil(() -> "可更新至 v2.0版本".equals(text(a, R.id.tv_version_tips)));

		a.findViewById(R.id.rl_version).performClick();
		// The update dialog can appear after queued work runs, so the test waits for it.
		StubSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
	}
}
