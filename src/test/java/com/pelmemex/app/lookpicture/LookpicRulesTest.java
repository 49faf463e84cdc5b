/*
 * Robolectric tests of the pictures tab, its picture detail screens and the album save screens,
 * run against the stub server reached through StubSupport. Each test builds screens, waits with
 * StubSupport.idleUntil until the views reflect the replies, then checks views, toasts, dialogs
 * and started intents. The static helpers openDetail, collectTwelveTimes and network set up state
 * that several tests share. network changes HomeChartHttpClient's static client, so a test that
 * turns the network off restores it in a finally block. LookpicFragment.searchContent is a static
 * field set directly here, and Pics.openTab resets it to null.
 */
package com.pelmemex.app.lookpicture;

import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.ShowSaiXuanLookPicPopWindow;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils.IdeaListBean;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.util.HomeChartHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import org.apache.http.conn.params.ConnRoutePNames;

import java.lang.reflect.Field;
import java.util.List;

/** The rules the picture jobs rest on: paging ends, kept filters, refusals. */
@RunWith(RobolectricTestRunner.class)
public class LookpicRulesTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test. The fixed counts asserted below, such as 12 collectors and
		// 10-row pages, assume each test starts from the same seed.
		StubSupport.fresh();
	}

	@Test
	public void gridStopsAtTheLastPageAndSaysWhenNothingMatches() throws Exception {
		MainActivity main = Pics.openTab();
		final GridView grid = Pics.grid(main);
		LookpicFragment tab = Pics.fragment(main);
		// Called directly with null instead of a gesture. The wait passes once more than 20 cells
		// show, 20 being the page size (num=20 in Pics.expect).
		tab.onPullUpToRefresh(null);
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() > 20);
		// Kept so the check below can prove the refused pull added nothing.
		int all = grid.getAdapter().getCount();
		tab.onPullUpToRefresh(null); // the last page was short: no request
		// An always-true condition makes this wait only run the queued work, so any stray reply
		// would land before the asserts.
		StubSupport.idleUntil(() -> true);
		assertEquals(main.getString(R.string.has_nomore_data), Screens.toast());
		assertEquals(all, grid.getAdapter().getCount());

		// The reload that fragmentOnresume starts uses this static search word, which matches
		// nothing, so the empty-result tip must appear.
		LookpicFragment.searchContent = "没有这种图";
		tab.fragmentOnresume();
		final View tip = tab.getView().findViewById(R.id.tv_tips_aboutData);
		StubSupport.idleUntil(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("无相关数据~", text(tab.getView(), R.id.tv_tips_aboutData));
	}

	@Test
	public void reopenedFilterPanelKeepsTheSpaceWhenTheStyleChanges() throws Exception {
		MainActivity main = Pics.openTab();
		GridView grid = Pics.grid(main);
		main.findViewById(R.id.main_title_iv_saixuan).performClick();
		// The popup is created after the click, so it is waited for before its rows are tapped.
		StubSupport.idleUntil(() -> Screens.popup() instanceof ShowSaiXuanLookPicPopWindow);
		Screens.popup().getContentView().findViewById(R.id.showsaixuanloopicpopwindow_space_rl).performClick();
		Pics.pick(2); // 卧室
		// Pics.expect asks the server for page 1 with these keys and waits for the grid to show
		// exactly those ids, so the app's request is checked by its result.
		Pics.expect(grid, "space_id", "2", "orderby", "今日热门");
		Screens.popup().dismiss();

		main.findViewById(R.id.main_title_iv_saixuan).performClick(); // filters kept: no request
		View panel = Screens.popup().getContentView();
		// The reopened panel still names the space chosen earlier, so the choice survives
		// dismissing it.
		assertEquals("卧室", text(panel, R.id.showsaixuanloopicpopwindow_spaceName_tv));
		panel.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick();
		Pics.pick(3); // 中式
		// Both keys are expected: choosing a style must keep the earlier space.
		Pics.expect(grid, "space_id", "2", "style_id", "3", "orderby", "今日热门");
	}

	/** 11 more collectors of picture 1017 (one is in the seed), by CAT */
	static void collectTwelveTimes() throws Exception {
		// CAT logs in first because saving albums and collecting pictures both need a user.
		StubSupport.login(StubSupport.CAT);
		// Each pass makes a new album and collects 1017 into it, adding 11 in all; with the seed's
		// one that gives 12, which the detail screen loads as 10 and then 2.
		for (int k = 1; k <= 11; k++) {
			// The album_id from the save reply is used, so each collection goes into the album
			// just made.
			String album = StubSupport.post("album/save", "album_name", "灵感" + k).get("album_id").getAsString();
			StubSupport.post("item/collection", "album_id", album, "item_id", "1017", "description", "");
		}
	}

	/** a detail screen of picture 1017, started as the pager starts it */
	static <T extends Activity> T openDetail(Class<T> screen) {
		PicItemsBean picture = new PicItemsBean();
		picture.item_id = "1017";
		picture.title = "办公室 1";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("item_id", "1017").putExtra("titleName", "办公室 1").putExtra("picItemsBean", picture);
		// setup() creates, starts and resumes the screen, so its first load is already under way
		// when the caller gets it.
		return Robolectric.buildActivity(screen, open).setup().get();
	}

	@Test
	public void collectorsArePagedUntilNoneAreLeft() throws Exception {
		collectTwelveTimes();
		Photo_anli_detailActivity detail = openDetail(Photo_anli_detailActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list);
		final ListView list = ptr.getRefreshableView();
		// The first page of collectors holds 10 rows.
		StubSupport.idleUntil(() -> Screens.rows(list).getCount() == 10);
		// The header shows the server total (12), not the number of rows loaded.
		assertEquals("(12)", text(detail, R.id.item_lookpicdetail_colletionNum_tv));
		// A pull-up asks for the next page, which adds the remaining 2.
		Screens.pull(ptr, true);
		StubSupport.idleUntil(() -> Screens.rows(list).getCount() == 12);
		Screens.pull(ptr, true);
		// A third pull finds no collectors left and shows this toast.
		assertEquals("没有更多收藏者了~", Screens.toast());
	}

	/** the app's HTTP client without network (through a proxy that is not there), or back */
	static void network(boolean up) throws Exception {
		// The field is private and static, so it is made accessible and read with a null target.
		Field f = HomeChartHttpClient.class.getDeclaredField("client");
		f.setAccessible(true);
		AsyncHttpClient client = (AsyncHttpClient) f.get(null);
		if (up) {
			// setProxy keeps the proxy in the underlying HttpClient's DEFAULT_PROXY parameter, so
			// removing that parameter brings direct connections back.
			client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		} else {
			// Port 1 on loopback refuses connections, so each request fails with a network error
			// instead of getting a reply.
			client.setProxy("127.0.0.1", 1);
		}
	}

	@Test
	public void aFailedFirstLoadIsRetriedFromTheFirstCollectorPage() throws Exception {
		collectTwelveTimes();
		// Declared outside the try block so the same screens whose first load failed are reused
		// once the network is back.
		Activity[] screens;
		// The network goes down before the screens open, so their very first load fails.
		network(false);
		try {
			screens = new Activity[] { openDetail(Photo_anli_detailActivity.class),
					openDetail(Photo_linggan_detailActivity.class) };
			for (Activity detail : screens) {
				final View tip = detail.findViewById(R.id.tv_tips_aboutData);
				StubSupport.idleUntil(() -> tip.getVisibility() == View.VISIBLE);
				// Both detail screens must show the tap-to-reload tip after the failure.
				assertEquals("点击页面重新加载~", text(detail, R.id.tv_tips_aboutData));
			}
		} finally {
			// Restored even if an assert fails, since the static client is shared with every later
			// test.
			network(true);
		}
		for (Activity detail : screens) {
			// Tapping the tip retries the load, which must start from collector page 1 (10 rows).
			detail.findViewById(R.id.tv_tips_aboutData).performClick();
			PullToRefreshListView ptr = (PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list);
			final ListView list = ptr.getRefreshableView();
			StubSupport.idleUntil(() -> Screens.rows(list).getCount() == 10);
			Screens.pull(ptr, true); // the second page, not the first again
			// Reaching 12 rows shows that the page counter moved on after the retry.
			StubSupport.idleUntil(() -> Screens.rows(list).getCount() == 12);
		}
	}

	@Test
	public void aFailedPullDownIsRetriedFromTheFirstPage() throws Exception {
		MainActivity main = Pics.openTab();
		final GridView grid = Pics.grid(main);
		LookpicFragment tab = Pics.fragment(main);
		// The ids of page 1, taken before paging, so the retry can be compared against them.
		List<String> first = Pics.shown(grid);
		// Loading page 2 first means a retry that kept the wrong page would show different ids.
		tab.onPullUpToRefresh(null);
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() > first.size());
		final View tip = tab.getView().findViewById(R.id.tv_tips_aboutData);
		network(false);
		try {
			// The pull-down refresh fails with the network off, and the error tip shows.
			tab.onPullDownToRefresh(null);
			StubSupport.idleUntil(() -> tip.getVisibility() == View.VISIBLE);
		} finally {
			network(true);
		}
		tip.performClick();
		StubSupport.idleUntil(() -> tip.getVisibility() == View.GONE);
		// The grid holds page 1 alone: the retry restarted at page 1 and replaced page 2's items.
		assertEquals(first, Pics.shown(grid));
	}

	@Test
	public void detailOfAnUnknownPictureSaysThereIsNoData() throws Exception {
		// Only item_id is passed, with no bean or title, and 999 is an id the server has no
		// picture for.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), Photo_linggan_detailActivity.class)
				.putExtra("item_id", "999");
		Photo_linggan_detailActivity detail = Robolectric.buildActivity(Photo_linggan_detailActivity.class, open)
				.setup().get();
		final View tip = detail.findViewById(R.id.tv_tips_aboutData);
		StubSupport.idleUntil(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals("无相关数据~", text(detail, R.id.tv_tips_aboutData));
		// The unknown picture gives both the empty-data tip and a toast.
		assertEquals("图片不存在~", Screens.toast());
	}

	@Test
	public void newAlbumRefusesEmptyAndLongNamesThenOpensTheSaveForIt() throws Exception {
		StubSupport.login(StubSupport.CAT);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SaveInAlumActivity.class)
				.putExtra("item_id", "1001").putExtra("pic_url", "x").putExtra("title_name", "阳光花园三居室");
		SaveInAlumActivity save = Robolectric.buildActivity(SaveInAlumActivity.class, open).setup().get();
		final ListView albums = Screens.list(save, R.id.pull_refresh_list);
		// Waits until the album list has loaded its two rows before a row is tapped.
		StubSupport.idleUntil(() -> Screens.rows(albums).getCount() == 2);
		albums.performItemClick(null, 1, 1); // 新建灵感辑
		Dialog create = ShadowDialog.getLatestDialog();
		EditText name = (EditText) create.findViewById(R.id.createalumdialog_name_tv);

		// A name of spaces only is refused as empty, so it is trimmed before the check.
		name.setText("   ");
		create.findViewById(R.id.createalumdialog_create_tv).performClick();
		assertEquals("专辑名称不能为空~", Screens.toast());
		// 25 characters are typed, but the field keeps 20, so the input is cut off rather than
		// refused.
		name.setText("一二三四五六七八九十一二三四五六七八九十一二三四五");
		assertEquals(20, name.getText().length());
		// The remaining-characters counter reaches 0 at the 20-character limit.
		assertEquals("剩余0字", text(create.getWindow().getDecorView(), R.id.createalumdialog_limitTips_tv));
		assertTrue(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最多只能输入20个字") != null);
		// Neither refusal closes the dialog or starts the save screen.
		assertTrue(create.isShowing());
		assertNull(shadowOf(save).getNextStartedActivityForResult());

		name.setText("书房灵感");
		create.findViewById(R.id.createalumdialog_create_tv).performClick();
		StubSupport.idleUntil(() -> !create.isShowing());
		// The new album's name and id go to the save screen, which is started for a result.
		IntentForResult next = shadowOf(save).getNextStartedActivityForResult();
		assertEquals("书房灵感", next.intent.getStringExtra("album_name"));
		// The new album is also put into the list at position 1.
		assertEquals("书房灵感", ((IdeaListBean) Screens.rows(albums).getItem(1)).album_name);
		boolean stored = false;
		// CAT's albums are read back from user/info (page 1, 20 per page), so the new id proves
		// the album was stored and not only shown.
		for (JsonElement a : StubSupport.post("user/info", "p", "1", "num", "20").getAsJsonArray("idea_list")) {
			stored |= a.getAsJsonObject().get("album_id").getAsString().equals(next.intent.getStringExtra("album_id"));
		}
		assertTrue(stored);
	}

	@Test
	public void savingAPictureTheAlbumHoldsIsRefused() throws Exception {
		StubSupport.login(StubSupport.CAT);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SaveInAlumDetailActivity.class)
				.putExtra("item_id", "1001").putExtra("pic_url", "x").putExtra("album_id", "106")
				.putExtra("album_name", "我的收藏");
		SaveInAlumDetailActivity confirm = Robolectric.buildActivity(SaveInAlumDetailActivity.class, open)
				.setup().get();
		confirm.findViewById(R.id.tilte_right_tv).performClick();
		Screens.waitForToast("该专辑已收藏过这张图片~");
		// The refused save leaves the screen open.
		assertFalse(confirm.isFinishing());
	}
}
