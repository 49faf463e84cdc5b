package com.pelmemex.app.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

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
		final MainActivity main = MoreUi.openFromMore(R.id.fragment_more_rl_learnCase);
		StubSupport.idleUntil(() -> MainActivity.fragments.get(5).getView() != null);
		final ListView list = ((PullToRefreshListView) MoreUi.page(5).findViewById(R.id.pull_refresh_list)).getRefreshableView();
		final String[][] want = { { "创意办公室", "湖畔别墅", "小户型公寓", "阳光花园三居室" } };
		StubSupport.idleUntil(() -> MoreUi.column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));

		MoreUi.page(5).findViewById(R.id.main_title_iv_saixuan).performClick();
		StubSupport.idleUntil(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
		PopupWindow panel = shadowOf(main.getApplication()).getLatestPopupWindow();
		View p = panel.getContentView();
		assertEquals("全部", ((TextView) p.findViewById(R.id.showsaixuanloopicpopwindow_styleName_tv)).getText().toString());
		assertEquals("人气最高", ((TextView) p.findViewById(R.id.showsaixuanloopicpopwindow_orderName_tv)).getText().toString());

		p.findViewById(R.id.showsaixuanloopicpopwindow_order_rl).performClick(); // 排序: title, 人气最高, 评论最多
		LinearLayout orders = (LinearLayout) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.showsaixuan_lookpic_order);
		orders.getChildAt(2).performClick();
		want[0] = new String[] { "阳光花园三居室", "小户型公寓", "创意办公室", "湖畔别墅" };
		StubSupport.idleUntil(() -> MoreUi.column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));

		p.findViewById(R.id.showsaixuanloopicpopwindow_style_rl).performClick(); // 风格: 全部, 北欧, 现代简约, ...
		ListView styles = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.showsaixuancontentpopwindow_listView);
		styles.performItemClick(null, 2, 0);
		want[0] = new String[] { "创意办公室", "湖畔别墅" };
		StubSupport.idleUntil(() -> MoreUi.column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));
		assertEquals("现代简约", ((TextView) p.findViewById(R.id.showsaixuanloopicpopwindow_styleName_tv)).getText().toString());

		p.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv).performClick();
		want[0] = new String[] { "创意办公室", "湖畔别墅", "小户型公寓", "阳光花园三居室" };
		StubSupport.idleUntil(() -> MoreUi.column(list, R.id.tv_name_title).equals(Arrays.asList(want[0])));
		assertEquals("全部", ((TextView) p.findViewById(R.id.showsaixuanloopicpopwindow_styleName_tv)).getText().toString());
		panel.dismiss();

		list.performItemClick(null, 4, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LeanOthersDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("album_id"));
	}

	@Test
	public void detailShowsTheProjectAndTakesOneLikeAndAComment() throws Exception {
		GsonBeanUtils.UserBean ann = StubSupport.login(StubSupport.ANN);
		final Activity a = Robolectric.buildActivity(LeanOthersDetailActivity.class,
				new Intent().putExtra("album_id", "101")).setup().get();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		StubSupport.idleUntil(() -> MoreUi.column(list, R.id.tv_comentContent).size() == 3);
		assertEquals("阳光花园三居室", ((TextView) a.findViewById(R.id.tv_titleName)).getText().toString());
		View table = ((LinearLayout) a.findViewById(R.id.ll_content)).findViewById(R.id.tv_house_type);
		assertEquals(StubSupport.post("project/detail", "album_id", "101").getAsJsonObject("property").get("house_type").getAsString(),
				((TextView) table).getText().toString());

		a.findViewById(R.id.activity_leanothers_detail_zanToAlbum_tv).performClick();
		StubSupport.idleUntil(() -> "3".equals(((TextView) a.findViewById(R.id.tv_followNum)).getText().toString()));
		a.findViewById(R.id.activity_leanothers_detail_zanToAlbum_tv).performClick();
		assertEquals("你已经赞过~", ShadowToast.getTextOfLatestToast());
		assertEquals("3", StubSupport.post("project/detail", "album_id", "101").get("follow_num").getAsString());

		a.findViewById(R.id.activity_leanothers_detail_commentToAlbum_tv).performClick();
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(276, req.requestCode);
		assertEquals(CommentActivity.class.getName(), req.intent.getComponent().getClassName());
		GsonBeanUtils.CommentContentBean mine = new com.google.gson.Gson().fromJson(StubSupport.post("comment/save",
				"album_id", "101", "comment_content", "户型改得好"), GsonBeanUtils.CommentContentBean.class);
		mine.comment_name = ann.nickname;
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("commentContentBean", mine));
		assertEquals("户型改得好", MoreUi.column(list, R.id.tv_comentContent).get(0));
		assertEquals(4, MoreUi.column(list, R.id.tv_comentContent).size());
	}
}
