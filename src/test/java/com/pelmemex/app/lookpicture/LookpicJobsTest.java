/*
 * Runs each job of MainActivity's pictures tab from its start, with StubSupport resetting the
 * server data before every test and logging in only where a test needs it. Pics opens the tab,
 * reads the grid and gives the lists the grid is compared with. Browsing, filtering, the picture
 * pager with its zoom viewer, the two detail screens, saving into an album after logging in, and
 * sharing are each driven through clicks, touches and receiveResult. Screens started for a result
 * are built from the intent that was asked for, and their results are handed back by hand.
 */
package com.pelmemex.app.lookpicture;

import static android.app.Activity.RESULT_OK;
import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.ShowSaiXuanContentPopWindow_lookpicOrder;
import com.pelmemex.app.search.popwindow.ShowSaiXuanLookPicPopWindow;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils.Collection_userBean;
import com.pelmemex.app.util.GsonBeanUtils.IdeaListBean;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.view.CustomShareBoard;
import com.umeng.socialize.controller.UMServiceFactory;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The pictures tab's jobs, each from its start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LookpicJobsTest {

	/**
	 * Only a reset: no user is logged in, which the save test depends on to reach the login
	 * dialog.
	 */
	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	/**
	 * Grid items are PicItemsBean; their title is what the pager shows in its title bar.
	 */
	static String title(GridView grid, int position) {
		return ((PicItemsBean) grid.getAdapter().getItem(position)).title;
	}

	@Test
	public void browseLoadsPagesAndAppliesTheSearchWord() throws Exception {
		MainActivity main = Pics.openTab();
		final GridView grid = Pics.grid(main);
		LookpicFragment tab = Pics.fragment(main);
		// The first load shows page 1 of 20, in server order.
		assertEquals(Pics.server("p", "1", "num", "20"), Pics.shown(grid));

		tab.onPullUpToRefresh(null);
		// Asking for 100 at once gives the whole list, which the paged grid must match exactly
		// after the pull-up.
		final List<String> all = Pics.server("p", "1", "num", "100");
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == all.size());
		assertEquals(all, Pics.shown(grid));

		// the search popup hands a word over this way (SearthViewPopWindow.openOtherFragment)
		LookpicFragment.searchContent = "客厅";
		// Resuming makes the fragment read the static search word, and the pull-down then
		// refreshes the grid with q=客厅.
		tab.fragmentOnresume();
		List<String> found = Pics.expect(grid, "q", "客厅");
		tab.onPullDownToRefresh(null);
		StubSupport.idleUntil(() -> Pics.shown(grid).equals(found));
	}

	@Test
	public void filterBySpaceStyleAndOrderThenClearAll() throws Exception {
		MainActivity main = Pics.openTab();
		GridView grid = Pics.grid(main);
		List<String> before = Pics.shown(grid);
		main.findViewById(R.id.main_title_iv_saixuan).performClick();
		// The filter panel is a popup that appears after the click, so the test waits for it
		// before reading its labels.
		StubSupport.idleUntil(() -> Screens.popup() instanceof ShowSaiXuanLookPicPopWindow);
		PopupWindow panel = Screens.popup();
		View v = panel.getContentView();
		// With no filter chosen, space shows 全部 and order shows 今日热门.
		assertEquals("全部", text(v, R.id.showsaixuanloopicpopwindow_spaceName_tv));
		assertEquals("今日热门", text(v, R.id.showsaixuanloopicpopwindow_orderName_tv));

		v.findViewById(R.id.showsaixuanloopicpopwindow_space_rl).performClick();
		Pics.pick(2); // 卧室, after the "全部" the app adds
		assertEquals("卧室", text(v, R.id.showsaixuanloopicpopwindow_spaceName_tv));
		// The default order is still sent together with the new space filter.
		List<String> bySpace = Pics.expect(grid, "space_id", "2", "orderby", "今日热门");
		assertNotEquals(before, bySpace);

		v.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick();
		Pics.pick(2); // 现代简约
		// A style choice adds to the space filter instead of replacing it.
		Pics.expect(grid, "space_id", "2", "style_id", "2", "orderby", "今日热门");

		v.findViewById(R.id.showsaixuanloopicpopwindow_order_rl).performClick();
		// The order row opens its own popup of choices, on top of the panel.
		assertTrue(Screens.popup() instanceof ShowSaiXuanContentPopWindow_lookpicOrder);
		((View) Screens.withText(Screens.popup().getContentView(), "最新").getParent()).performClick();
		assertEquals("最新", text(v, R.id.showsaixuanloopicpopwindow_orderName_tv));
		Pics.expect(grid, "space_id", "2", "style_id", "2", "orderby", "最新");

		v.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		// Clearing resets the style label, and the grid returns to the unfiltered list seen first.
		assertEquals("全部", text(v, R.id.showsaixuanloopicpopwindow_styleName_tv));
		assertEquals(before, Pics.expect(grid));
		v.findViewById(R.id.showsaixuanloopicpopwindow_order_rl).performClick();
		((View) Screens.withText(Screens.popup().getContentView(), "最新").getParent()).performClick();
		Pics.expect(grid, "orderby", "最新"); // the cleared space and style stay cleared
		v.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv).performClick();
		// The close entry hides the whole filter panel.
		assertFalse(panel.isShowing());
	}

	@Test
	public void pagerSwipesAndTheZoomViewerReturnsWhereItEnded() throws Exception {
		MainActivity main = Pics.openTab();
		GridView grid = Pics.grid(main);
		Lookpic_Viewpage_Activity screen = Pics.openPicture(main, Pics.shown(grid).get(2)).get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.lookpicViewpage_lookpic_vp);
		// The pager opens on the index of the picture picked in the grid, 2 for the third one.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(title(grid, 2), text(screen, R.id.tv_title_left));
		pager.setCurrentItem(3);
		assertEquals(title(grid, 3), text(screen, R.id.tv_title_left));

		Pics.touch(Pics.page(pager, 3), 50, 50, 50); // a tap
		IntentForResult zoom = shadowOf(screen).getNextStartedActivityForResult();
		// The tap on a page opens the zoom viewer with request code 273.
		assertEquals(273, zoom.requestCode);
		PhotoView_viewPager_Activity viewer = Robolectric.buildActivity(PhotoView_viewPager_Activity.class,
				zoom.intent).setup().get();
		// The viewer counts from 1 over the 20 loaded pictures, so pager index 3 shows 4/20.
		assertEquals("4/20", text(viewer, R.id.photoView_viewPager_num_tv));
		((ViewPager) viewer.findViewById(R.id.photoView_view_pager)).setCurrentItem(6);
		assertEquals("7/20", text(viewer, R.id.photoView_viewPager_num_tv));
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
		// Back finishes the viewer with RESULT_OK and an intent carrying where it ended.
		assertEquals(RESULT_OK, shadowOf(viewer).getResultCode());
		shadowOf(screen).receiveResult(zoom.intent, RESULT_OK, shadowOf(viewer).getResultIntent());
		// Index 6 from the viewer becomes the pager's page, and its title follows.
		assertEquals(6, pager.getCurrentItem());
		assertEquals(title(grid, 6), text(screen, R.id.tv_title_left));
	}

	@Test
	public void detailOfACasePictureAndOfAnInspirationPicture() throws Exception {
		MainActivity main = Pics.openTab();
		Lookpic_Viewpage_Activity screen = Pics.openPicture(main, "1017").get(); // 案例辑 "创意办公室"
		screen.findViewById(R.id.lookpicViewpage_detail_iv).performClick();
		// The detail button on a case picture opens the case detail screen.
		final Photo_anli_detailActivity anli = Screens.next(screen, Photo_anli_detailActivity.class);
		// The detail loads from the server, so the test waits for the designer's name before
		// checking the other fields.
		StubSupport.idleUntil(() -> text(anli, R.id.headview_lookpicdetail_nickName_tv).equals("Dan"));
		assertEquals("办公室 1", text(anli, R.id.tv_title_left));
		assertEquals("创意办公室", text(anli, R.id.headview_lookpicdetail_name_tv));
		assertEquals("室内设计师", text(anli, R.id.headview_lookpicdetail_company_tv));
		// One collector: Ann, who saved this picture into 客厅灵感.
		assertEquals("(1)", text(anli, R.id.item_lookpicdetail_colletionNum_tv));
		Collection_userBean collector = (Collection_userBean) Screens.rows(Screens.list(anli, R.id.pull_refresh_list)).getItem(0);
		assertEquals("Ann", collector.nickname);
		assertEquals("客厅灵感", collector.album_name);

		GridView grid = Pics.grid(main);
		screen = Pics.openPicture(main, "1023").get(); // 灵感辑 "客厅灵感"
		ViewPager pager = (ViewPager) screen.findViewById(R.id.lookpicViewpage_lookpic_vp);
		// The page index comes from the grid position of item 1023, so the touch lands on that
		// picture's page.
		Pics.touch(Pics.page(pager, Pics.position(grid, "1023")), 50, 300, 50); // swipe up
		final Photo_linggan_detailActivity linggan = Screens.next(screen, Photo_linggan_detailActivity.class);
		final ViewGroup strip = (ViewGroup) ((HListView) linggan.findViewById(R.id.hListView1)).getChildAt(0);
		// The strip of the album's other pictures fills in after loading; the wait is for 3 cells
		// in its first child.
		StubSupport.idleUntil(() -> strip.getChildCount() == 3);
		assertEquals("客厅灵感 1", text(linggan, R.id.tv_title_left));
		assertEquals("Ann", text(linggan, R.id.headview_lookpicdetail_nickName_tv));
		assertEquals("Ann设计工作室", text(linggan, R.id.headview_lookpicdetail_company_tv));
		assertEquals("本专辑其它图片 （4）", text(linggan, R.id.tv_suoshu));
		assertEquals("(0)", text(linggan, R.id.item_lookpicdetail_colletionNum_tv));

		// a strip picture opens the pager over the strip
		strip.getChildAt(1).findViewById(R.id.photodetail_iv_pic1).performClick();
		Lookpic_Viewpage_Activity again = Screens.next(linggan, Lookpic_Viewpage_Activity.class);
		// The expected title is read from the server's album items at index 1, the same index as
		// the clicked strip cell.
		JsonObject second = StubSupport.post("photo/detail", "item_id", "1023", "p", "1", "num", "10")
				.getAsJsonObject("album").getAsJsonArray("items").get(1).getAsJsonObject();
		assertEquals(second.get("title").getAsString(), text(again, R.id.tv_title_left));
	}

	@Test
	public void saveAPictureIntoMyAlbumAfterLoggingIn() throws Exception {
		MainActivity main = Pics.openTab();
		ActivityController<Lookpic_Viewpage_Activity> c = Pics.openPicture(main, "1023");
		Lookpic_Viewpage_Activity screen = c.get();
		screen.findViewById(R.id.lookpicViewpage_save_tv).performClick();
		// Without a login, saving shows a dialog whose login button starts the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.loging_dialog_loging_bt).performClick();
		assertEquals("com.pelmemex.app.loging.LogingActivity",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The page is paused and stopped as if the login screen covered it, and restarting it
		// after the login carries on with the save as Cat.
		c.pause().stop();
		StubSupport.login(StubSupport.CAT); // what the login screen does
		c.restart().start().resume();

		SaveInAlumActivity save = Screens.next(screen, SaveInAlumActivity.class);
		final ListView albums = Screens.list(save, R.id.pull_refresh_list);
		StubSupport.idleUntil(() -> Screens.rows(albums).getCount() == 2);
		// Row 0 is the create entry; Cat's one album follows at row 1.
		assertEquals("新建灵感辑", ((IdeaListBean) Screens.rows(albums).getItem(0)).album_name);
		assertEquals("我的收藏", ((IdeaListBean) Screens.rows(albums).getItem(1)).album_name);
		// Click position 2 reaches row 1, 我的收藏, because the list's positions run one ahead of the
		// rows read through Screens.rows.
		albums.performItemClick(null, 2, 2);
		IntentForResult pick = shadowOf(save).getNextStartedActivityForResult();
		// Request code 288 is the one the confirm screen's result comes back with.
		assertEquals(288, pick.requestCode);
		final SaveInAlumDetailActivity confirm = Robolectric.buildActivity(SaveInAlumDetailActivity.class,
				pick.intent).setup().get();
		assertEquals("我的收藏", text(confirm, R.id.saveinalumdetail_name_tv));
		// The description is stored without its surrounding spaces, as the server check below
		// shows.
		Screens.type(confirm, R.id.saveinalumdetail_description_et, "  客厅很亮 ");
		confirm.findViewById(R.id.tilte_right_tv).performClick();
		StubSupport.idleUntil(confirm::isFinishing);
		assertEquals("保存成功~", Screens.toast());
		// A null intent is enough, since only the result code is read; it makes the save screen
		// finish too.
		shadowOf(save).receiveResult(pick.intent, shadowOf(confirm).getResultCode(), null);
		assertTrue(save.isFinishing());

		JsonObject got = StubSupport.post("photo/detail", "item_id", "1023", "user_page", "1", "user_num", "10")
				.getAsJsonObject("user_collection").getAsJsonArray("user").get(0).getAsJsonObject();
		// 106 is the album Cat picked, and the collection record on item 1023 now points to it.
		assertEquals("106", got.get("album_id").getAsString());
		assertEquals("客厅很亮", got.get("description").getAsString());
	}

	@Test
	public void shareThePictureOnScreen() throws Exception {
		MainActivity main = Pics.openTab();
		GridView grid = Pics.grid(main);
		Lookpic_Viewpage_Activity screen = Pics.openPicture(main, Pics.shown(grid).get(0)).get();
		((ViewPager) screen.findViewById(R.id.lookpicViewpage_lookpic_vp)).setCurrentItem(1);
		// The share button opens a share board popup.
		screen.findViewById(R.id.lookpicViewpage_share_iv).performClick();
		PopupWindow board = Screens.popup();
		assertTrue(board instanceof CustomShareBoard && board.isShowing());
		board.getContentView().findViewById(R.id.rl_wechat).performClick();
		// The WeChat row shares at once and the board closes.
		assertFalse(board.isShowing()); // the share reported success

		// what went to WeChat: the page on screen
		Object service = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The service keeps what it sent per platform in a private map, which is read through
		// field.
		Object wx = ((Map<?, ?>) field(service, "contents")).get(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
		// The link and the title belong to the picture on screen, page 1, not to page 0 where the
		// pager opened.
		assertEquals("http://m.photos.example/photo/" + Pics.shown(grid).get(1), field(wx, "targetUrl"));
		assertEquals(title(grid, 1), field(wx, "title"));
	}

	/**
	 * Walks from the object's class up through its superclasses and returns the first field with
	 * this name, so a field declared in a subclass hides a same-named one higher up; it throws
	 * only after every class has been checked.
	 */
	static Object field(Object o, String name) throws Exception {
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				// Needed for private fields such as the share service's contents.
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException next) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
