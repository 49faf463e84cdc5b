/*
 * Drives the my-page activity under Robolectric with Ann logged in before each test, reading the
 * server's data back through StubSupport.post. Each test opens the page through open, which waits
 * until the album grid reaches the expected size. It then acts through grid clicks, dialogs and
 * started activities, and checks both the grid's adapter and what serverAlbums reads from
 * user/info. The rename and describe screens are built from the intents the page started, and
 * their results are handed back with receiveResult, so the page's result handling runs as after a
 * real return. The last test rebuilds the login from a saved Bundle.
 */
package com.pelmemex.app.loging.aboutmy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersFansActivity;
import com.pelmemex.app.designers.DesignersShopActivity;
import com.pelmemex.app.loging.aboutmy.acount.AcountSetActivity;
import com.pelmemex.app.loging.aboutmy.acount.Acount_anli_Activity;
import com.pelmemex.app.loging.aboutmy.acount.MyReciveCommentActivity;
import com.pelmemex.app.loging.aboutmy.showlinggan.EditAlumDescriptionActivity;
import com.pelmemex.app.loging.aboutmy.showlinggan.EditAlumNameActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My page: my albums (list, paging, create, rename, describe, delete), my account tab, recreation. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	/**
	 * Set by open; the recreation test reassigns page itself and never sets grid.
	 */
	private MypageNewFragmentActivity page;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		StubSupport.login(StubSupport.ANN);
	}

	/**
	 * The grid holds one cell more than there are albums: position 0 is the create cell clicked by
	 * createDialog, and albums start at position 1. So with one album, open(1) waits for a count
	 * of 2.
	 */
	private void open(int albums) throws Exception {
		page = Robolectric.buildActivity(MypageNewFragmentActivity.class).setup().get();
		grid = (GridView) page.findViewById(R.id.activity_myPageNew_hgv);
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == albums + 1);
	}

	/**
	 * Albums start at position 1, with the newest first: after a create, album(1) is the new
	 * album, and in the paging test album(26) is the oldest.
	 */
	private GsonBeanUtils.IdeaListBean album(int position) {
		return (GsonBeanUtils.IdeaListBean) grid.getAdapter().getItem(position);
	}

	/** the count on one row of the account tab, once the tab is there */
	private String count(int row) {
		// Returns null while the row is not in the layout yet, so an idleUntil condition like
		// "2".equals(count(...)) can be evaluated before the account tab has loaded and simply
		// stays false.
		View v = page.findViewById(row);
		return v == null ? null : Screens.text(v, R.id.designersdetail_num_tv);
	}

	private static JsonArray serverAlbums() throws Exception {
		// Reads albums straight from the server, page 1 with up to 50 entries, which covers the 26
		// albums the paging test creates.
		return StubSupport.post("user/info", "p", "1", "num", "50").getAsJsonArray("idea_list");
	}

	private Dialog createDialog() {
		// Clicking position 0 opens the create dialog, and getLatestDialog returns the most
		// recently shown dialog, which is that one.
		grid.performItemClick(null, 0, 0);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void myAlbumsAreListedAndANewOneIsCreated() throws Exception {
		open(1);
		assertEquals("Ann", Screens.text(page, R.id.designersdetail_designerName_tv));
		assertEquals("客厅灵感", album(1).album_name);

		Dialog dialog = createDialog();
		Screens.type(dialog.getWindow().getDecorView(), R.id.createalumdialog_name_tv, "卧室灵感");
		// Four characters typed leave 16, so the name limit the tip counts down from is 20.
		assertEquals("剩余16字", Screens.text(dialog.getWindow().getDecorView(), R.id.createalumdialog_limitTips_tv));
		dialog.findViewById(R.id.createalumdialog_create_tv).performClick();
		// One existing album, the new one and the create cell make 3 cells.
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 3);
		assertEquals("卧室灵感", album(1).album_name);
		assertFalse(dialog.isShowing());
		assertTrue(serverAlbums().toString().contains("卧室灵感"));

	}

	@Test
	public void anEmptyOrTooLongAlbumNameIsRefused() throws Exception {
		open(1);
		Dialog dialog = createDialog();
		// Nothing has been typed, so the create click only shows the empty-name toast.
		dialog.findViewById(R.id.createalumdialog_create_tv).performClick();
		assertEquals("专辑名称不能为空~", Screens.toast());

		// The typed text has 24 characters, but the field keeps the first 20 and the tip reaches
		// 0.
		Screens.type(dialog.getWindow().getDecorView(), R.id.createalumdialog_name_tv, "一二三四五六七八九十一二三四五六七八九十多五个字");
		assertEquals(20, Screens.text(dialog.getWindow().getDecorView(), R.id.createalumdialog_name_tv).length());
		assertEquals("剩余0字", Screens.text(dialog.getWindow().getDecorView(), R.id.createalumdialog_limitTips_tv));
		// Neither the empty nor the over-long attempt reached the server: it still holds only the
		// original album.
		assertEquals(1, serverAlbums().size());
	}

	@Test
	public void scrollingToTheBottomLoadsMoreAlbumsUntilTheEnd() throws Exception {
		// Together with the existing album, the server then holds 26 albums.
		for (int i = 0; i < 25; i++) {
			StubSupport.post("album/save", "album_name", "专辑" + i);
		}
		// The first load fills the grid to 20 cells, which is 19 albums plus the create cell; the
		// remaining 7 must come from the next load.
		open(19);
		View scroll = page.findViewById(R.id.observableScrollView);
		// The scroll view is moved past its end and an ACTION_UP is dispatched, the combination
		// the page answers with a load of the next page.
		scroll.scrollTo(0, 100000);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// 26 albums plus the create cell.
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 27);
		// Position 26 is the last album, the original one, since newer albums come first.
		assertEquals("客厅灵感", album(26).album_name);

		scroll.scrollTo(0, 100000);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Repeating the gesture with all 26 albums loaded gives the no-more-data toast instead of
		// a load.
		assertEquals(page.getString(R.string.has_nomore_data), Screens.toast());
	}

	@Test
	public void anAlbumIsRenamedDescribedAndDeleted() throws Exception {
		open(1);
		// The edit icon on album row 1 opens a menu dialog whose entries are picked by their text.
		Screens.row(grid, 1).findViewById(R.id.adapter_mapage_bianji_iv).performClick();
		Screens.clickInDialog("编辑专辑名称");
		ShadowActivity.IntentForResult rename = shadowOf(page).getNextStartedActivityForResult();
		// The rename screen is built here from the exact intent the page asked to start, so it
		// sees the same extras the page put in.
		EditAlumNameActivity nameScreen = Robolectric.buildActivity(EditAlumNameActivity.class, rename.intent).setup().get();
		Screens.type(nameScreen, R.id.editalumname_name_et, "大客厅");
		nameScreen.findViewById(R.id.tilte_right_tv).performClick();
		// Saving goes through the server, so the test waits until the rename screen has set
		// RESULT_OK before passing its result intent back.
		StubSupport.idleUntil(() -> shadowOf(nameScreen).getResultCode() == Activity.RESULT_OK);
		// Delivering the result to the page is what updates the grid cell; without it album(1)
		// would keep its old name.
		shadowOf(page).receiveResult(rename.intent, Activity.RESULT_OK, shadowOf(nameScreen).getResultIntent());
		assertEquals("大客厅", album(1).album_name);

		Screens.row(grid, 1).findViewById(R.id.adapter_mapage_bianji_iv).performClick();
		Screens.clickInDialog("编辑专辑描述");
		ShadowActivity.IntentForResult describe = shadowOf(page).getNextStartedActivityForResult();
		EditAlumDescriptionActivity descScreen = Robolectric.buildActivity(EditAlumDescriptionActivity.class, describe.intent).setup().get();
		Screens.type(descScreen, R.id.editalumdescription_name_et, "朝南, 落地窗");
		descScreen.findViewById(R.id.tilte_right_tv).performClick();
		// The description screen finishes after saving, and its own result code and intent are
		// passed back unchanged.
		StubSupport.idleUntil(descScreen::isFinishing);
		shadowOf(page).receiveResult(describe.intent, shadowOf(descScreen).getResultCode(), shadowOf(descScreen).getResultIntent());
		assertEquals("朝南, 落地窗", album(1).description);
		// get(0) is the only album on the server, so both edits must have been stored there, not
		// just shown.
		assertEquals("大客厅", serverAlbums().get(0).getAsJsonObject().get("album_name").getAsString());
		assertEquals("朝南, 落地窗", serverAlbums().get(0).getAsJsonObject().get("description").getAsString());

		Screens.row(grid, 1).findViewById(R.id.adapter_mapage_bianji_iv).performClick();
		Screens.clickInDialog("删除所选专辑");
		// The first entry asks for confirmation, and this second click confirms it.
		Screens.clickInDialog("删除");
		// Only the create cell remains.
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 1);
		assertEquals(0, serverAlbums().size());
	}

	@Test
	public void theAccountTabShowsCountsAndLeadsToEachList() throws Exception {
		open(1);
		// Switches to the account tab, whose counts load after the switch.
		page.findViewById(R.id.activity_mypage_headView_final_personalAccount_tv).performClick();
		// Ann's case count is 2, and the wait ends only once that row exists and shows it.
		StubSupport.idleUntil(() -> "2".equals(count(R.id.fragment_aboutmy_personalcount_anli_in)));
		assertEquals("3", count(R.id.fragment_aboutmy_personalcount_fans_in));

		// Rows and screens are paired by index; the fans and beFans rows both open
		// DesignersFansActivity and differ only in their extras.
		int[] rows = { R.id.fragment_aboutmy_personalcount_anli_in, R.id.fragment_aboutmy_personalcount_shangping_in,
				R.id.fragment_aboutmy_personalcount_comment_in, R.id.fragment_aboutmy_personalcount_fans_in,
				R.id.fragment_aboutmy_personalcount_beFans_in };
		Class<?>[] screens = { Acount_anli_Activity.class, DesignersShopActivity.class, MyReciveCommentActivity.class,
				DesignersFansActivity.class, DesignersFansActivity.class };
		Intent[] opened = new Intent[rows.length];
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			// Each click must start the screen paired with its row, and the intent is kept for the
			// extra checks below.
			opened[i] = Screens.started(page, screens[i]);
		}
		// The case screen's title carries the same count of 2 shown on the row.
		assertEquals("(2)", opened[0].getStringExtra("title_text"));
		assertEquals("商品辑(1)", opened[1].getStringExtra("title_name"));
		assertTrue(opened[1].getBooleanExtra("personalCountFragmentCome", false));
		// The fans row (index 3) marks its start with whichCome 2.
		assertEquals(2, opened[3].getIntExtra("whichCome", 0));
		assertEquals("关注(1)", opened[4].getStringExtra("title_name"));

		page.findViewById(R.id.fragment_aboutmy_personalcount_acountMenager_in).performClick();
		ShadowActivity.IntentForResult settings = Screens.startedForResult(page, AcountSetActivity.class);
		// A RESULT_OK coming back from account settings makes the page finish.
		shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertTrue(page.isFinishing());
	}

	@Test
	public void aZeroCountOpensNothing() throws Exception {
		// setUp logged Ann in; resetting and logging in Cat gives an account whose case count
		// shows 0.
		StubSupport.fresh();
		StubSupport.login(StubSupport.CAT);
		open(1);
		page.findViewById(R.id.activity_mypage_headView_final_personalAccount_tv).performClick();
		StubSupport.idleUntil(() -> "0".equals(count(R.id.fragment_aboutmy_personalcount_anli_in)));
		page.findViewById(R.id.fragment_aboutmy_personalcount_anli_in).performClick();
		// With a count of 0, the click only shows a toast.
		assertEquals("您还没有案例辑哦~", Screens.toast());
		// No activity was started by the click.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void theLoginSurvivesTheScreenBeingRecreated() throws Exception {
		// setup runs the lifecycle up to resume, so the saved state includes everything written by
		// then.
		ActivityController<MypageNewFragmentActivity> first = Robolectric.buildActivity(MypageNewFragmentActivity.class).setup();
		Bundle saved = new Bundle();
		first.saveInstanceState(saved);
		GsonBeanUtils.exitLoging(); // the process was killed: only the bundle is left

		page = Robolectric.buildActivity(MypageNewFragmentActivity.class).setup(saved).get();
		// User 1 can only come from the bundle, since exitLoging cleared the login; the name shown
		// next confirms it is Ann.
		assertEquals("1", GsonBeanUtils.getLoging().user_id);
		StubSupport.idleUntil(() -> "Ann".equals(Screens.text(page, R.id.designersdetail_designerName_tv)));
	}
}
