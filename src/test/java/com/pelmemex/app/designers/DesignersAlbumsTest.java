/*
 * Robolectric tests that open a designer's album lists from the profile screen built by
 * DesignersDetailActivityTest.open, against the StubSupport server. Each test checks the list
 * title with its count, waits for the rows to load and compares a column of row texts. It then
 * taps one row and checks the id carried by the intent that was started. rows and tap are
 * package-level helpers for these list checks.
 */
package com.pelmemex.app.designers;

import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import com.pelmemex.app.R;
import com.pelmemex.app.more.ShoppingDetailActivity;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A designer's 灵感辑, 案例辑 and 商品辑 lists, opened from the profile, and the products of one. */
@RunWith(RobolectricTestRunner.class)
public class DesignersAlbumsTest {

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	/** the text of one view in each row (after the list's header rows), each followed by a comma */
	static String rows(AbsListView list, int id) {
		StringBuilder out = new StringBuilder();
		for (String text : Screens.column(list, id)) {
			out.append(text).append(',');
		}
		return out.toString();
	}

	static void tap(AbsListView list, int position) {
		// The adapter position doubles as the row id.
		list.performItemClick(Screens.row(list, position), position, position);
	}

	@Test
	public void inspirationAndCaseAlbumsOpenTheirDetail() throws Exception {
		DesignersDetailActivity ann = DesignersDetailActivityTest.open("1");

		// For Ann this row leads to the 灵感辑 list, as the title checked below shows.
		ann.findViewById(R.id.designersdetail_openAnli_ll).performClick();
		LingganActivity ideas = Screens.next(ann, LingganActivity.class);
		assertEquals("灵感辑(1)", text(ideas, R.id.tv_title));
		AbsListView ideaList = Screens.list(ideas, R.id.pull_refresh_list);
		// The adapter count includes one row before the albums, so 2 means one album, and position
		// 1 is that album.
		StubSupport.idleUntil(() -> ideaList.getAdapter().getCount() == 2);
		assertEquals("客厅灵感,", rows(ideaList, R.id.tv_albumName));
		assertEquals("4,", rows(ideaList, R.id.tv_picNum));
		tap(ideaList, 1);
		assertEquals("103", Screens.started(ideas, FindIdeaDetailActivity.class).getStringExtra("album_id"));

		ann.findViewById(R.id.designersdetail_openLingan_in).performClick();
		OutalbumshowActivity cases = Screens.next(ann, OutalbumshowActivity.class);
		assertEquals("案例辑(2)", text(cases, R.id.tv_title));
		AbsListView caseList = Screens.list(cases, R.id.pull_refresh_list);
		StubSupport.idleUntil(() -> caseList.getAdapter().getCount() == 3);
		assertEquals("湖畔别墅,阳光花园三居室,", rows(caseList, R.id.adapter_outtalbumsow_albumName_tv));
		// Position 2 is the second case, 阳光花园三居室, which is album 101.
		tap(caseList, 2);
		assertEquals("101", Screens.started(cases, LeanOthersDetailActivity.class).getStringExtra("album_id"));
	}

	@Test
	public void productAlbumsAndTheirProducts() throws Exception {
		DesignersDetailActivity ann = DesignersDetailActivityTest.open("1");
		ann.findViewById(R.id.designersdetail_shangping_in).performClick();
		DesignersShopActivity shop = Screens.next(ann, DesignersShopActivity.class);
		assertEquals("商品辑(1)", text(shop, R.id.tv_title));
		AbsListView albums = Screens.list(shop, R.id.pull_refresh_list);
		StubSupport.idleUntil(() -> albums.getAdapter().getCount() == 2);
		assertEquals("Ann的家具,", rows(albums, R.id.tv_albumName));
		assertEquals("3,", rows(albums, R.id.tv_picNum));

		tap(albums, 1);
		DesignersShopCommonityActivity products = Screens.next(shop, DesignersShopCommonityActivity.class);
		assertEquals("Ann的家具", text(products, R.id.tv_title));
		AbsListView grid = Screens.list(products, R.id.pull_refresh_grid);
		// The grid has no row before its products, so its count of 3 equals the three products,
		// and position 1 is the second one, 实木餐桌.
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 3);
		assertEquals("北欧布艺沙发,实木餐桌,单人休闲椅,", rows(grid, R.id.tv_name));
		tap(grid, 1);
		assertEquals("1031", Screens.started(products, ShoppingDetailActivity.class).getStringExtra("item_id"));
	}
}
