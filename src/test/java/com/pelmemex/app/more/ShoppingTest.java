/*
 * Exercises the products page (MainActivity.fragments[6]) and ShoppingDetailActivity against
 * StubSupport's server. It covers the grid's first page, narrowing it by a filter-panel category
 * or a search word, clearing both, a pull-up for the next page, and the detail screen's buy and
 * share buttons. Each test starts from MoreUi.fresh, so static filter and search fields begin
 * empty. The expected names and prices come from the server's seeded products.
 */
package com.pelmemex.app.more;

import static com.pelmemex.app.testsupport.Screens.column;
import static com.pelmemex.app.testsupport.Screens.row;
import static com.pelmemex.app.testsupport.Screens.started;
import static com.pelmemex.app.testsupport.Screens.text;
import static com.pelmemex.app.testsupport.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.webview.JspWebViewActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 5: products (选商品): grid, filter by category, product detail, buy, share. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	@Before
	public void setUp() throws Exception {
		MoreUi.fresh();
	}

	@Test
	public void gridFilterSearchThenDetailBuyAndShare() throws Exception {
		final MainActivity main = MoreUi.openFromMore(R.id.fragment_more_rl_choosePromotion, 6);
		final GridView grid = Screens.list(MoreUi.page(6), R.id.pull_refresh_grid);
		// The grid fills asynchronously, so the wait is for all five names in this exact order,
		// which also fixes the server's default ordering.
		StubSupport.idleUntil(() -> column(grid, R.id.tv_name).equals(
				Arrays.asList("北欧布艺沙发", "实木餐桌", "单人休闲椅", "黄铜吊灯", "床头台灯")));
		assertEquals("¥3999", column(grid, R.id.tv_money).get(0));

		PopupWindow panel = MoreUi.panel(6);
		ListView cats = (ListView) panel.getContentView().findViewById(R.id.findideapopwindow_listView);
		// Picking the sub-category filters the grid at once, with no confirm button tapped.
		MoreUi.subs(panel, 1).performItemClick(null, 0, 0); // 灯具 > 吊灯
		StubSupport.idleUntil(() -> column(grid, R.id.tv_name).equals(Arrays.asList("黄铜吊灯")));
		// Row 1 of the category list echoes the chosen sub-category's name; that is how the panel
		// shows an active filter.
		assertEquals("吊灯", column(cats, R.id.adapter_findideapopwindow_itemName_tv).get(1));

		// Clear-all brings the grid back to all 5, empties the echoed name, and leaves
		// sub-category row 0 unmarked.
		panel.getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 5);
		assertEquals("", column(cats, R.id.adapter_findideapopwindow_itemName_tv).get(1));
		ListView subs = MoreUi.subs(panel, 1);
		assertEquals(View.GONE, row(subs, 0).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());
		// Choosing the same sub-category again after the clear filters the grid to one product
		// again.
		subs.performItemClick(null, 0, 0);
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 1);
		panel.dismiss();

		Screens.search(new SearthViewPopWindow(main, 6), "灯"); // the title's search: a word for products
		StubSupport.idleUntil(() -> column(grid, R.id.tv_name).equals(Arrays.asList("黄铜吊灯", "床头台灯")));
		MoreUi.panel(6).getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 5); // the search's reset category stays off

		// Position 3 of the unfiltered grid is 黄铜吊灯, which has item_id 1033.
		grid.performItemClick(null, 3, 0);
		Intent next = started(main, ShoppingDetailActivity.class);
		assertEquals("1033", next.getStringExtra("item_id"));

		// Robolectric only records started intents, so the detail screen is built separately from
		// the recorded one.
		final Activity d = Robolectric.buildActivity(ShoppingDetailActivity.class, next).setup().get();
		StubSupport.idleUntil(() -> "黄铜吊灯".equals(text(d, R.id.shoppingDeail_commodityName_tv)));
		assertEquals("¥899", text(d, R.id.shoppingDeail_commodityMoney_tv));
		assertEquals("风格: 现代简约", text(d, R.id.shoppingDeail_style_tv));
		assertEquals("客厅餐厅都适用。", text(d, R.id.shoppingDeail_commoditySummary_tv));

		d.findViewById(R.id.shoppingDeail_gotoBuy_bt).performClick();
		// Buy opens the product's shop address in the app's JspWebViewActivity.
		assertEquals("http://shop.example.com/item/4", started(d, JspWebViewActivity.class).getStringExtra("url"));

		d.findViewById(R.id.tilte_right_tv).performClick();
		PopupWindow share = Screens.popup();
		assertTrue(share instanceof CustomShareBoard && share.isShowing());
	}

	@Test
	public void aPullUpAtTheEndLoadsTheNextPageOfProducts() throws Exception {
		// 22 posts (ids 1001 to 1022) on top of the 5 products already in album 107 make 27. That
		// is one full page of 20, leaving 7 for the pull-up.
		StubSupport.login(StubSupport.ANN);
		for (int id = 1001; id <= 1022; id++) { // into Ann's 商品辑: 27 products
			StubSupport.post("item/collection", "album_id", "107", "item_id", "" + id);
		}
		MoreUi.openFromMore(R.id.fragment_more_rl_choosePromotion, 6);
		com.handmark.pulltorefresh.library.PullToRefreshBase<?> ptr =
				(com.handmark.pulltorefresh.library.PullToRefreshBase<?>) MoreUi.page(6).findViewById(R.id.pull_refresh_grid);
		final GridView grid = (GridView) ptr.getRefreshableView();
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 20);
		// The pull-up at the end asks for the next page: 20 + 7 = 27 rows.
		Screens.pull(ptr, true);
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 27);
	}

	@Test
	public void refusedProductLeavesTheScreenEmptyAndADragIsToldByItsDirection() throws Exception {
		final Activity d = Robolectric.buildActivity(ShoppingDetailActivity.class,
				new Intent().putExtra("item_id", "1001")).setup().get(); // a picture, not a product
		Screens.waitForToast("商品不存在~");
		// The refused load leaves the name empty, and the buy button then starts nothing.
		assertEquals("", text(d, R.id.shoppingDeail_commodityName_tv));
		d.findViewById(R.id.shoppingDeail_gotoBuy_bt).performClick();
		assertEquals(null, shadowOf(d).getNextStartedActivity());

		// A drag is judged by comparing the UP point with the DOWN point. Here y goes from 200 to
		// 120 (80 up), giving 上移; the next drag goes from 200 to 260 (60 down), giving 下移.
		d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		d.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 120, 0));
		assertEquals("上移", toast());
		d.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 100, 200, 0));
		d.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 260, 0));
		assertEquals("下移", toast());
	}
}
