/*
 * Tests the designer fans and follows list screen under Robolectric, reached from a designer's
 * profile and also opened directly with the extras my account page uses. Each test logs in a
 * seeded user and waits for the rows to load. It reads every row as nickname plus follow-button
 * state through rows, taps buttons through tapButton, and waits until the list shows the new
 * state. Follow changes are then read back from the server with
 * DesignersDetailActivityTest.follows.
 */
package com.pelmemex.app.designers;

import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fans and follows of a designer (from the profile) and of me (from my account page). */
@RunWith(RobolectricTestRunner.class)
public class DesignersFansActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts from the same seeded state that the expected
		// rows assume.
		StubSupport.fresh();
	}

	/**
	 * The designer's lists and my own lists use the same pull-to-refresh list id, so one lookup
	 * serves every test.
	 */
	static ListView list(DesignersFansActivity a) {
		return Screens.list(a, R.id.pull_refresh_list);
	}

	/** each row as "nickname:button" (the follow button's picture, "-" when hidden) */
	static String rows(DesignersFansActivity a) {
		ListView list = list(a);
		StringBuilder out = new StringBuilder();
		// Position 0 is skipped as the list header, which is why the waits compare counts to rows
		// plus one (4 for Cat, Ben and Dan).
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = Screens.row(list, i);
			View button = row.findViewById(R.id.adapter_desigfans_guanzhu_iv);
			// A hidden button is read as 0, which matches none of the three pictures and so prints
			// "-". Otherwise the resource the background drawable was created from decides the
			// symbol.
			int pic = button.getVisibility() != View.VISIBLE ? 0 : shadowOf(button.getBackground()).getCreatedFromResId();
			// In the assertions "+" marks a user not followed, "1" a one-way follow and "2" a
			// mutual one, as following back turns Cat:+ into Cat:2.
			out.append(text(row, R.id.adapter_desigfans_fansNickName_tv)).append(':')
					.append(pic == R.drawable.attention01 ? "+" : pic == R.drawable.attention02 ? "1"
							: pic == R.drawable.attention03 ? "2" : "-").append(' ');
		}
		// Trimming drops the trailing space, so a list holding only its header gives the empty
		// string.
		return out.toString().trim();
	}

	static void tapButton(DesignersFansActivity a, int row) {
		ListView list = list(a);
		// The index is a list position, so 1 is the first user after the header.
		Screens.row(list, row).findViewById(R.id.adapter_desigfans_guanzhu_iv).performClick();
	}

	/** opened as AboutMy_personalCount_Fragment opens my lists: whichCome 2 or 3, no user_id */
	static DesignersFansActivity mine(int whichCome) throws Exception {
		// Built without user_id, so whichCome alone picks the logged-in user's list: 2 gives my
		// fans and 3 my follows in the tests below.
		Intent intent = new Intent().putExtra("whichCome", whichCome).putExtra("title_name", "列表");
		DesignersFansActivity a = Robolectric.buildActivity(DesignersFansActivity.class, intent).setup().get();
		// Waits for at least one user row, since the header alone counts 1.
		StubSupport.idleUntil(() -> list(a).getAdapter().getCount() > 1);
		return a;
	}

	@Test
	public void aDesignersFansFollowedAndUnfollowedFromTheRows() throws Exception {
		StubSupport.login(StubSupport.CAT);
		// Cat opens Ann's profile (user id "1") and taps its fans entry, which starts this screen
		// with the count in the title.
		DesignersDetailActivity ann = DesignersDetailActivityTest.open("1");
		ann.findViewById(R.id.designersdetail_fenshi_in).performClick();
		DesignersFansActivity fans = Screens.next(ann, DesignersFansActivity.class);
		assertEquals("粉丝 (3)", text(fans, R.id.tv_title));
		StubSupport.idleUntil(() -> list(fans).getAdapter().getCount() == 4);
		// me (Cat) without a button, Ben whom I follow, Dan whom I don't
		assertEquals("Cat:- Ben:1 Dan:+", rows(fans));

		// Position 3 is Dan. Following needs no confirmation, so the row turns to "1" directly.
		tapButton(fans, 3);
		StubSupport.idleUntil(() -> rows(fans).endsWith("Dan:1"));
		// Position 2 is Ben, whom Cat follows. Unfollowing goes through the dialog that
		// Screens.confirmCancel answers before the row turns back to "+".
		tapButton(fans, 2);
		Screens.confirmCancel();
		StubSupport.idleUntil(() -> rows(fans).contains("Ben:+"));
		// Cat's follows now read 1 and 4: Dan was added and Ben (id 2) is gone.
		assertEquals("1 4", DesignersDetailActivityTest.follows(StubSupport.CAT));

		// the follows row: Ann follows Ben only
		ann.findViewById(R.id.designersdetail_guanzhu_in).performClick();
		DesignersFansActivity follows = Screens.next(ann, DesignersFansActivity.class);
		StubSupport.idleUntil(() -> list(follows).getAdapter().getCount() == 2);
		assertEquals("Ben:+", rows(follows));
	}

	@Test
	public void followingAFanBackMakesItMutual() throws Exception {
		StubSupport.login(StubSupport.ANN);
		// Opened directly on Ben's fans (user id 2) with whichCome 0, so no profile screen is
		// needed.
		Intent intent = new Intent().putExtra("user_id", "2").putExtra("title_name", "粉丝 (2)").putExtra("whichCome", 0);
		DesignersFansActivity fans = Robolectric.buildActivity(DesignersFansActivity.class, intent).setup().get();
		StubSupport.idleUntil(() -> list(fans).getAdapter().getCount() == 3);
		// Ben's fans: me, and Cat, who follows me
		assertEquals("Ann:- Cat:+", rows(fans));
		// Following Cat, who already follows Ann, gives the mutual picture instead of the one-way
		// one.
		tapButton(fans, 2);
		StubSupport.idleUntil(() -> !rows(fans).endsWith("Cat:+"));
		assertEquals("Ann:- Cat:2", rows(fans));
	}

	@Test
	public void myFansAndFollows() throws Exception {
		StubSupport.login(StubSupport.ANN);
		DesignersFansActivity fans = mine(2);
		// Ann's fans; she follows Ben back
		assertEquals("Cat:+ Ben:2 Dan:+", rows(fans));
		tapButton(fans, 1);
		StubSupport.idleUntil(() -> rows(fans).startsWith("Cat:2"));

		DesignersFansActivity follows = mine(3);
		assertEquals("Ben:2 Cat:2", rows(follows));
		// Unfollowing Ben needs the same confirmation, leaving only Cat, so Ann's follows read
		// "3".
		tapButton(follows, 1);
		Screens.confirmCancel();
		StubSupport.idleUntil(() -> "Cat:2".equals(rows(follows)));
		assertEquals("3", DesignersDetailActivityTest.follows(StubSupport.ANN));
	}

	@Test
	public void refreshAfterTheLastFanLeftShowsNoRows() throws Exception {
		StubSupport.login(StubSupport.ANN);
		DesignersFansActivity fans = mine(2);
		// Each fan unfollows Ann (user 1) straight on the server behind the open screen, so its
		// rows stay stale until a refresh.
		for (String fan : new String[] { StubSupport.CAT, StubSupport.BEN, "dan@example.com" }) {
			StubSupport.login(fan);
			StubSupport.post("user/cancelfollow", "user_id", "1");
		}
		StubSupport.login(StubSupport.ANN);
		fans.onPullDownToRefresh(null);
		// Waits for the empty-data tip rather than a row count, because an empty list has no row
		// to wait on.
		StubSupport.idleUntil(() -> fans.findViewById(R.id.tv_tips_aboutData).getVisibility() == View.VISIBLE);
		assertEquals("无相关数据~", text(fans, R.id.tv_tips_aboutData));
		assertEquals("", rows(fans));
	}
}
