/*
 * Robolectric tests of a designer's profile screen, backed by the StubSupport server and its seed
 * users (Ann is user 1, Ben 2, Cat 3). open() builds the screen the way the designers list does
 * and waits for the name to load. row, strip, albums and scrollToEnd read the screen back; follows
 * asks the server for a user's follow list. Some tests first change server data through
 * StubSupport.post, so the screen must reflect state it did not create. The album tests also use
 * open() as their entry point.
 */
package com.pelmemex.app.designers;

import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.webview.JspWebViewActivity;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A designer's profile: header, counts, contacts, album strip; follow; call and homepage. */
@RunWith(RobolectricTestRunner.class)
public class DesignersDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	/** opened as DesignersFragment opens it: extra user_id */
	static DesignersDetailActivity open(String userId) throws Exception {
		Intent intent = new Intent().putExtra("user_id", userId);
		DesignersDetailActivity a = Robolectric.buildActivity(DesignersDetailActivity.class, intent).setup().get();
		StubSupport.idleUntil(() -> text(a, R.id.designersdetail_designerName_tv).length() > 0);
		return a;
	}

	/**
	 * The same child ids repeat in every included row, so the lookup starts from the include's
	 * view.
	 */
	static String row(DesignersDetailActivity a, int include, int id) {
		return text(a.findViewById(include), id);
	}

	static HListView strip(DesignersDetailActivity a) {
		return (HListView) a.findViewById(R.id.hListView1);
	}

	/** the album names the strip shows, left to right */
	static String albums(HListView strip) {
		// The strip's first child is itself a group that holds the album items, so the names are
		// read from its children.
		ViewGroup items = (ViewGroup) strip.getChildAt(0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < items.getChildCount(); i++) {
			names.append(text(items.getChildAt(i), R.id.item_designersdetail_picName_tv)).append(',');
		}
		return names.toString();
	}

	/** the user_ids of a "follows" answer */
	static String follows(String email) throws Exception {
		// This logs in as the given user and leaves that login in place, so it changes who is
		// logged in for the rest of the test.
		StubSupport.login(email);
		StringBuilder ids = new StringBuilder();
		JsonObject data = StubSupport.post("user/follow", "p", "1", "num", "10");
		// The ids are joined by spaces in server order, for example "1 2 4".
		data.getAsJsonArray("follows").forEach(e -> ids.append(e.getAsJsonObject().get("user_id").getAsString()).append(' '));
		return ids.toString().trim();
	}

	@Test
	public void profileShowsHeaderCountsContactsAndAlbums() throws Exception {
		DesignersDetailActivity a = open("1");
		JsonObject ann = StubSupport.post("user", "user_id", "1");

		assertEquals("Ann", text(a, R.id.designersdetail_designerName_tv));
		// Likes and items are compared with what the server returns for user 1, not with fixed
		// numbers.
		assertEquals(ann.get("like_num").getAsString(), text(a, R.id.designersdetail_zhanNum_iv));
		assertEquals(ann.get("item_num").getAsString(), text(a, R.id.designersdetail_picNum_iv));
		assertEquals("3", text(a, R.id.designersdetail_fenshiNum_iv));
		assertEquals("加关注", text(a, R.id.designersdetail_attention_iv));
		// Ann has 灵感辑, so the strip lists them and the other row is 案例辑
		assertEquals("灵感辑  (1)", text(a, R.id.designersdetail_AnliNum_tv));
		assertEquals("案例辑", row(a, R.id.designersdetail_openLingan_in, R.id.designersdetail_name_tv));
		assertEquals("2", row(a, R.id.designersdetail_openLingan_in, R.id.designersdetail_num_tv));
		assertEquals("1", row(a, R.id.designersdetail_shangping_in, R.id.designersdetail_num_tv));
		assertEquals("3", row(a, R.id.designersdetail_fenshi_in, R.id.designersdetail_num_tv));
		assertEquals("1", row(a, R.id.designersdetail_guanzhu_in, R.id.designersdetail_num_tv));
		assertEquals("13800000001", text(a, R.id.designersdetail_phoneNum_tv));
		assertEquals("010-60000001", text(a, R.id.designersdetail_telephoneNum_tv));
		assertEquals("http://ann.example.com", text(a, R.id.designersdetail_netNum_tv));
		assertEquals("北京市朝阳区建国路1号", text(a, R.id.designersdetail_address_tv));
		assertEquals("客厅灵感,", albums(strip(a)));

		// Kyo1: six lines of description, shown as four until unfolded; no albums, no contacts
		DesignersDetailActivity k = open("11");
		TextView description = (TextView) k.findViewById(R.id.designersdetail_description_tv);
		TextView unfold = (TextView) k.findViewById(R.id.designersdetail_unfold_bt);
		// The six-line description is clamped to 4 lines, and each tap on the button toggles
		// between 4 and 6.
		assertEquals(4, description.getMaxLines());
		unfold.performClick();
		assertEquals(6, description.getMaxLines());
		assertEquals("收起", unfold.getText().toString());
		unfold.performClick();
		assertEquals(4, description.getMaxLines());
		assertEquals("展开更多", unfold.getText().toString());
		assertEquals(View.GONE, k.findViewById(R.id.designersdetail_openAnli_ll).getVisibility());
		assertEquals("暂无", text(k, R.id.designersdetail_telephoneNum_tv));
		assertEquals("暂无", text(k, R.id.designersdetail_netNum_tv));
	}

	/** a swipe that leaves the strip at its end, coming to rest */
	static void scrollToEnd(HListView strip) {
		// The strip is scrolled far past its content, then a move and an up event end the gesture
		// so it can settle within 200 ms.
		strip.scrollTo(100000, 0);
		long t = SystemClock.uptimeMillis();
		strip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 0, 0));
		strip.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		StubSupport.idleFor(200);
	}

	@Test
	public void albumStripLoadsTheNextPageAtItsEnd() throws Exception {
		StubSupport.login(StubSupport.ANN);
		// Ten new albums make 11 in all. The first page shows 10, and reaching the end of the
		// strip loads the 11th, the seed's 客厅灵感, which comes last after the ten new ones.
		for (int i = 0; i < 10; i++) {
			StubSupport.post("album/save", "album_name", "灵感" + i);
		}
		DesignersDetailActivity a = open("1");
		HListView strip = strip(a);
		assertEquals(10, albums(strip).split(",").length);
		assertEquals("灵感辑  (11)", text(a, R.id.designersdetail_AnliNum_tv));

		scrollToEnd(strip);
		StubSupport.idleUntil(() -> albums(strip).split(",").length == 11);
		assertTrue(albums(strip).endsWith(",客厅灵感,"));
	}

	@Test
	public void followThenUnfollowThroughTheConfirmDialog() throws Exception {
		StubSupport.login(StubSupport.CAT);
		DesignersDetailActivity a = open("4");
		TextView button = (TextView) a.findViewById(R.id.designersdetail_attention_iv);
		assertEquals("加关注", button.getText().toString());

		button.performClick();
		StubSupport.idleUntil(() -> "已关注".equals(button.getText().toString()));
		// Cat already followed users 1 and 2; the tap adds 4.
		assertEquals("1 2 4", follows(StubSupport.CAT));

		button.performClick();
		// Unfollowing goes through a confirm dialog, which Screens.confirmCancel answers before
		// the button turns back to 加关注.
		Screens.confirmCancel();
		StubSupport.idleUntil(() -> "加关注".equals(button.getText().toString()));
		assertEquals("1 2", follows(StubSupport.CAT));
	}

	@Test
	public void followNeedsALoginAndRefusesOneself() throws Exception {
		DesignersDetailActivity a = open("1");
		a.findViewById(R.id.designersdetail_attention_iv).performClick();
		// No user is logged in yet, so following asks for a login first.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LogingDialog);

		StubSupport.login(StubSupport.ANN);
		DesignersDetailActivity own = open("1");
		own.findViewById(R.id.designersdetail_attention_iv).performClick();
		// On her own profile Ann gets a refusal toast, the button is hidden, and her follows stay
		// "2".
		assertEquals("不能关注自己哦~", Screens.toast());
		assertEquals(View.GONE, own.findViewById(R.id.designersdetail_attention_iv).getVisibility());
		assertEquals("2", follows(StubSupport.ANN));

		// Ann and Ben follow each other; Cat follows Ann, so following her back makes it mutual
		assertEquals("相互关注", text(open("2"), R.id.designersdetail_attention_iv));
		// follows() has logged Ann in again. User 3 (Cat) already follows her, so when Ann follows
		// back the button shows 相互关注.
		DesignersDetailActivity cat = open("3");
		TextView button = (TextView) cat.findViewById(R.id.designersdetail_attention_iv);
		button.performClick();
		StubSupport.idleUntil(() -> !"加关注".equals(button.getText().toString()));
		assertEquals("相互关注", button.getText().toString());
	}

	@Test
	public void aRefusedFollowLeavesTheAlbumStripPaging() throws Exception {
		StubSupport.login(StubSupport.ANN);
		for (int i = 0; i < 10; i++) {
			StubSupport.post("album/save", "album_name", "灵感" + i);
		}
		StubSupport.login(StubSupport.CAT);
		// The unfollow makes the profile open as 加关注. The direct follow afterwards makes the
		// server refuse the phone's tap.
		StubSupport.post("user/cancelfollow", "user_id", "1");
		DesignersDetailActivity a = open("1");
		// followed meanwhile elsewhere: the server refuses a second follow
		StubSupport.post("user/addfollow", "user_id", "1");
		a.findViewById(R.id.designersdetail_attention_iv).performClick();
		Screens.waitForToast("已经关注过了~");

		HListView strip = strip(a);
		// After the refusal, the album strip must still page to all 11 albums.
		scrollToEnd(strip);
		StubSupport.idleUntil(() -> albums(strip).split(",").length == 11);
	}

	@Test
	public void callsTheDesignerAndOpensTheHomepage() throws Exception {
		DesignersDetailActivity a = open("1");
		a.findViewById(R.id.designersdetail_phonePic_tv).performClick();
		// The phone button starts ACTION_DIAL with a tel: uri built from the number shown.
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
		a.findViewById(R.id.designersdetail_telePhonePic_tv).performClick();
		assertEquals("tel:010-60000001", shadowOf(a).getNextStartedActivity().getDataString());

		a.findViewById(R.id.designersdetail_netPic_tv).performClick();
		JspWebViewActivity web = Screens.next(a, JspWebViewActivity.class);
		assertEquals("http://ann.example.com", web.getIntent().getStringExtra("url"));

		DesignersDetailActivity ben = open("2");
		ben.findViewById(R.id.designersdetail_netPic_tv).performClick();
		// Ben has no homepage, so a toast appears and no web page is opened.
		assertEquals("该用户的没有主页~", Screens.toast());
		assertNull(shadowOf(ben).getNextStartedActivity());

		// a newly signed-up user has no telephone and no homepage at all
		String dee = StubSupport.post("account/signup", "email", "dee@example.com", "nickname", "Dee",
				"password", StubSupport.PASSWORD).getAsJsonObject("user_info").get("user_id").getAsString();
		DesignersDetailActivity fresh = open(dee);
		// The new user has no telephone, so the tap starts nothing.
		fresh.findViewById(R.id.designersdetail_telePhonePic_tv).performClick();
		assertNull(shadowOf(fresh).getNextStartedActivity());
		fresh.findViewById(R.id.designersdetail_netPic_tv).performClick();
		assertEquals("该用户的没有主页~", Screens.toast());
		assertNull(shadowOf(fresh).getNextStartedActivity());
	}
}
