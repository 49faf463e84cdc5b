package com.pelmemex.app.designers;

import static com.pelmemex.app.designers.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanDesignerPopWindow;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The designers tab (tab 2 of MainActivity): list, paging, refresh, search word; the profession / province filter. */
@RunWith(RobolectricTestRunner.class)
public class DesignersFragmentTest {

	private MainActivity host;
	private DesignersFragment tab;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		DesignersFragment.searchContent = null;
		MainActivity.fragments.clear(); // static: filled again by each MainActivity
		host = Robolectric.buildActivity(MainActivity.class).setup().get();
		host.findViewById(R.id.tab_rb_c).performClick();
		tab = (DesignersFragment) MainActivity.fragments.get(2);
		StubSupport.idleUntil(() -> tab.getView() != null);
		list = ((PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
		StubSupport.idleUntil(() -> list.getAdapter().getCount() == 11);
	}

	@After
	public void tearDown() {
		DesignersFragment.searchContent = null;
		MainActivity.fragments.clear();
	}

	/** the nicknames on the rows (after the pull-to-refresh header) */
	private String names() {
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			out.append(text(list.getAdapter().getView(i, null, list), R.id.tv_nickName)).append(',');
		}
		return out.toString();
	}

	private void reloadFor(String names) throws Exception {
		StubSupport.idleUntil(() -> names.equals(names()));
	}

	private static PopupWindow latest() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View popup() {
		return latest().getContentView();
	}

	/** the title's search icon, a word, 搜索 */
	private void search(String word) throws Exception {
		tab.getView().findViewById(R.id.main_title_iv_serch).performClick();
		StubSupport.idleUntil(() -> latest() instanceof SearthViewPopWindow && latest().isShowing());
		View popup = latest().getContentView();
		((EditText) popup.findViewById(R.id.popup_window_et_search)).setText(word);
		popup.findViewById(R.id.popup_window_tv_sure).performClick();
	}

	@Test
	public void browsePagesRefreshesAndSearches() throws Exception {
		assertEquals("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,", names());
		View ann = list.getAdapter().getView(1, null, list);
		assertEquals("室内设计师", text(ann, R.id.tv_profession));
		assertEquals("北京 朝阳", text(ann, R.id.tv_address));
		assertEquals("灵感辑 1", text(ann, R.id.tv_albumsNum));
		assertEquals("案例辑 2", text(ann, R.id.tv_afflatusNum));

		tab.onPullUpToRefresh(null);
		reloadFor("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,Kyo8,");
		tab.onPullUpToRefresh(null);
		assertEquals(host.getString(R.string.has_nomore_data), Screens.toast());
		tab.onPullDownToRefresh(null);
		reloadFor("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,");

		list.performItemClick(null, 2, 2);
		assertEquals("2", Screens.started(host, DesignersDetailActivity.class).getStringExtra("user_id"));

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
		tab.getView().findViewById(R.id.main_title_iv_saixuan).performClick();
		StubSupport.idleUntil(() -> latest() instanceof ShowSaiXuanDesignerPopWindow);
		PopupWindow panel = latest();
		View p = popup();
		assertEquals(0.7f, host.getWindow().getAttributes().alpha, 0.01);
		assertEquals("全部", text(p, R.id.showsaixuandesignerpopwindow_leixingName_tv));
		assertEquals("Kyo", text(p, R.id.showsaixuanDesignerpopwindow_searchName_tv));

		p.findViewById(R.id.showsaixuanloopicpopwindow_space_rl).performClick();
		ListView types = (ListView) popup().findViewById(R.id.showsaixuancontentpopwindow_listView);
		assertEquals("类型", text(popup(), R.id.showsaixuancontentpopwindow_titleName_tv));
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("室内设计师", text(types.getAdapter().getView(1, null, types), R.id.adapter_showsaixuancontent_name_tv));
		types.performItemClick(null, 1, 1);
		assertEquals("室内设计师", text(p, R.id.showsaixuandesignerpopwindow_leixingName_tv));
		reloadFor("Kyo1,Kyo3,Kyo5,Kyo7,");
		// clearing the word keeps the filter
		p.findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		assertEquals(View.GONE, p.findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl).getVisibility());
		reloadFor("Ann,Dan,Kyo1,Kyo3,Kyo5,Kyo7,");

		p.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick();
		ListView cities = (ListView) popup().findViewById(R.id.showsaixuancontentpopwindow_listView);
		cities.performItemClick(null, 2, 2);
		assertEquals("上海", text(p, R.id.showsaixuanDegnerpopwindow_provinceName_tv));
		reloadFor("Dan,Kyo5,Kyo7,");

		// reopened, the panel shows the choice; the tick is on the chosen city
		p.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick();
		cities = (ListView) popup().findViewById(R.id.showsaixuancontentpopwindow_listView);
		assertEquals(View.VISIBLE, cities.getAdapter().getView(2, null, cities).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());
		assertEquals(View.GONE, cities.getAdapter().getView(0, null, cities).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());

		p.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		reloadFor("Ann,Ben,Dan,Kyo1,Kyo2,Kyo3,Kyo4,Kyo5,Kyo6,Kyo7,");
		assertEquals("全部", text(p, R.id.showsaixuanDegnerpopwindow_provinceName_tv));
		p.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv).performClick();
		assertFalse(panel.isShowing());
		assertEquals(1f, host.getWindow().getAttributes().alpha, 0.01);
	}
}
