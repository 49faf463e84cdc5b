/*
 * Drives the newer home screens (campaign list, album picker, collaborator list, notices fragment)
 * and the two campaign popups against StubSupport's server. Each list is an HRecyclerView whose
 * adapter count includes two extra rows, so n data rows count as n + 2 and data starts at row 1.
 * theEnd reads the load-more footer to tell when paging has run out. The tests page past the last
 * row, pull to reload page 1, tap rows to check the started intents or returned result, and check
 * that refusals show the server's message as a toast.
 */
package com.pelmemex.app.newer;

import static com.pelmemex.app.testsupport.Screens.row;
import static com.pelmemex.app.testsupport.Screens.shown;
import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.pelmemex.app.R;
import com.pelmemex.app.home.activity.AllHuoDongListActivity;
import com.pelmemex.app.home.activity.InspirationAlbumListActivity;
import com.pelmemex.app.home.activity.ShareInsListUserActivity;
import com.pelmemex.app.home.bean.event.EventBusClickActivityPic;
import com.pelmemex.app.home.fragment.XXMessageFragment;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.myview.HuoDongDetailsPop;
import com.pelmemex.app.myview.HuoDongPop;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The newer screens under home/ (campaigns, album picker, notices) and the campaign popups. */
@RunWith(RobolectricTestRunner.class)
public class NewerScreensTest {

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	/**
	 * True once the footer shows its end view; a pull to refresh hides it again, as the pull steps
	 * check.
	 */
	static boolean theEnd(HRecyclerView rv) {
		return rv.getLoadMoreFooterView().findViewById(R.id.theEndView).getVisibility() == View.VISIBLE;
	}

	@Test
	public void campaignsLoadShowEachStatePageToTheEndRefreshAndOpenTheAlbum() throws Exception {
		AllHuoDongListActivity a = Robolectric.buildActivity(AllHuoDongListActivity.class, new Intent()).setup().get();
		HRecyclerView rv = a.findViewById(R.id.hrv_all_huodong_list);
		// Three campaigns plus the two extra rows.
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 + 2);
		assertEquals("正在征集", text(a.findViewById(R.id.rl_newer_title), R.id.tv_tital_comment));

		View open = row(rv, 1);
		assertEquals("客厅灵感征集", text(open, R.id.tv_huodong_name));
		assertEquals("3人参与征集", text(open, R.id.tv_huodong_canjia_num));
		assertEquals("正在征集", text(open, R.id.tv_huodong_jinxing_state));
		assertTrue(shown(open, R.id.tv_lijicanyu) && shown(open, R.id.rl_three) && !shown(open, R.id.rl_four));
		View ended = row(rv, 2);
		assertEquals("征集结束", text(ended, R.id.tv_huodong_jinxing_state));
		assertFalse(shown(ended, R.id.tv_lijicanyu));
		View hidden = row(rv, 3);
		// This campaign shows neither the state label nor its divider, but its participant count
		// of 0 still shows.
		assertFalse(shown(hidden, R.id.tv_huodong_jinxing_state) || shown(hidden, R.id.view_huodong_jinxing_line));
		assertEquals("0人参与征集", text(hidden, R.id.tv_huodong_canjia_num));

		// the next page (offset 20) is empty: the end shows, the rows stay
		a.onLoadMore();
		StubSupport.idleUntil(() -> theEnd(rv));
		// An empty page must not clear the rows already shown: the count stays at 3 + 2.
		assertEquals(3 + 2, rv.getAdapter().getItemCount());

