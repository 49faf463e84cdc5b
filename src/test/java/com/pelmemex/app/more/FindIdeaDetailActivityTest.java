package com.pelmemex.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.lookpicture.Lookpic_Viewpage_Activity;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 3: an idea album's detail (idea/detail): header, pictures, table, comments, likes, comment. */
@RunWith(RobolectricTestRunner.class)
public class FindIdeaDetailActivityTest {
	private FindIdeaDetailActivity a;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		MoreUi.fresh();
	}

	private void open(String albumId) throws Exception {
		a = Robolectric.buildActivity(FindIdeaDetailActivity.class,
				new Intent().putExtra("album_id", albumId)).setup().get();
		list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		StubSupport.idleUntil(() -> "客厅灵感".equals(text(R.id.tv_titleName)) && comments() > 0);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private int comments() {
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private String likes() throws Exception {
		return StubSupport.post("idea/detail", "album_id", "103").get("follow_num").getAsString();
	}

	@Test
	public void headerLikeOnceCommentLikeCommentPictureAndAuthor() throws Exception {
		StubSupport.login(StubSupport.BEN);
		open("103");
		assertEquals("1", text(R.id.tv_followNum));
		assertEquals("Ann", text(R.id.tv_nickName));
		assertEquals("空间 | 客厅", text(R.id.tv_section));
		LinearLayout content = (LinearLayout) a.findViewById(R.id.ll_content);
		assertEquals(1 + 4 + 1, content.getChildCount()); // description, 4 pictures, property table
		assertEquals(1, comments());

		a.findViewById(R.id.activity_findidea_detail_zanToAlbum_tv).performClick();
		StubSupport.idleUntil(() -> "2".equals(text(R.id.tv_followNum)));
		assertEquals("点赞成功~", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(R.id.activity_findidea_detail_zanToAlbum_tv));
		assertEquals("2", likes());
		a.findViewById(R.id.tv_followNum).performClick(); // twice: refused by the screen itself
		assertEquals("你已经赞过~", ShadowToast.getTextOfLatestToast());
		assertEquals("2", likes());

		// comment on the album through CommentActivity, then back with its result
		a.findViewById(R.id.activity_findidea_detail_commentToAlbum_tv).performClick();
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(275, req.requestCode);
		assertEquals(CommentActivity.class.getName(), req.intent.getComponent().getClassName());
		final Activity comment = Robolectric.buildActivity(CommentActivity.class, req.intent).setup().get();
		((EditText) comment.findViewById(R.id.et_commentContent)).setText("配色很舒服");
		comment.findViewById(R.id.tilte_right_tv).performClick();
		StubSupport.idleUntil(() -> comment.isFinishing());
		shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
		assertEquals("发表评论成功~", ShadowToast.getTextOfLatestToast());
		assertEquals("配色很舒服", MoreUi.column(list, R.id.tv_comentContent).get(0));

		// like the seed comment (now the second row)
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		row.findViewById(R.id.tv_followNum).performClick();
		StubSupport.idleUntil(() -> "1".equals(MoreUi.column(list, R.id.tv_followNum).get(1)));

		content.getChildAt(2).findViewById(R.id.my_image_view).performClick();
		Intent pics = shadowOf(a).getNextStartedActivity();
		assertEquals(Lookpic_Viewpage_Activity.class.getName(), pics.getComponent().getClassName());
		assertEquals(1, pics.getIntExtra("position", -1));
		assertEquals(4, ((ArrayList<?>) pics.getSerializableExtra("picItemsBeanList")).size());
		assertEquals("2", pics.getStringExtra("LeanOthersDetailActivityOrFindIdeaDetailActivityCome"));

		a.findViewById(R.id.ll_nickName).performClick();
		Intent author = shadowOf(a).getNextStartedActivity();
		assertEquals(DesignersDetailActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("1", author.getStringExtra("user_id"));
	}

	@Test
	public void likeNeedsALoginAndCommentsPageUntilTheLast() throws Exception {
		StubSupport.login(StubSupport.CAT);
		for (int i = 1; i <= 12; i++) {
			StubSupport.post("comment/save", "album_id", "103", "comment_content", "评论" + i);
		}
		com.pelmemex.app.util.GsonBeanUtils.exitLoging();
		open("103");
		assertEquals(3, comments()); // first page: 3
		a.findViewById(R.id.activity_findidea_detail_zanToAlbum_tv).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LogingDialog);
		assertEquals("1", likes());

		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		MoreUi.pull(ptr, true);
		StubSupport.idleUntil(() -> comments() == 13); // then 10 from s=3
		MoreUi.pull(ptr, true);
		StubSupport.idleUntil(() -> "没有更多评论了~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, comments());
	}
}
