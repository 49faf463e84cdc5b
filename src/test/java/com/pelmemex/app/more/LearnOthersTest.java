/*
 * Robolectric tests of the projects list, opened from the More tab as page 5, and of a project's
 * detail. The list test changes the order, then the style, then clears the filters, each time
 * waiting until the title column equals the expected order. want is a one-element array so that
 * the lambdas, which can capture only effectively final variables, see each new expectation. The
 * detail test logs in as ANN, likes the project once, then hands a comment back to the screen as
 * CommentActivity's result.
 */
package com.pelmemex.app.more;

import static com.pelmemex.app.testsupport.Screens.column;
import static com.pelmemex.app.testsupport.Screens.started;
import static com.pelmemex.app.testsupport.Screens.text;
import static com.pelmemex.app.testsupport.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Job 4: projects (学案例): list, filter by style and order, project detail with its likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class LearnOthersTest {

	@Before
	public void setUp() throws Exception {
		MoreUi.fresh();
	}

	@Test
	public void listFilterByStyleAndOrderThenClearAndOpen() throws Exception {
		final MainActivity main = MoreUi.openFromMore(R.id.fragment_more_rl_learnCase, 5);
		final ListView list = Screens.list(MoreUi.page(5), R.id.pull_refresh_list);
		final String[][] want = { { "创意办公室", "湖畔别墅", "小户型公寓", "阳光花园三居室" } };
		// The default order, waited for because the list loads asynchronously.
		StubSupport.idleUntil(() -> column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));

		PopupWindow panel = MoreUi.panel(5);
		View p = panel.getContentView();
		assertEquals("全部", text(p, R.id.showsaixuanloopicpopwindow_styleName_tv));
		// The panel starts on the default labels for style and order.
		assertEquals("人气最高", text(p, R.id.showsaixuanloopicpopwindow_orderName_tv));

		p.findViewById(R.id.showsaixuanloopicpopwindow_order_rl).performClick(); // 排序: title, 人气最高, 评论最多
		LinearLayout orders = (LinearLayout) Screens.popup().getContentView()
				.findViewById(R.id.showsaixuan_lookpic_order);
		// Child 2 is the third of the order row's children, so it picks the last order listed.
		orders.getChildAt(2).performClick();
		want[0] = new String[] { "阳光花园三居室", "小户型公寓", "创意办公室", "湖畔别墅" };
		StubSupport.idleUntil(() -> column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));

		p.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick(); // 风格: 全部, 北欧, 现代简约, ...
		ListView styles = (ListView) Screens.popup().getContentView()
				.findViewById(R.id.showsaixuancontentpopwindow_listView);
		// Position 2 of the style list narrows the list to the two projects below.
		styles.performItemClick(null, 2, 0);
		want[0] = new String[] { "创意办公室", "湖畔别墅" };
		StubSupport.idleUntil(() -> column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));
		// The panel's style label follows the chosen style.
		assertEquals("现代简约", text(p, R.id.showsaixuanloopicpopwindow_styleName_tv));

		// Clearing puts back the default style label and the original order.
		p.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		want[0] = new String[] { "创意办公室", "湖畔别墅", "小户型公寓", "阳光花园三居室" };
		StubSupport.idleUntil(() -> column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));
		assertEquals("全部", text(p, R.id.showsaixuanloopicpopwindow_styleName_tv));
		panel.dismiss();

		// With one header row first, position 4 is the last of the four projects, album 101.
		list.performItemClick(null, 4, 0);
		assertEquals("101", started(main, LeanOthersDetailActivity.class).getStringExtra("album_id"));
	}

	@Test
	public void detailShowsTheProjectAndTakesOneLikeAndAComment() throws Exception {
		GsonBeanUtils.UserBean ann = StubSupport.login(StubSupport.ANN);
		final Activity a = Robolectric.buildActivity(LeanOthersDetailActivity.class,
				new Intent().putExtra("album_id", "101")).setup().get();
		final ListView list = Screens.list(a, R.id.pull_refresh_list);
		// Waits until the three comments of album 101 have loaded.
		StubSupport.idleUntil(() -> column(list, R.id.tv_comentContent).size() == 3);
		assertEquals("阳光花园三居室", text(a, R.id.tv_titleName));
		// The house type shown is compared with the server's own reply instead of a fixed string.
		assertEquals(StubSupport.post("project/detail", "album_id", "101").getAsJsonObject("property").get("house_type").getAsString(),
				text(a.findViewById(R.id.ll_content), R.id.tv_house_type));

		a.findViewById(R.id.activity_leanothers_detail_zanToAlbum_tv).performClick();
		// One like raises the count to 3.
		StubSupport.idleUntil(() -> "3".equals(text(a, R.id.tv_followNum)));
		a.findViewById(R.id.activity_leanothers_detail_zanToAlbum_tv).performClick();
		assertEquals("你已经赞过~", toast());
		// The server count is still 3 after the second tap, so the refusal happened on the screen.
		assertEquals("3", StubSupport.post("project/detail", "album_id", "101").get("follow_num").getAsString());

		a.findViewById(R.id.activity_leanothers_detail_commentToAlbum_tv).performClick();
		ShadowActivity.IntentForResult req = Screens.startedForResult(a, CommentActivity.class);
		// The screen must start CommentActivity with request code 276.
		assertEquals(276, req.requestCode);
		// The comment is posted to the server here, and its reply is turned into the bean that the
		// screen expects back.
		GsonBeanUtils.CommentContentBean mine = new com.google.gson.Gson().fromJson(StubSupport.post("comment/save",
				"album_id", "101", "comment_content", "户型改得好"), GsonBeanUtils.CommentContentBean.class);
		// The name is filled in from ANN's profile before the bean goes back.
		mine.comment_name = ann.nickname;
		// receiveResult delivers RESULT_OK and the bean to the screen, as if CommentActivity had
		// finished.
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("commentContentBean", mine));
		assertEquals("户型改得好", column(list, R.id.tv_comentContent).get(0));
		// The new comment heads the list, making four rows.
		assertEquals(4, column(list, R.id.tv_comentContent).size());
	}
}