		// a drag down on a row at the top reloads the first page
		Screens.pull(rv);
		// The end marker is cleared as soon as the pull starts, before the reload returns.
		assertFalse(theEnd(rv));
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 + 2);

		row(rv, 2).findViewById(R.id.iv_imageview_one).performClick();
		// The ended campaign's picture opens its album, 105, in FindIdeaDetailActivity.
		assertEquals("105", Screens.started(a, FindIdeaDetailActivity.class).getStringExtra("album_id"));
	}

	@Test
	public void albumPickerSelectsTheDefaultFirstAndReturnsTheChosenAlbumWithResult2() throws Exception {
		StubSupport.login(StubSupport.CAT);
		// userid 3 is the logged-in CAT. defaultAlbumId 105 decides which album is listed first
		// and selected.
		Intent intent = new Intent().putExtra("userid", "3").putExtra("defaultAlbumId", "105");
		InspirationAlbumListActivity a = Robolectric.buildActivity(InspirationAlbumListActivity.class, intent).setup().get();
		HRecyclerView rv = a.findViewById(R.id.hrv_inspiration_album_list);
		// my own 灵感辑 and the two shared with me, the default one first
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 + 2);
		// Waiting lets the second reply land, so a late reply cannot replace the rows checked
		// below.
		StubSupport.settle(15); // the picker asks for its first page twice
		View first = row(rv, 1);
		assertEquals("卧室软装", text(first, R.id.tv_album_list_name));
		// The default album starts selected and shared, with no campaign label.
		assertTrue(shown(first, R.id.iv_album_list_choose) && shown(first, R.id.iv_item_ins_share));
		assertFalse(shown(first, R.id.tv_activity_state));
		assertTrue(shown(row(rv, 3), R.id.tv_activity_state)); // 客厅灵感: its campaign is open
		View mine = row(rv, 2);
		assertEquals("我的收藏", text(mine, R.id.tv_album_list_name));
		assertFalse(shown(mine, R.id.iv_album_list_choose) || shown(mine, R.id.iv_item_ins_share));

		// Selection is single: the tapped row 2 gains the check mark and row 1 loses it.
		mine.performClick();
		assertTrue(shown(row(rv, 2), R.id.iv_album_list_choose));
		assertFalse(shown(row(rv, 1), R.id.iv_album_list_choose));
		a.findViewById(R.id.tv_content_right).performClick();
		// Confirming returns result code 2 with the chosen album's id, name, public flag and cover
		// address, then finishes.
		assertEquals(2, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("106", result.getStringExtra("albumId"));
		assertEquals("我的收藏", result.getStringExtra("insName"));
		assertEquals("0", result.getStringExtra("isPublicIns"));
		// The cover address is the server's base URL plus the album's picture path.
		assertEquals(StubSupport.baseUrl() + "img/pic1027.png", result.getStringExtra("imgUrl"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void collaboratorsListTheCreatorFirstWithItsBadge() throws Exception {
		ShareInsListUserActivity a = Robolectric.buildActivity(ShareInsListUserActivity.class,
				new Intent().putExtra("album_id", "103")).setup().get();
		HRecyclerView rv = a.findViewById(R.id.hrv_share_ins_list_user);
		// Four collaborators plus the two extra rows; the title counts them as 4位合作者.
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 4 + 2);
		assertEquals("4位合作者", text(a.findViewById(R.id.rl_newer_title), R.id.tv_tital_comment));
		View creator = row(rv, 1);
		assertEquals("Ann", text(creator, R.id.tv_people_name));
		assertEquals("十年住宅设计经验，擅长北欧和现代简约风格。", text(creator, R.id.tv_share_user_list_detail));
		// The creator in row 1 shows the badge, and the member in row 2 does not.
		assertTrue(shown(creator, R.id.tv_activity_faqizhe));
		View member = row(rv, 2);
		assertEquals("Ben", text(member, R.id.tv_people_name));
		assertFalse(shown(member, R.id.tv_activity_faqizhe));

		a.onLoadMore(); // no one past the fourth
		StubSupport.idleUntil(() -> theEnd(rv));
	}

	/**
	 * Hosts the fragment in a bare FragmentActivity and hands the host's FragmentManager to its
	 * constructor. commitNow attaches it synchronously, so getView is ready on return.
	 */
	static XXMessageFragment showNotices() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		XXMessageFragment f = new XXMessageFragment(host.getSupportFragmentManager());
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	@Test
	public void noticesShowByTypePageToTheEndAndAreMarkedSeen() throws Exception {
		StubSupport.login(StubSupport.ANN);
		// ANN starts with 3 unread notices and reads 0 after the list loads, so showing the
		// notices marks them seen.
		assertEquals("3", StubSupport.call("v2/message/unread").getAsJsonObject("data").get("notice_num").getAsString());
		XXMessageFragment f = showNotices();
		HRecyclerView rv = f.getView().findViewById(R.id.rcy_recyclerview_pic);
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 + 2);
		assertEquals("客厅灵感征集开始啦，快来参与~", text(row(rv, 1), R.id.tv_activity_tital));
		assertEquals("2016-05-18 10:00:00", text(row(rv, 2), R.id.tv_tips_time));
		assertEquals("卧室软装征集结束，感谢参与~", text(row(rv, 3), R.id.tv_activity_tital));
		// With rows loaded, the empty view stays hidden.
		assertFalse(shown(f.getView(), R.id.rl_no_data));
		assertEquals("0", StubSupport.call("v2/message/unread").getAsJsonObject("data").get("notice_num").getAsString());

		f.onLoadMore(); // page 2 holds nothing
		StubSupport.idleUntil(() -> theEnd(rv));
		assertEquals(3 + 2, rv.getAdapter().getItemCount());
		Screens.pull(rv); // a drag down at the top: page 1 again
		assertFalse(theEnd(rv));
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 + 2);
	}

	@Test
	public void aRefusalShowsTheServersMessage() throws Exception {
		// logged out: the notices are refused with error_code 1
		XXMessageFragment f = showNotices();
		Screens.waitForToast("请先登录~");
		HRecyclerView rv = f.getView().findViewById(R.id.rcy_recyclerview_pic);
		// A refused first page leaves only the two extra rows.
		assertEquals(0 + 2, rv.getAdapter().getItemCount());

		// an album that doesn't exist
		Robolectric.buildActivity(ShareInsListUserActivity.class, new Intent().putExtra("album_id", "999")).setup();
		// An unknown album id gets the server's refusal message.
		Screens.waitForToast("专辑不存在~");
	}

	/** catches the popups' EventBus event */
	public static class Catcher {
		/**
		 * Each event is recorded as isClick:activity_id, in the order it arrives.
		 */
		final List<String> ids = new ArrayList<String>();

		@Subscribe
		public void on(EventBusClickActivityPic e) {
			ids.add(e.isClick() + ":" + e.getActivity_id());
		}
	}

	@Test
	public void huoDongPopupsShowAndPostTheirEventOnlyForACampaignPicture() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Catcher catcher = new Catcher();
		EventBus.getDefault().register(catcher);
		try {
			// A third argument of 0 makes a tap post the event. The details popup built with 1.5
			// (id 202) posts nothing, so only 201 and 203 are caught.
			HuoDongPop pop = new HuoDongPop(a, StubSupport.baseUrl() + "img/activity-201.png", 0, "201");
			pop.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			assertTrue(pop.isShowing());
			// A tap on the picture also closes the popup.
			pop.getContentView().findViewById(R.id.iv_pop_huodongg).performClick();
			assertFalse(pop.isShowing());

			HuoDongDetailsPop details = new HuoDongDetailsPop(a, "", 1.5, "202");
			details.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			details.getContentView().findViewById(R.id.iv_pop_huodongg).performClick(); // a ratio: no event
			assertFalse(details.isShowing());
			HuoDongDetailsPop detailsCampaign = new HuoDongDetailsPop(a, "", 0, "203");
			detailsCampaign.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			detailsCampaign.getContentView().findViewById(R.id.iv_pop_huodongg).performClick();
			assertFalse(detailsCampaign.isShowing());
			assertEquals("[true:201, true:203]", catcher.ids.toString());
		} finally {
			// Unregistering in finally keeps the catcher off the shared default bus for later
			// tests, even when an assertion fails.
			EventBus.getDefault().unregister(catcher);
		}
	}
}
