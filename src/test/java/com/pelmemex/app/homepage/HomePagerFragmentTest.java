package com.pelmemex.app.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.After;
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
		MainActivity.fragments.clear(); // static: filled again by each MainActivity
	}

	@After
	public void tearDown() {
		MainActivity.fragments.clear();
	}

	/** MainActivity as LoadingActivity starts it; waits for the first page of the feed */
	private void start(final int rows) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		lv = ((PullToRefreshListView) main.findViewById(R.id.frag_ptr_list)).getRefreshableView();
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 1 + rows);
	}

	private String title(int position) {
		View row = lv.getAdapter().getView(position, null, lv);
		return ((TextView) row.findViewById(R.id.tv_name_title)).getText().toString();
	}

	@Test
	public void feedListsNewestFirstAndOpensAlbumByType() throws Exception {
		start(7); // the seed's case (2) and inspiration (5) albums
		assertEquals("创意办公室", title(1));
		assertEquals("我的收藏", title(2));
		assertEquals("阳光花园三居室", title(7));

		lv.performItemClick(null, 1, 0); // type 2
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LeanOthersDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("109", next.getStringExtra("album_id"));
		lv.performItemClick(null, 2, 0); // type 5
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(FindIdeaDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("106", next.getStringExtra("album_id"));
	}

	@Test
	public void pullUpLoadsAfterLastAddTimeAndPullDownStartsOver() throws Exception {
		StubSupport.login(StubSupport.ANN);
		for (int i = 1; i <= 4; i++) {
			StubSupport.post("album/save", "album_name", "新灵感" + i);
		}
		start(10);
		HomePagerFragment home = (HomePagerFragment) MainActivity.fragments.get(0);
		assertEquals("小户型公寓", title(10)); // add_time 2016-05-02: the next cursor
		home.onPullUpToRefresh(null);
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 12);
		assertEquals("阳光花园三居室", title(11));
		home.onPullDownToRefresh(null);
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() == 11);
		assertEquals("小户型公寓", title(10));
	}
}
