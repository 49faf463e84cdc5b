package com.pelmemex.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.StubSupport;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (job 6): version, update check, QR-code popup, about page. */
@RunWith(RobolectricTestRunner.class)
public class AboutOurActivityTest {

	@After
	public void tearDown() {
		UmengUpdateAgent.setUpdate(null);
	}

	@Test
	public void showsVersionNoUpdateQrCodeAndAbout() throws Exception {
		final AboutOurActivity a = Robolectric.buildActivity(AboutOurActivity.class, new Intent()).setup().get();
		assertEquals("设置", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("版本 v1.0", ((TextView) a.findViewById(R.id.tv_versionNum)).getText().toString());
		StubSupport.idleUntil(() -> "已是最新".equals(((TextView) a.findViewById(R.id.tv_version_tips)).getText().toString()));

		a.findViewById(R.id.rl_version).performClick();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.rl_guanzuweixin).performClick();
		PopupWindow qr = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(qr.isShowing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_grayback).getVisibility());
		qr.dismiss();
		assertEquals(View.GONE, a.findViewById(R.id.view_grayback).getVisibility());

		a.findViewById(R.id.rl_about_jiatu).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutJiaTuActivity.class.getName(), next.getComponent().getClassName());
		Activity about = Robolectric.buildActivity(AboutJiaTuActivity.class, next).setup().get();
		assertEquals("关于家图", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
		about.findViewById(R.id.tilte_back_tv).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void offeredUpdateIsShownAndTheRowOpensItsDialog() throws Exception {
		UmengUpdateAgent.setUpdate(new UpdateResponse("2.0"));
		final AboutOurActivity a = Robolectric.buildActivity(AboutOurActivity.class, new Intent()).setup().get();
		StubSupport.idleUntil(() -> "可更新至 v2.0版本".equals(((TextView) a.findViewById(R.id.tv_version_tips)).getText().toString()));

		a.findViewById(R.id.rl_version).performClick();
		StubSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
	}
}
