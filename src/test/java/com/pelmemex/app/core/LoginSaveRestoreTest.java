/*
 * Robolectric tests of how the login survives. The first test replays the shared-preferences steps
 * of a login with auto-enter, of the next start, and of a logout. The second saves a screen's
 * state, clears the in-memory login and rebuilds the screen from that bundle. logout() clears the
 * static login in GsonBeanUtils after each test, so no user carries over.
 */
package com.pelmemex.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.webview.JspWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The login kept across starts (auto-enter) and across a screen's recreation ("userInfo.*"). */
@RunWith(RobolectricTestRunner.class)
public class LoginSaveRestoreTest {

	/**
	 * Every field that the two tests read back is filled in.
	 */
	private static GsonBeanUtils.UserBean user() {
		GsonBeanUtils.UserBean u = new GsonBeanUtils.UserBean();
		u.user_id = "7";
		u.nickname = "anna";
		u.avatar = "http://127.0.0.1/a.png";
		u.ticket = "t-7";
		u.mobile = "123";
		u.email = "anna@example.com";
		return u;
	}

	@After
	public void logout() {
		GsonBeanUtils.exitLoging();
	}

	@Test
	public void autoEnterRestoresTheSavedUserUntilLogout() {
		Context ctx = RuntimeEnvironment.getApplication();
		// as LogingActivity does after a successful login
		SharePrefenceUtil share = new SharePrefenceUtil(ctx, "homechart");
		StaticMethodUtil.saveUserDataToSharePreference(share, user());
		share.saveAutoEnter(true);
		// Clearing the in-memory login makes the read-back below depend only on the preferences.
		GsonBeanUtils.exitLoging();

		// as LoadingActivity does at the next start
		SharePrefenceUtil util = new SharePrefenceUtil(ctx, "homechart");
		if (util.getAutoEnter()) {
			StaticMethodUtil.getUserDataFromSharePreference(util);
		}
		GsonBeanUtils.UserBean back = GsonBeanUtils.getLoging();
		assertEquals("7", back.user_id);
		assertEquals("t-7", back.ticket);
		assertEquals("anna", back.nickname);
		// getName gives back the email that was saved with the user.
		assertEquals("anna@example.com", util.getName());

		// logout (AcountSetActivity) turns auto-enter off: the next start stays logged out
		new SharePrefenceUtil(ctx, "homechart").saveAutoEnter(false);
		GsonBeanUtils.exitLoging();
		assertFalse(new SharePrefenceUtil(ctx, "homechart").getAutoEnter());
		assertNull(GsonBeanUtils.getLoging());
	}

	@Test
	public void recreatedScreenGetsTheLoginBackFromItsBundle() {
		GsonBeanUtils.setLoging(user());
		ActivityController<JspWebViewActivity> first = DialogsTest.screen();
		Bundle saved = new Bundle();
		// The state is saved while the user is logged in. JspWebViewActivity itself writes only
		// "url", so the user comes back through its superclass's state handling.
		first.saveInstanceState(saved);
		GsonBeanUtils.exitLoging(); // the process died

		Robolectric.buildActivity(JspWebViewActivity.class, first.get().getIntent()).setup(saved);
		GsonBeanUtils.UserBean back = GsonBeanUtils.getLoging();
		assertEquals("7", back.user_id);
		assertEquals("t-7", back.ticket);
		assertEquals("123", back.mobile);
	}
}
