/*
 * Drives UserSearchActivity under Robolectric against the stub server. setUp puts the seed data
 * back and logs out, open starts the screen with the extra "searchContent", and each test idles
 * the main looper until the replies have filled the pull-to-refresh list before it checks rows.
 * The list's row 0 is a header, so users start at position 1 and every count is one more than the
 * users shown. colourAt reads the foreground colour spans over a nickname to tell the highlighted
 * match from the rest.
 */
package com.pelmemex.app.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** User search (job 3): results for the word, the match highlighted, paging, a row opens the user. */
@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts from the seed data with nobody logged in, so the sign-ups in one test
		// do not change the counts in another.
		StubSupport.fresh();
	}

	/** started as SearthViewPopWindow starts it: extra "searchContent" */
	private UserSearchActivity open(String word) {
		Intent intent = new Intent().putExtra("searchContent", word);
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views exist when the test looks them up.
		return Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();
	}

	private static TextView row(ListView lv, int position) {
		return (TextView) Screens.row(lv, position).findViewById(R.id.adapter_desigfans_fansNickName_tv);
	}

	@Test
	public void listsMatchesHighlightsWordAndOpensUser() throws Exception {
		UserSearchActivity a = open("an");
		final ListView lv = Screens.list(a, R.id.pull_refresh_list);
		// More than one row means at least one reply has landed beyond the header.
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() > 1);
		// header row + Ann and Dan (the seed's nicknames holding "an", any case)
		assertEquals(3, lv.getAdapter().getCount());
		TextView dan = row(lv, 2);
		assertEquals("Dan", dan.getText().toString());
		Spanned text = (Spanned) dan.getText();
		int yellow = a.getResources().getColor(R.color.yellow_text);
		int blue = a.getResources().getColor(R.color.blue_text);
		// In "Dan" the match "an" covers indices 1 and 2, so those carry the yellow span and the
		// "D" at index 0 stays blue.
		assertEquals(yellow, colourAt(text, 1));
		assertEquals(yellow, colourAt(text, 2));
		assertEquals(blue, colourAt(text, 0));
		// "Ann" holds "An", not "an": nothing is highlighted
		Spanned ann = (Spanned) row(lv, 1).getText();
		assertEquals(blue, colourAt(ann, 0));
		assertEquals(blue, colourAt(ann, 2));

		// Position 2 is Dan's row (header 0, Ann 1). The started DesignersDetailActivity must
		// carry Dan's user_id, "4", as a string extra.
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		assertEquals("4", Screens.started(a, DesignersDetailActivity.class).getStringExtra("user_id"));
	}

	@Test
	public void pagesUntilTheLastThenStopsAndNoMatchShowsTip() throws Exception {
		// Nine sign-ups named Nn1 to Nn9 bring the users holding "n" to the 12 that the paging
		// checks below count on: 10 plus the header gives 11, then 2 more gives 13.
		for (int i = 1; i <= 9; i++) {
			StubSupport.post("account/signup", "email", "nn" + i + "@example.com", "nickname", "Nn" + i,
					"password", StubSupport.PASSWORD);
		}
		final UserSearchActivity a = open("n");
		final ListView lv = Screens.list(a, R.id.pull_refresh_list);
		// 12 users hold "n": page 1 has 10
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 11);
		// The listener method is called directly with a null view, which works only while the
		// activity ignores its argument.
		a.onPullUpToRefresh(null);
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 13);
		assertEquals("Nn9", row(lv, 12).getText().toString());
		// page 2 said next=0: a further pull asks nothing and says so
		ShadowToast.reset();
		a.onPullUpToRefresh(null);
		// One idle is enough here because no request goes out. The toast must already be there and
		// the count must stay 13.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.has_nomore_data), Screens.toast());
		assertEquals(13, lv.getAdapter().getCount());

		final UserSearchActivity none = open("zzz");
		final TextView tip = (TextView) none.findViewById(R.id.tv_tips_aboutData);
		// "zzz" matches nobody, so the tip becomes visible and the list keeps only its header row
		// (count 1).
		StubSupport.idleUntil(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("无相关数据~", tip.getText().toString());
		assertEquals(1, Screens.list(none, R.id.pull_refresh_list).getAdapter().getCount());
	}

	/**
	 * Returns the colour of the last span in getSpans order that covers index, or 0 when none
	 * does. The start/end check drops spans that getSpans returns only because they touch the
	 * one-character range at an edge.
	 */
	private static int colourAt(Spanned text, int index) {
		ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
		int colour = 0;
		for (ForegroundColorSpan s : spans) {
			if (text.getSpanStart(s) <= index && index < text.getSpanEnd(s)) {
				colour = s.getForegroundColor();
			}
		}
		return colour;
	}
}
