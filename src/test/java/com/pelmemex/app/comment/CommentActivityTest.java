/*
 * Robolectric tests of comments on case album 101, run against the stub server in StubSupport.
 * Each test drives the real screens (LeanOthersDetailActivity and CommentActivity) by clicking
 * views. It then checks the result twice: on the phone, through the list rows and toasts, and on
 * the server, by asking StubSupport.post for the album's stored comments. rowOf finds a comment
 * row by its text, and stored finds the matching server record.
 */
package com.pelmemex.app.comment;

import static com.pelmemex.app.testsupport.Screens.row;
import static com.pelmemex.app.testsupport.Screens.text;
import static com.pelmemex.app.testsupport.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Comments (job 4), on a case album's detail screen (album 101 of the seed, comments by Cat and
 * Ben): write one and see it listed, reply to one, like one once.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts from StubSupport.fresh(). After the second call in the empty-comment
		// test, taps expect the login dialog, so after fresh() no user is logged in.
		StubSupport.fresh();
	}

	/**
	 * The comments load asynchronously, so the method waits until the adapter holds more entries
	 * than the list's header views, which means at least one comment row has arrived.
	 */
	private static LeanOthersDetailActivity detail() throws Exception {
		Intent intent = new Intent().putExtra("album_id", "101");
		LeanOthersDetailActivity d = Robolectric.buildActivity(LeanOthersDetailActivity.class, intent).setup().get();
		final ListView lv = Screens.list(d, R.id.pull_refresh_list);
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount());
		return d;
	}

	/** the comment row holding this text */
	private static View rowOf(ListView lv, String content) {
		// Starting at the header count skips the header rows, because adapter positions include
		// them.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
			View v = row(lv, i);
			if (content.equals(text(v, R.id.tv_comentContent))) {
				return v;
			}
		}
		// Throwing here makes a missing comment fail the test with its text in the message.
		throw new AssertionError("no row " + content);
	}

	/** album 101's comments as the server now holds them: content -> comment */
	private static JsonObject stored(String content) throws Exception {
		// Asks the server directly, so the check covers what was saved and not just what the
		// screen shows. It returns null when no comment has this text.
		JsonArray all = StubSupport.post("project/detail", "album_id", "101", "num", "20", "p", "1")
				.getAsJsonArray("comment_content");
		for (JsonElement e : all) {
			if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void writesRepliesAndLikesOnce() throws Exception {
		StubSupport.login(StubSupport.ANN);
		LeanOthersDetailActivity d = detail();
		ListView lv = Screens.list(d, R.id.pull_refresh_list);

		d.findViewById(R.id.activity_leanothers_detail_commentToAlbum_tv).performClick();
		Screens.comment(d, 276, "灯光很温暖");
		View mine = rowOf(lv, "灯光很温暖");
		assertEquals("Ann", text(mine, R.id.tv_commenterName));
		JsonObject saved = stored("灯光很温暖");
		// Ann is logged in and posts as user 1. A comment on the album itself stores a JSON null
		// reply_id.
		assertEquals("1", saved.get("user_id").getAsString());
		assertTrue(saved.get("reply_id").isJsonNull());

		// reply to Cat's comment: "@Cat:" above the box, sent with its comment_id
		rowOf(lv, "客厅的配色太好看了！").findViewById(R.id.tv_commentNum).performClick();
		// The tap starts CommentActivity for a result, so the test builds that activity from the
		// recorded intent to check the "@Cat:" header.
		ShadowActivity.IntentForResult peek = shadowOf(d).peekNextStartedActivityForResult();
		CommentActivity reply = Robolectric.buildActivity(CommentActivity.class, peek.intent).setup().get();
		assertEquals("@Cat:", text(reply, R.id.activity_comment_commentToWhich_tv));
		Screens.comment(d, 272, "谢谢");
		// The reply is saved with 5001, the comment_id of Cat's comment, as its reply_id.
		assertEquals("5001", stored("谢谢").get("reply_id").getAsString());

		// like Ben's comment once; a second tap is refused on the phone
		rowOf(lv, "沙发是哪里买的？").findViewById(R.id.tv_followNum).performClick();
		// The like count updates asynchronously, so each poll looks up the list and the row again
		// until it shows 1.
		StubSupport.idleUntil(() -> "1".equals(text(rowOf(Screens.list(d, R.id.pull_refresh_list), "沙发是哪里买的？"), R.id.tv_followNum)));
		assertEquals("yes", stored("沙发是哪里买的？").get("comment_status").getAsString());
		// Clearing the toasts means the toast checked below can only come from the second tap.
		ShadowToast.reset();
		rowOf(lv, "沙发是哪里买的？").findViewById(R.id.tv_followNum).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你已经对该评论点过赞~", toast());
		// The server's like_num is still 1, so the refused second tap did not count.
		assertEquals("1", stored("沙发是哪里买的？").get("like_num").getAsString());
	}

	@Test
	public void emptyCommentRefusedAndLoggedOutGetsLoginDialog() throws Exception {
		StubSupport.login(StubSupport.ANN);
		Intent intent = new Intent().putExtra("album_id", "101");
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// The send button is tapped with an empty box: a toast refuses it and the screen stays
		// open.
		c.findViewById(R.id.tilte_right_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先输入您想说的话吧~", toast());
		assertFalse(c.isFinishing());
		// The album still has the same 3 comments, so nothing was posted.
		assertEquals(3, StubSupport.post("project/detail", "album_id", "101").getAsJsonArray("comment_content").size());

		StubSupport.fresh();
		LeanOthersDetailActivity d = detail();
		ListView lv = Screens.list(d, R.id.pull_refresh_list);
		// All three entry points (like, reply and comment on the album) must show the login dialog
		// while logged out.
		for (View v : new View[] { rowOf(lv, "沙发是哪里买的？").findViewById(R.id.tv_followNum),
				rowOf(lv, "沙发是哪里买的？").findViewById(R.id.tv_commentNum),
				d.findViewById(R.id.activity_leanothers_detail_commentToAlbum_tv) }) {
			v.performClick();
			Dialog shown = ShadowDialog.getLatestDialog();
			assertTrue(shown instanceof LogingDialog);
			assertTrue(shown.isShowing());
			// Each dialog is dismissed before the next click shows its own.
			shown.dismiss();
		}
		// None of the three taps started an activity.
		assertEquals(null, shadowOf(d).getNextStartedActivity());
	}
}
