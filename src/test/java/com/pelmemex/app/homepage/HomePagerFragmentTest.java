/*
 * Starts MainActivity on its home tab and checks the feed list: row titles in feed order, which
 * detail screen a row opens for its album type, and paging. start builds the activity and waits
 * until the list holds the header plus the expected rows. title reads one row by list position.
 * The paging test first adds albums as Ann so the feed runs past one page.
 */
package com.pelmemex.app.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home feed (job 1), tab 0 of MainActivity: albums newest first, paged by add_time, opened by type. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerFragmentTest {
	private MainActivity main;
	private ListView lv;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	/** MainActivity as LoadingActivity starts it; waits for the first page of the feed */
	private void start(final int rows) throws Exception {
		// An empty Intent, so the activity starts without extras.
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		lv = Screens.list(main, R.id.frag_ptr_list);
		// The extra item is the list header.
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 1 + rows);
	}

	private String title(int position) {
		return Screens.text(Screens.row(lv, position), R.id.tv_name_title);
	}

	@Test
	public void feedListsNewestFirstAndOpensAlbumByType() throws Exception {
		start(7); // the seed's case (2) and inspiration (5) albums
		assertEquals("创意办公室", title(1));
		assertEquals("我的收藏", title(2));
		assertEquals("阳光花园三居室", title(7));

		// The first row is a case album (type 2), so it opens the case detail screen with its id.
		lv.performItemClick(null, 1, 0); // type 2
		assertEquals("109", Screens.started(main, LeanOthersDetailActivity.class).getStringExtra("album_id"));
		// The second row is an inspiration album (type 5) and opens the inspiration detail screen
		// instead.
		lv.performItemClick(null, 2, 0); // type 5
		assertEquals("106", Screens.started(main, FindIdeaDetailActivity.class).getStringExtra("album_id"));
	}

	@Test
	public void pullUpLoadsAfterLastAddTimeAndPullDownStartsOver() throws Exception {
		StubSupport.login(StubSupport.ANN);
		for (int i = 1; i <= 4; i++) {
			// Four new albums plus the seven seeded ones make eleven, one more than the first page
			// of ten shows.
			StubSupport.post("album/save", "album_name", "新灵感" + i);
		}
		start(10);
		HomePagerFragment home = (HomePagerFragment) MainActivity.fragments.get(0);
		assertEquals("小户型公寓", title(10)); // add_time 2016-05-02: the next cursor
		home.onPullUpToRefresh(null);
		// The next page brings the single remaining album, the oldest, at position 11.
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 12);
		assertEquals("阳光花园三居室", title(11));
		home.onPullDownToRefresh(null);
		// Pulling down reloads only the first page: ten rows plus the header.
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 11);
		assertEquals("小户型公寓", title(10));
	}
}
