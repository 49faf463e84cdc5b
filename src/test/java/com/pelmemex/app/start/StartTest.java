/*
 * Robolectric tests of the app's start: the splash restoring a saved login and handing over to
 * MainActivity, a forced update holding that handover, MainActivity's four tabs and their label
 * colours, the double back press to exit, and the login surviving a recreation. Each test begins
 * from StubSupport.fresh() with no forced-update list and no update on offer. Several tests read
 * MainActivity's static fragments list, which the tests check against the activity built last.
 */
package com.pelmemex.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pelmemex.app.LoadingActivity;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: LoadingActivity, then MainActivity's tabs, back to exit, the login across a recreation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * A tab label's text colour: HIGHLIGHT only while its tab is the checked one, NORMAL
	 * otherwise.
	 */
	private static final int NORMAL = 0xff262626, HIGHLIGHT = 0xff2aa8aa;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		// Cleared here so LoadingActivity enters without an update dialog unless a test sets a
		// forced list or an offered update itself.
		OnlineConfigAgent.getInstance().setConfigParam("forcibly_update", "");
		UmengUpdateAgent.setUpdate(null);
	}

	@After
	public void tearDown() {
		// Drops the login held in memory so the next test in this JVM does not start logged in.
		GsonBeanUtils.exitLoging();
	}

	@Test
	public void splashRestoresTheSavedLoginThenOpensMain() throws Exception {
		StubSupport.login(StubSupport.ANN);
		GsonBeanUtils.exitLoging(); // a new start of the app: only the preferences are left
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertNotNull(((ImageView) loading.findViewById(R.id.iv_loading)).getDrawable());
		// User "1" came back from the saved preferences alone, since the memory copy was dropped
		// just before.
		assertEquals("1", GsonBeanUtils.getLoging().user_id);
		// The handover to MainActivity is checked only after 1600 ms of looper time.
		StubSupport.idleFor(1600);
		Screens.started(loading, MainActivity.class);
		assertTrue(loading.isFinishing());
	}

	@Test
	public void forcedUpdateOfThisVersionHoldsTheEntryUntilTheDialogDecides() throws Exception {
		// The forced list names this version, and with 1.1 on offer the splash shows the update
		// dialog instead of entering.
		OnlineConfigAgent.getInstance().setConfigParam("forcibly_update", "0.9f;1.0f");
		UmengUpdateAgent.setUpdate(new UpdateResponse("1.1"));
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		StubSupport.idleFor(3000);
		// Even 3000 ms later no screen was started: the dialog alone decides.
		assertNull(shadowOf(loading).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(loading.isFinishing());

		// The negative button finishes the splash without opening MainActivity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StubSupport.idleFor(100);
		assertTrue(loading.isFinishing());
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void forcedUpdateOfThisVersionWithNoUpdateOnOfferEnters() throws Exception {
		// Forced but with no update on offer (setUp cleared it), so the entry goes ahead.
		OnlineConfigAgent.getInstance().setConfigParam("forcibly_update", "1.0f");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		StubSupport.idleFor(1600);
		Screens.started(loading, MainActivity.class);
	}

	@Test
	public void tabsShowTheirFragmentsAndHighlightTheirLabels() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] ids = { R.id.tab_rb_a, R.id.tab_rb_b, R.id.tab_rb_c, R.id.tab_rb_d };
		String[] labels = { "首页", "看图片", "设计师", "更多" };
		// Going from 3 down to 0 makes each click leave the tab shown, with home shown at start
		// and tapped last.
		for (int i = 3; i >= 0; i--) {
			final int shown = i;
			main.findViewById(ids[i]).performClick();
			StubSupport.idleUntil(() -> MainActivity.fragments.get(shown).isVisible());
			for (int j = 0; j < 4; j++) {
				RadioButton rb = (RadioButton) main.findViewById(ids[j]);
				assertEquals(labels[j], rb.getText().toString());
				assertEquals(j == i ? HIGHLIGHT : NORMAL, rb.getCurrentTextColor());
				assertEquals(j == i, MainActivity.fragments.get(j).isVisible());
			}
		}
		main.findViewById(R.id.tab_rb_d).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(3).isVisible());
		MainActivity.fragments.get(3).getView().findViewById(R.id.fragment_more_rl_choosePromotion).performClick();
		// The promotion screen is fragment 6, which has no tab: no radio button stays checked (-1)
		// and all four labels turn NORMAL.
		StubSupport.idleUntil(() -> MainActivity.fragments.get(6).isVisible());
		assertEquals(-1, MainActivity.mTabs_rg.getCheckedRadioButtonId());
		for (int id : ids) {
			assertEquals(NORMAL, ((RadioButton) main.findViewById(id)).getCurrentTextColor());
		}
	}

	@Test
	public void backOnceHintsTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		assertEquals("再按一次退出程序", Screens.toast());
		Thread.sleep(2100); // the app times the presses with System.currentTimeMillis
		main.onBackPressed(); // too late: only the hint again
		assertFalse(main.isFinishing());
		// Two toasts: both presses so far only hinted.
		assertEquals(2, ShadowToast.shownToastCount());
		// This press comes within two seconds of the hint before it, so the app finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void loginAndTabsSurviveMainBeingRecreated() throws Exception {
		StubSupport.login(StubSupport.BEN);
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Bundle saved = new Bundle();
		// The saved bundle is all that carries the login across, once the memory copy is dropped
		// below.
		first.saveInstanceState(saved);
		first.pause().stop().destroy();
		GsonBeanUtils.exitLoging(); // the process died

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		GsonBeanUtils.UserBean back = GsonBeanUtils.getLoging();
		assertEquals("2", back.user_id);
		// The ticket is restored from the bundle's "userInfo.ticket" entry.
		assertEquals(saved.getString("userInfo.ticket"), back.ticket);
		StubSupport.idleUntil(() -> MainActivity.fragments.get(0).isVisible());
		assertEquals(7, MainActivity.fragments.size());
		// The static list was rebuilt for the new activity, not left holding the first one's
		// fragments.
		assertTrue(MainActivity.fragments.get(0).getActivity() == second);
		second.findViewById(R.id.tab_rb_b).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(1).isVisible());
		for (Fragment f : second.getSupportFragmentManager().getFragments()) {
			assertEquals(f == MainActivity.fragments.get(1), f.isVisible()); // no fragment of the first one beside them
		}
	}
}
