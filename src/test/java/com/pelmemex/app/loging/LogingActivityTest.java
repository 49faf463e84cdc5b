/*
 * Tests the login screen and the profile completion screen. setUp opens a fresh LogingActivity for
 * each test. Its email login and sign-up forms sit in panels that slide in, so openPanel waits out
 * their animations before typing. QQ sign-in uses an account set on UMSocialService, which
 * tearDown clears. Results are checked in the saved login from GsonBeanUtils, the homechart
 * preferences, toasts and direct server calls.
 */
package com.pelmemex.app.loging;

import static com.pelmemex.app.testsupport.StubSupport.ANN;
import static com.pelmemex.app.testsupport.StubSupport.PASSWORD;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.webview.JspWebViewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Login, sign-up, third-party sign-in with its profile completion, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LogingActivityTest {

	private LogingActivity screen;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		screen = Robolectric.buildActivity(LogingActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Clears the QQ account so the QQ sign-in test leaves nothing behind for later tests.
		UMSocialService.setAccount(SHARE_MEDIA.QQ, null, null);
	}

	private void openPanel(int button) {
		screen.findViewById(button).performClick();
		StubSupport.idleFor(900); // the panel animations (500 + 300 ms)
	}

	@Test
	public void emailLoginSavesTheUserAndCloses() throws Exception {
		openPanel(R.id.tv_loging_byemail);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.loging_email_rl).getVisibility());
		Screens.type(screen, R.id.tv_logingName, ANN);
		Screens.type(screen, R.id.tv_logingPassWord, PASSWORD);
		screen.findViewById(R.id.bt_loging).performClick();
		// The screen finishes only on a successful login, so finishing is the signal to check the
		// saved state.
		StubSupport.idleUntil(screen::isFinishing);

		assertEquals("1", GsonBeanUtils.getLoging().user_id);
		SharePrefenceUtil share = new SharePrefenceUtil(screen, "homechart");
		// A successful email login turns auto-enter on and remembers the email as the name.
		assertTrue(share.getAutoEnter());
		assertEquals(ANN, share.getName());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		openPanel(R.id.tv_loging_byemail);
		Screens.type(screen, R.id.tv_logingName, ANN);
		screen.findViewById(R.id.bt_loging).performClick();
		// With the password empty the screen refuses on its own, so the toast is read at once.
		assertEquals(screen.getString(R.string.email_password_null), Screens.toast());

		Screens.type(screen, R.id.tv_logingPassWord, "wrong");
		screen.findViewById(R.id.bt_loging).performClick();
		// The server refuses a wrong password, so the test waits for its toast; the screen stays
		// open with no login saved.
		Screens.waitForToast("密码错误~");
		assertFalse(screen.isFinishing());
		assertNull(GsonBeanUtils.getLoging());

		// back leaves the panel first, then the screen
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, screen.findViewById(R.id.loging_email_rl).getVisibility());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second back, with no panel open, finishes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void signUpCreatesTheAccount() throws Exception {
		openPanel(R.id.tv_register_byemail);
		Screens.type(screen, R.id.tv_regist_alias, "Eve");
		Screens.type(screen, R.id.tv_regist_emails, "eve@example.com");
		Screens.type(screen, R.id.tv_regist_passWord, "pw-eve");
		Screens.type(screen, R.id.tv_regist_passWord_sure, "pw-eve");
		screen.findViewById(R.id.bt_register).performClick();
		Screens.waitForToast("注册成功~");

		// Logging in with the new email and password proves the account exists with the given
		// nickname.
		assertEquals("Eve", StubSupport.post("account/login", "username", "eve@example.com", "password", "pw-eve")
				.getAsJsonObject("user_info").get("nickname").getAsString());
	}

	@Test
	public void signUpNeedsAllFieldsAndMatchingPasswords() throws Exception {
		openPanel(R.id.tv_register_byemail);
		Screens.type(screen, R.id.tv_regist_alias, "Eve");
		Screens.type(screen, R.id.tv_regist_emails, "eve@example.com");
		Screens.type(screen, R.id.tv_regist_passWord, "pw-eve");
		screen.findViewById(R.id.bt_register).performClick();
		// The confirmation field is still empty, so sign-up stops with the incomplete-form toast.
		assertEquals("请填写完整注册信息~", Screens.toast());

		Screens.type(screen, R.id.tv_regist_passWord_sure, "pw-other");
		screen.findViewById(R.id.bt_register).performClick();
		assertEquals("前后2次输入的密码不一致~", Screens.toast());
		// A login with the new details returns status 0, showing that no account was created.
		assertEquals(0, StubSupport.call("account/login", "username", "eve@example.com", "password", "pw-eve")
				.get("status").getAsInt());
	}

	@Test
	public void qqSignInOfANewAccountCompletesTheProfile() throws Exception {
		Bundle auth = new Bundle();
		auth.putString("openid", "qq-openid-7");
		auth.putString("access_token", "qq-token");
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("screen_name", "QQ Eve");
		// screen_name is the QQ nickname that the profile form is filled with.
		UMSocialService.setAccount(SHARE_MEDIA.QQ, auth, info);

		screen.findViewById(R.id.tv_logingByQQ).performClick();
		// An unbound QQ account makes the login screen start the profile completion screen for a
		// result.
		StubSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent binding = Screens.startedForResult(screen, BindingEmailActivity.class).intent;

		// Built from the intent the login screen sent, so its extras carry the QQ nickname.
		BindingEmailActivity profile = Robolectric.buildActivity(BindingEmailActivity.class, binding).setup().get();
		assertEquals("QQ Eve", Screens.text(profile, R.id.bindingEmail_alias_et));
		Screens.type(profile, R.id.bindingEmail_email_et, "eve@example.com");
		Screens.type(profile, R.id.bindingEmail_passWord_et, "pw-eve");
		Screens.type(profile, R.id.bindingEmail_surePw_et, "pw-eve");
		profile.findViewById(R.id.bindingemail_loging).performClick();
		StubSupport.idleUntil(profile::isFinishing);
		// Completing the profile logs in with the QQ nickname and returns RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertEquals("QQ Eve", GsonBeanUtils.getLoging().nickname);

		// Handing that result back to the login screen makes it finish too.
		shadowOf(screen).receiveResult(binding, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());

		// the account is now bound: the next QQ sign-in logs straight in
		GsonBeanUtils.exitLoging();
		LogingActivity again = Robolectric.buildActivity(LogingActivity.class).setup().get();
		again.findViewById(R.id.tv_logingByQQ).performClick();
		// The account is now bound, so this sign-in finishes without starting the profile screen.
		StubSupport.idleUntil(again::isFinishing);
		assertEquals("QQ Eve", GsonBeanUtils.getLoging().nickname);
	}

	@Test
	public void profileCompletionConfirmsBeforeLeavingAndChecksPasswords() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingEmailActivity.class);
		intent.putExtra("nickName", "QQ Eve");
		BindingEmailActivity profile = Robolectric.buildActivity(BindingEmailActivity.class, intent).setup().get();
		Screens.type(profile, R.id.bindingEmail_email_et, "eve@example.com");
		Screens.type(profile, R.id.bindingEmail_passWord_et, "pw-eve");
		Screens.type(profile, R.id.bindingEmail_surePw_et, "pw-other");
		profile.findViewById(R.id.bindingemail_loging).performClick();
		assertEquals("前后两次输入的密码不一致", Screens.toast());

		// Back is sent as a down and an up event; instead of leaving, the screen asks for
		// confirmation.
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(profile.isFinishing());
		Screens.clickInDialog("取消");
		assertFalse(profile.isFinishing());
		// The title's back button asks the same question, and 退出 leaves.
		profile.findViewById(R.id.tilte_back_tv).performClick();
		Screens.clickInDialog("退出");
		assertTrue(profile.isFinishing());
	}

	@Test
	public void forgotPasswordOpensTheWebPage() {
		openPanel(R.id.tv_loging_byemail);
		screen.findViewById(R.id.email_loging_forgetPW_tv).performClick();
		Intent web = Screens.started(screen, JspWebViewActivity.class);
		// Only the password-reset path of the page address is checked.
		assertTrue(web.getStringExtra("url").contains("account/findpassword"));
	}
}
