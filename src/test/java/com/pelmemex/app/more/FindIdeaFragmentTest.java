/*
 * Robolectric tests of the ideas list, opened from the More tab as page 4 of the main pager:
 * listing albums, narrowing by a category from the filter panel, searching by a word, and opening
 * an album. open reaches the list through MoreUi and keeps the pull-to-refresh view and its inner
 * ListView in fields. showing waits until the album-name column equals the given names in that
 * order. A category and a search word combine, and the third test checks that clearing either one,
 * or starting a new search, drops the category.
 */
package com.pelmemex.app.more;

import static com.pelmemex.app.testsupport.Screens.column;
import static com.pelmemex.app.testsupport.Screens.started;
import static com.pelmemex.app.testsupport.Screens.text;
import static com.pelmemex.app.testsupport.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 2: ideas (找灵感): list, filter by category, search word, open an album. */
@RunWith(RobolectricTestRunner.class)
public class FindIdeaFragmentTest {
	private MainActivity main;
	private PullToRefreshListView ptr;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		MoreUi.fresh();
	}

	private void open() throws Exception {
		// The index 4 names the ideas page here, in MoreUi.page, in MoreUi.panel and in the search
		// popup, so they must match.
		main = MoreUi.openFromMore(R.id.fragment_more_rl_findInspiration, 4);
		ptr = (PullToRefreshListView) MoreUi.page(4).findViewById(R.id.pull_refresh_list);
		list = ptr.getRefreshableView();
	}

	private void showing(final String... names) throws Exception {
		// Waits rather than asserts, because each filter or search change reloads the list
		// asynchronously.
		StubSupport.idleUntil(() -> column(list, R.id.tv_albumName).equals(Arrays.asList(names)));
	}

	/** the search popup the title's search icon makes (which=4), with a word confirmed */
	private void search(String word) {
		Screens.search(new SearthViewPopWindow(main, 4), word);
	}

	@Test
	public void listFilterSearchAndOpenAnAlbum() throws Exception {
		open();
		showing("我的收藏", "卧室软装", "客厅灵感");

		PopupWindow panel = MoreUi.panel(4);
		MoreUi.subs(panel, 0).performItemClick(null, 1, 0); // 空间 > 卧室
		showing("卧室软装");
		// The chosen sub-category is named at the top of the panel's category list.
		assertEquals("卧室", column((ListView) panel.getContentView().findViewById(R.id.findideapopwindow_listView),
				R.id.adapter_findideapopwindow_itemName_tv).get(0));
		panel.dismiss();

		search("客厅");
		showing("客厅灵感");

		// Position 1 because one header view sits at position 0, as the 1 + 10 counts below show.
		list.performItemClick(null, 1, 0);
		assertEquals("103", started(main, FindIdeaDetailActivity.class).getStringExtra("album_id"));
	}

	@Test
	public void pagesOfTenUntilAShortPageThenNoMore() throws Exception {
		StubSupport.login(StubSupport.CAT);
		// Eight new albums plus the three seeded ones make 11: a full page of 10, then a short
		// page of 1.
		for (int i = 1; i <= 8; i++) {
			StubSupport.post("album/save", "album_name", "新灵感" + i);
		}
		open();
		// One header row plus the first page of 10.
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 10);
		Screens.pull(ptr, true);
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 11);
		// The seeded album 客厅灵感 falls on the second page, at column index 10.
		assertEquals("客厅灵感", column(list, R.id.tv_albumName).get(10));

		Screens.pull(ptr, true);
		Screens.waitForToast("没有更多数据了~");
		// The short second page ended paging, so the pull added no rows.
		assertEquals(1 + 11, list.getAdapter().getCount());

		Screens.pull(ptr, false); // refresh: page 1 again
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 10);
		// After a pull-down refresh, the refresh tip is shown on the page.
		assertTrue(MoreUi.page(4).findViewById(R.id.tv_refresh_tips).getVisibility() == View.VISIBLE);
	}

	@Test
	public void clearingTheFilterOrSearchingForgetsTheCategory() throws Exception {
		open();
		// The search word stays set while the category is added below, so both apply at once.
		search("灵感");
		showing("客厅灵感");
		PopupWindow panel = MoreUi.panel(4);
		MoreUi.subs(panel, 0).performItemClick(null, 1, 0); // 空间 > 卧室: nothing matches both
		StubSupport.idleUntil(() -> "无相关数据~".equals(text(MoreUi.page(4), R.id.tv_tips_aboutData)));
		// Clearing all filter data drops the category but keeps the search word, so only the
		// search match comes back.
		panel.getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		showing("客厅灵感");
		ListView sub = MoreUi.subs(panel, 0);
		for (int i = 0; i < sub.getCount(); i++) { // no sub-category ticked any more
			assertEquals(View.GONE, row(sub, i).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());
		}
		// Clearing the search word as well brings back all three albums.
		panel.getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		showing("我的收藏", "卧室软装", "客厅灵感");
		panel.dismiss();

		// The panel is fetched again to check that a category chosen before a search does not
		// survive it.
		panel = MoreUi.panel(4);
		MoreUi.subs(panel, 0).performItemClick(null, 1, 0);
		showing("卧室软装");
		panel.dismiss();
		search("客厅"); // a new search starts without the category...
		showing("客厅灵感");
		MoreUi.panel(4).getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		showing("我的收藏", "卧室软装", "客厅灵感"); // ...and clearing it brings none back
	}
}
