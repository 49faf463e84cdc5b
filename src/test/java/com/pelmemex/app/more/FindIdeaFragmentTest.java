package com.pelmemex.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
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
		main = MoreUi.openFromMore(R.id.fragment_more_rl_findInspiration);
		StubSupport.idleUntil(() -> MainActivity.fragments.get(4).getView() != null);
		ptr = (PullToRefreshListView) MoreUi.page(4).findViewById(R.id.pull_refresh_list);
		list = ptr.getRefreshableView();
	}

	private void showing(final String... names) throws Exception {
		StubSupport.idleUntil(() -> MoreUi.column(list, R.id.tv_albumName).equals(Arrays.asList(names)));
	}

	/** taps the filter icon; returns the filter panel */
	private PopupWindow panel() throws Exception {
		final PopupWindow before = shadowOf(main.getApplication()).getLatestPopupWindow();
		MoreUi.page(4).findViewById(R.id.main_title_iv_saixuan).performClick();
		StubSupport.idleUntil(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != before);
		return shadowOf(main.getApplication()).getLatestPopupWindow();
	}

	/** in the panel, taps a category; returns the sub-category list it opens */
	private ListView subs(PopupWindow panel, int category) {
		((ListView) panel.getContentView().findViewById(R.id.findideapopwindow_listView)).performItemClick(null, category, 0);
		return (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.showsaixuancontentpopwindow_listView);
	}

	/** the search popup the title's search icon makes (which=4), with a word confirmed */
	private void search(String word) {
		SearthViewPopWindow search = new SearthViewPopWindow(main, 4);
		((EditText) search.getContentView().findViewById(R.id.popup_window_et_search)).setText(word);
		search.getContentView().findViewById(R.id.popup_window_tv_sure).performClick();
	}

	@Test
	public void listFilterSearchAndOpenAnAlbum() throws Exception {
		open();
		showing("我的收藏", "卧室软装", "客厅灵感");

		PopupWindow panel = panel();
		subs(panel, 0).performItemClick(null, 1, 0); // 空间 > 卧室
		showing("卧室软装");
		assertEquals("卧室", MoreUi.column((ListView) panel.getContentView().findViewById(R.id.findideapopwindow_listView),
				R.id.adapter_findideapopwindow_itemName_tv).get(0));
		panel.dismiss();

		search("客厅");
		showing("客厅灵感");

		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FindIdeaDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("album_id"));
	}

	@Test
	public void pagesOfTenUntilAShortPageThenNoMore() throws Exception {
		StubSupport.login(StubSupport.CAT);
		for (int i = 1; i <= 8; i++) {
			StubSupport.post("album/save", "album_name", "新灵感" + i);
		}
		open();
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 10);
		MoreUi.pull(ptr, true);
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 11);
		assertEquals("客厅灵感", MoreUi.column(list, R.id.tv_albumName).get(10));

		MoreUi.pull(ptr, true);
		StubSupport.idleUntil(() -> "没有更多数据了~".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals(1 + 11, list.getAdapter().getCount());

		MoreUi.pull(ptr, false); // refresh: page 1 again
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 1 + 10);
		assertTrue(MoreUi.page(4).findViewById(R.id.tv_refresh_tips).getVisibility() == View.VISIBLE);
	}

	@Test
	public void clearingTheFilterOrSearchingForgetsTheCategory() throws Exception {
		open();
		search("灵感");
		showing("客厅灵感");
		PopupWindow panel = panel();
		subs(panel, 0).performItemClick(null, 1, 0); // 空间 > 卧室: nothing matches both
		StubSupport.idleUntil(() -> "无相关数据~".equals(((TextView) MoreUi.page(4).findViewById(R.id.tv_tips_aboutData)).getText().toString()));
		panel.getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		showing("客厅灵感");
		ListView sub = subs(panel, 0);
		for (int i = 0; i < sub.getCount(); i++) { // no sub-category ticked any more
			assertEquals(View.GONE, sub.getAdapter().getView(i, null, sub).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());
		}
		panel.getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		showing("我的收藏", "卧室软装", "客厅灵感");
		panel.dismiss();

		panel = panel();
		subs(panel, 0).performItemClick(null, 1, 0);
		showing("卧室软装");
		panel.dismiss();
		search("客厅"); // a new search starts without the category...
		showing("客厅灵感");
		panel().getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		showing("我的收藏", "卧室软装", "客厅灵感"); // ...and clearing it brings none back
	}
}
