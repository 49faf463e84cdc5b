/*
 * Exercises the designers tab of MainActivity: the first page of ten designers, paging up and
 * down, opening a profile, the title search and the filter panel with its profession and province
 * lists. Each step changes the tab's query and then waits, through reloadFor, until the shown
 * nicknames match, because loading finishes asynchronously. The search word lives in a static
 * field of DesignersFragment, so it is cleared both before and after every test.
 */
package com.pelmemex.app.designers;

import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanDesignerPopWindow;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The designers tab (tab 2 of MainActivity): list, paging, refresh, search word; the profession / province filter. */
@RunWith(RobolectricTestRunner.class)
public class DesignersFragmentTest {

	private MainActivity host;
	private DesignersFragment tab;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		// Cleared before the tab is built, so a word left by an earlier test cannot narrow the
		// first load.
		DesignersFragment.searchContent = null;
		host = Screens.mainTab(2);
		tab = (DesignersFragment) MainActivity.fragments.get(2);
		list = Screens.list(tab.getView(), R.id.pull_refresh_list);
		// Eleven items are the list header plus the first page of ten designers.
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 11);
	}

	@After
	public void tearDown() {
		DesignersFragment.searchContent = null;
	}

	/** the nicknames on the rows (after the pull-to-refresh header) */
	private String names() {
		// Nicknames are joined with a comma after each one, so the expected strings end with a
		// comma.
		return DesignersAlbumsTest.rows(list, R.id.tv_nickName);
	}

	private void reloadFor(String names) throws Exception {
		// Polls until the nicknames equal the given string, so a page still showing old data keeps
		// it waiting.
		StubSupport.idleUntil(() -> names.equals(names()));
	}

	/** the title's search icon, a word, 搜索 */
	private void search(String word) throws Exception {
		tab.getView().findViewById(R.id.main_title_iv_serch).performClick();
		// The search box is a popup window, so the test waits until the search popup is the
		// current one and showing.
		StubSupport.idleUntil(() -> Screens.popup() instanceof SearthViewPopWindow && Screens.popup().isShowing());
		Screens.search(Screens.popup(), word);
	}

	@Test
	public void browsePagesRefreshesAndSearches() throws Exception {
		assertEquals("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,", names());
		View ann = Screens.row(list, 1);
		assertEquals("室内设计师", text(ann, R.id.tv_profession));
		assertEquals("北京 朝阳", text(ann, R.id.tv_address));
		assertEquals("灵感辑 1", text(ann, R.id.tv_albumsNum));
		assertEquals("案例辑 2", text(ann, R.id.tv_afflatusNum));

		// Pulling up loads the next page, which holds only Kyo8.
		tab.onPullUpToRefresh(null);
		reloadFor("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,Kyo8,");
		tab.onPullUpToRefresh(null);
		// A second pull-up finds no further page, and its toast is checked without waiting.
		assertEquals(host.getString(R.string.has_nomore_data), Screens.toast());
		// Pulling down starts over from the first page, dropping Kyo8 again.
		tab.onPullDownToRefresh(null);
		reloadFor("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,");

		// Position 2 is Ben, the second row after the header, whose id 2 is passed to the profile
		// screen.
		list.performItemClick(null, 2, 2);
		assertEquals("2", Screens.started(host, DesignersDetailActivity.class).getStringExtra("user_id"));

		// The word narrows the list to the eight Kyo designers, all on one page.
		search("Kyo");
		reloadFor("Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,Kyo8,");
		search("nobody");
		StubSupport.idleUntil(() -> tab.getView().findViewById(R.id.tv_tips_aboutData).getVisibility() == View.VISIBLE);
		assertEquals("无相关数据~", text(tab.getView(), R.id.tv_tips_aboutData));
	}

	@Test
	public void filterByProfessionAndProvinceThenClear() throws Exception {
		search("Kyo");
		reloadFor("Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,Kyo8,");
		// The filter panel opens over the search result and dims the host window to 0.7 alpha.
		tab.getView().findViewById(R.id.main_title_iv_saixuan).performClick();
		StubSupport.idleUntil(() -> Screens.popup() instanceof ShowSaiXuanDesignerPopWindow);
		// Kept because Screens.popup() later returns the nested list popups, while the closing
		// check needs this panel.
		PopupWindow panel = Screens.popup();
		View p = Screens.popup().getContentView();
		assertEquals(0.7f, host.getWindow().getAttributes().alpha, 0.01);
		assertEquals("全部", text(p, R.id.showsaixuandesignerpopwindow_leixingName_tv));
		assertEquals("Kyo", text(p, R.id.showsaixuanDesignerpopwindow_searchName_tv));

		// The type row opens a second popup with three entries, and row 1 is 室内设计师.
		p.findViewById(R.id.showsaixuanloopicpopwindow_space_rl).performClick();
		ListView types = (ListView) Screens.popup().getContentView().findViewById(R.id.showsaixuancontentpopwindow_listView);
		assertEquals("类型", text(Screens.popup().getContentView(), R.id.showsaixuancontentpopwindow_titleName_tv));
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("室内设计师", text(Screens.row(types, 1), R.id.adapter_showsaixuancontent_name_tv));
		types.performItemClick(null, 1, 1);
		assertEquals("室内设计师", text(p, R.id.showsaixuandesignerpopwindow_leixingName_tv));
		// The profession combines with the word, so only the odd-numbered Kyo designers remain.
		reloadFor("Kyo1,Kyo3,Kyo5,Kyo7,");
		// clearing the word keeps the filter
		p.findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		assertEquals(View.GONE, p.findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl).getVisibility());
		// With the word cleared the list widens to every designer of that profession: Ann and Dan
		// plus the four Kyo ones.
		reloadFor("Ann,Dan,Kyo1,Kyo3,Kyo5,Kyo7,");

		p.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick();
		ListView cities = (ListView) Screens.popup().getContentView().findViewById(R.id.showsaixuancontentpopwindow_listView);
		// Position 2 of the province list is 上海, which leaves Dan, Kyo5 and Kyo7.
		cities.performItemClick(null, 2, 2);
		assertEquals("上海", text(p, R.id.showsaixuanDegnerpopwindow_provinceName_tv));
		reloadFor("Dan,Kyo5,Kyo7,");

		// reopened, the panel shows the choice; the tick is on the chosen city
		p.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick();
		cities = (ListView) Screens.popup().getContentView().findViewById(R.id.showsaixuancontentpopwindow_listView);
		assertEquals(View.VISIBLE, Screens.row(cities, 2).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());
		assertEquals(View.GONE, Screens.row(cities, 0).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());

		// Clearing everything returns to the unfiltered first page and resets the province label.
		p.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		reloadFor("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,");
		assertEquals("全部", text(p, R.id.showsaixuanDegnerpopwindow_provinceName_tv));
		// Closing dismisses the panel and restores full window alpha.
		p.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv).performClick();
		assertFalse(panel.isShowing());
		assertEquals(1f, host.getWindow().getAttributes().alpha, 0.01);
	}
}
