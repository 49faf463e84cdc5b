/*
 * Checks where the title avatar of MainActivity leads, and how a login survives a restart.
 * tapAvatar clicks the avatar and takes the next started activity from Robolectric's queue, which
 * removes it, so repeated taps each read their own start. The restart test logs in through the
 * real login screen and then drops the in-memory login. It lets LoadingActivity restore the login
 * from what was saved, and finally checks that turning auto-enter off stops the restore.
 */
package com.pelmemex.app.loging;

import static com.pelmemex.app.testsupport.StubSupport.ANN;
import static com.pelmemex.app.testsupport.StubSupport.PASSWORD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelmemex.app.LoadingActivity;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.aboutmy.MypageNewFragmentActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title avatar leads to login or my page; a saved login comes back through LoadingActivity. */
@RunWith(RobolectricTestRunner.class)
public class AvatarAndAutoEnterTest {

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	private static String tapAvatar(Activity main) {
		main.findViewById(R.id.main_title_iv_loging).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theTitleAvatarOpensLoginOrMyPage() throws Exception {
		// Built while logged out, so the avatar leads to the login screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LogingActivity.class.getName(), tapAvatar(main));
		// The same MainActivity now leads to my page, so the target is chosen at tap time.
		StubSupport.login(ANN);
		assertEquals(MypageNewFragmentActivity.class.getName(), tapAvatar(main));
	}

	@Test
	public void theSavedLoginIsRestoredOnTheNextStart() throws Exception {
		LogingActivity login = Robolectric.buildActivity(LogingActivity.class).setup().get();
		Screens.type(login, R.id.tv_logingName, ANN);
		Screens.type(login, R.id.tv_logingPassWord, PASSWORD);
		login.findViewById(R.id.bt_loging).performClick();
		// The login screen finishes only after the server has answered and the login is saved.
		StubSupport.idleUntil(login::isFinishing);
		// Kept to prove that LoadingActivity brings back this same ticket.
		String ticket = GsonBeanUtils.getLoging().ticket;
		GsonBeanUtils.exitLoging(); // the app was closed

		LoadingActivity start = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals("1", GsonBeanUtils.getLoging().user_id);
		assertEquals(ticket, GsonBeanUtils.getLoging().ticket);
		// Waits for LoadingActivity to start its next screen, then checks that it is MainActivity.
		StubSupport.idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
		Screens.started(start, MainActivity.class);
		// the restored ticket is good for the server
		assertEquals("Ann", StubSupport.post("user/info").getAsJsonObject("user").get("nickname").getAsString());

		// without auto-enter (logged out), the next start stays logged out
		new com.pelmemex.app.util.SharePrefenceUtil(start, "homechart").saveAutoEnter(false);
		GsonBeanUtils.exitLoging();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// With auto-enter off, LoadingActivity restores nothing.
		assertNull(GsonBeanUtils.getLoging());
	}
}
