package com.pelmemex.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.webview.JspWebViewActivity;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 5: products (选商品): grid, filter by category, product detail, buy, share. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

	@Before
	public void setUp() throws Exception {
		MoreUi.fresh();
	}

	private PopupWindow panel(MainActivity main) throws Exception {
		final PopupWindow before = shadowOf(main.getApplication()).getLatestPopupWindow();
		MoreUi.page(6).findViewById(R.id.main_title_iv_saixuan).performClick();
		StubSupport.idleUntil(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != before);
		return shadowOf(main.getApplication()).getLatestPopupWindow();
	}

	private ListView subs(MainActivity main, ListView cats, int category) {
		cats.performItemClick(null, category, 0);
		return (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.showsaixuancontentpopwindow_listView);
	}

	@Test
	public void gridFilterSearchThenDetailBuyAndShare() throws Exception {
		final MainActivity main = MoreUi.openFromMore(R.id.fragment_more_rl_choosePromotion);
		StubSupport.idleUntil(() -> MainActivity.fragments.get(6).getView() != null);
		final GridView grid = ((PullToRefreshGridView) MoreUi.page(6).findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		StubSupport.idleUntil(() -> MoreUi.column(grid, R.id.tv_name).equals(
				Arrays.asList("北欧布艺沙发", "实木餐桌", "单人休闲椅", "黄铜吊灯", "床头台灯")));
		assertEquals("¥3999", MoreUi.column(grid, R.id.tv_money).get(0));

		PopupWindow panel = panel(main);
		ListView cats = (ListView) panel.getContentView().findViewById(R.id.findideapopwindow_listView);
		subs(main, cats, 1).performItemClick(null, 0, 0); // 灯具 > 吊灯
		StubSupport.idleUntil(() -> MoreUi.column(grid, R.id.tv_name).equals(Arrays.asList("黄铜吊灯")));
		assertEquals("吊灯", MoreUi.column(cats, R.id.adapter_findideapopwindow_itemName_tv).get(1));

		panel.getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 5);
		assertEquals("", MoreUi.column(cats, R.id.adapter_findideapopwindow_itemName_tv).get(1));
		ListView subs = subs(main, cats, 1);
		assertEquals(View.GONE, subs.getAdapter().getView(0, null, subs).findViewById(R.id.adapter_showsaixuancontent_seletor_iv).getVisibility());
		subs.performItemClick(null, 0, 0);
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 1);
		panel.dismiss();

		SearthViewPopWindow search = new SearthViewPopWindow(main, 6); // the title's search: a word for products
		((EditText) search.getContentView().findViewById(R.id.popup_window_et_search)).setText("灯");
		search.getContentView().findViewById(R.id.popup_window_tv_sure).performClick();
		StubSupport.idleUntil(() -> MoreUi.column(grid, R.id.tv_name).equals(Arrays.asList("黄铜吊灯", "床头台灯")));
		panel(main).getContentView().findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv).performClick();
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 5); // the search's reset category stays off

		grid.performItemClick(null, 3, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShoppingDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1033", next.getStringExtra("item_id"));

		final Activity d = Robolectric.buildActivity(ShoppingDetailActivity.class, next).setup().get();
		StubSupport.idleUntil(() -> "黄铜吊灯".equals(((TextView) d.findViewById(R.id.shoppingDeail_commodityName_tv)).getText().toString()));
		assertEquals("¥899", ((TextView) d.findViewById(R.id.shoppingDeail_commodityMoney_tv)).getText().toString());
		assertEquals("风格: 现代简约", ((TextView) d.findViewById(R.id.shoppingDeail_style_tv)).getText().toString());
		assertEquals("客厅餐厅都适用。", ((TextView) d.findViewById(R.id.shoppingDeail_commoditySummary_tv)).getText().toString());

		d.findViewById(R.id.shoppingDeail_gotoBuy_bt).performClick();
		Intent buy = shadowOf(d).getNextStartedActivity();
		assertEquals(JspWebViewActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("http://shop.example.com/item/4", buy.getStringExtra("url"));

		d.findViewById(R.id.tilte_right_tv).performClick();
		PopupWindow share = shadowOf(d.getApplication()).getLatestPopupWindow();
		assertTrue(share instanceof CustomShareBoard && share.isShowing());
	}

	@Test
	public void refusedProductLeavesTheScreenEmptyAndADragIsToldByItsDirection() throws Exception {
		final Activity d = Robolectric.buildActivity(ShoppingDetailActivity.class,
				new Intent().putExtra("item_id", "1001")).setup().get(); // a picture, not a product
		StubSupport.idleUntil(() -> "商品不存在~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((TextView) d.findViewById(R.id.shoppingDeail_commodityName_tv)).getText().toString());
		d.findViewById(R.id.shoppingDeail_gotoBuy_bt).performClick();
		assertEquals(null, shadowOf(d).getNextStartedActivity());

		d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		d.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 100, 0));
		assertEquals("上移", ShadowToast.getTextOfLatestToast());
		d.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 260, 100, 0));
		assertEquals("下移", ShadowToast.getTextOfLatestToast());
	}
}
