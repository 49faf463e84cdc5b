/*
 * Robolectric tests of an idea album's detail screen opened with album_id 103: the header fields,
 * the content block, the comments below the list's header views, likes on the album and on a
 * comment, a new comment, and opening a picture or the author. open builds the screen and waits
 * until the title and at least one comment have loaded. comments counts rows without header views.
 * likes reads follow_num from the server, so a like that reached the server can be told apart from
 * one that is only shown.
 */
package com.pelmemex.app.more;

import static com.pelmemex.app.testsupport.Screens.column;
import static com.pelmemex.app.testsupport.Screens.row;
import static com.pelmemex.app.testsupport.Screens.started;
import static com.pelmemex.app.testsupport.Screens.text;
import static com.pelmemex.app.testsupport.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.lookpicture.Lookpic_Viewpage_Activity;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
		list = Screens.list(a, R.id.pull_refresh_list);
		// Waits for both the header title and a comment row, so no assert runs before both replies
		// have arrived.
		StubSupport.idleUntil(() -> "客厅灵感".equals(text(a, R.id.tv_titleName)) && comments() > 0);
	}

	private int comments() {
		// The adapter's count includes the header views, so they are subtracted.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private String likes() throws Exception {
		// Always reads album 103, the album every test here opens.
		return StubSupport.post("idea/detail", "album_id", "103").get("follow_num").getAsString();
	}

	@Test
	public void headerLikeOnceCommentLikeCommentPictureAndAuthor() throws Exception {
		StubSupport.login(StubSupport.BEN);
		open("103");
		assertEquals("1", text(a, R.id.tv_followNum));
		assertEquals("Ann", text(a, R.id.tv_nickName));
		assertEquals("空间 | 客厅", text(a, R.id.tv_section));
		LinearLayout content = (LinearLayout) a.findViewById(R.id.ll_content);
		assertEquals(1 + 4 + 1, content.getChildCount()); // description, 4 pictures, property table
		assertEquals(1, comments());

		a.findViewById(R.id.activity_findidea_detail_zanToAlbum_tv).performClick();
		// The like raises the header count from 1 to 2, and the server's count too.
		StubSupport.idleUntil(() -> "2".equals(text(a, R.id.tv_followNum)));
		assertEquals("点赞成功~", toast());
		assertEquals("1", text(a, R.id.activity_findidea_detail_zanToAlbum_tv));
		assertEquals("2", likes());
		a.findViewById(R.id.tv_followNum).performClick(); // twice: refused by the screen itself
		assertEquals("你已经赞过~", toast());
		// The server count is still 2, so the screen refused the second like without a request.
		assertEquals("2", likes());

		// comment on the album through CommentActivity, then back with its result
		a.findViewById(R.id.activity_findidea_detail_commentToAlbum_tv).performClick();
		// 275 is the request code this screen is expected to use when it starts CommentActivity.
		CommentActivity comment = Screens.comment(a, 275, "配色很舒服");
		assertEquals(CommentActivity.class.getName(), comment.getIntent().getComponent().getClassName());
		assertEquals("发表评论成功~", toast());
		// The returned comment is inserted at the top of the list.
		assertEquals("配色很舒服", column(list, R.id.tv_comentContent).get(0));

		// like the seed comment (now the second row)
		View row = row(list, list.getHeaderViewsCount() + 1);
		row.findViewById(R.id.tv_followNum).performClick();
		// Only the liked seed comment, now at column index 1, goes from 0 to 1.
		StubSupport.idleUntil(() -> "1".equals(column(list, R.id.tv_followNum).get(1)));

		// Child 0 is the description, so child 2 is the second picture and the pager opens at
		// position 1.
		content.getChildAt(2).findViewById(R.id.my_image_view).performClick();
		Intent pics = started(a, Lookpic_Viewpage_Activity.class);
		assertEquals(1, pics.getIntExtra("position", -1));
		assertEquals(4, ((ArrayList<?>) pics.getSerializableExtra("picItemsBeanList")).size());
		// The value "2" tells the pager which kind of screen started it.
		assertEquals("2", pics.getStringExtra("LeanOthersDetailActivityOrFindIdeaDetailActivityCome"));

		a.findViewById(R.id.ll_nickName).performClick();
		assertEquals("1", started(a, DesignersDetailActivity.class).getStringExtra("user_id"));
	}

	@Test
	public void likeNeedsALoginAndCommentsPageUntilTheLast() throws Exception {
		StubSupport.login(StubSupport.CAT);
		// Twelve comments by CAT plus the seeded one make 13 in all.
		for (int i = 1; i <= 12; i++) {
			StubSupport.post("comment/save", "album_id", "103", "comment_content", "评论" + i);
		}
		// Logging out before opening makes the like button ask for a login.
		com.pelmemex.app.util.GsonBeanUtils.exitLoging();
		open("103");
		assertEquals(3, comments()); // first page: 3
		a.findViewById(R.id.activity_findidea_detail_zanToAlbum_tv).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LogingDialog);
		// The server count stays at 1 because no like was sent.
		assertEquals("1", likes());

		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		Screens.pull(ptr, true);
		StubSupport.idleUntil(() -> comments() == 13); // then 10 from s=3
		Screens.pull(ptr, true);
		Screens.waitForToast("没有更多评论了~");
		// 3 + 10 = 13: the last pull added nothing.
		assertEquals(13, comments());
	}
}
