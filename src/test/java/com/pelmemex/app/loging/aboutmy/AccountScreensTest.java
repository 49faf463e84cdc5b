/*
 * Covers screens under my account with Ann logged in by setUp: the case albums list and its
 * compact mode, received comments that can be liked, answered and opened, and settings that rename
 * and log out. rows gives the list's data adapter, whose index 0 is the first item, while ListView
 * positions count the header first. So an item click at position 1 opens item 0. Rows are inflated
 * fresh with getView to see the state after each change.
 */
package com.pelmemex.app.loging.aboutmy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.loging.aboutmy.acount.AcountSetActivity;
import com.pelmemex.app.loging.aboutmy.acount.Acount_anli_Activity;
import com.pelmemex.app.loging.aboutmy.acount.ChageNameActivity;
import com.pelmemex.app.loging.aboutmy.acount.MyReciveCommentActivity;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.SharePrefenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** My account's screens: case albums, received comments, settings (nickname, log out). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		StubSupport.login(StubSupport.ANN);
	}

	private static ListAdapter rows(Activity a) {
		return Screens.rows(Screens.list(a, R.id.pull_refresh_list));
	}

	@Test
	public void caseAlbumsListInStandardAndCompactMode() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Acount_anli_Activity.class);
		// The title text is appended to the screen's title, giving 案例辑(2).
		intent.putExtra("title_text", "(2)");
		Acount_anli_Activity a = Robolectric.buildActivity(Acount_anli_Activity.class, intent).setup().get();
		StubSupport.idleUntil(() -> rows(a).getCount() == 2);
		assertEquals("案例辑(2)", Screens.text(a, R.id.tv_title));
		GsonBeanUtils.OutalbumshowBean first = (GsonBeanUtils.OutalbumshowBean) rows(a).getItem(0);
		View row = rows(a).getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.my_image_view).getVisibility());

		// The right title button switches to compact mode, then offers 标准模式 to switch back.
		// Compact rows hide the picture and show the arrow.
		a.findViewById(R.id.tilte_right_tv).performClick();
		assertEquals("标准模式", Screens.text(a, R.id.tilte_right_tv));
		row = rows(a).getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.my_image_view).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_acount_anli_ivright).getVisibility());

		// Position 1 is the first album after the header, which is item 0 of the adapter.
		Screens.list(a, R.id.pull_refresh_list).performItemClick(null, 1, 0);
		assertEquals(first.album_id, Screens.started(a, FindIdeaDetailActivity.class).getStringExtra("album_id"));
	}

	@Test
	public void receivedCommentsCanBeLikedRepliedAndOpened() throws Exception {
		MyReciveCommentActivity a = Robolectric.buildActivity(MyReciveCommentActivity.class).setup().get();
		StubSupport.idleUntil(() -> rows(a).getCount() == 3);
		int row = -1;
		// Row order is not relied on; comment 5001 is found by its id.
		for (int i = 0; i < 3; i++) {
			if ("5001".equals(((GsonBeanUtils.MyReciveCommentBean) rows(a).getItem(i)).comment_id)) row = i;
		}
		GsonBeanUtils.MyReciveCommentBean bean = (GsonBeanUtils.MyReciveCommentBean) rows(a).getItem(row);
		assertEquals("Cat", bean.nickname);

		View like = rows(a).getView(row, null, null).findViewById(R.id.adapter_myrecivercomment_dianzan_tv);
		like.performClick();
		// The like updates the same bean in place, so the test waits for its status to read yes.
		StubSupport.idleUntil(() -> "yes".equals(bean.comment_status));
		assertEquals("1", bean.like_num);
		like.performClick();
		// A second like is refused with a toast.
		assertEquals("您已经点过赞~", Screens.toast());

		rows(a).getView(row, null, null).findViewById(R.id.adapter_myrecivercomment_huifu_tv).performClick();
		// The reply goes through the comment screen with the replied comment's id, then shows in
		// album 101's detail on the server.
		CommentActivity write = Screens.comment(a, 274, "谢谢喜欢");
		assertEquals("5001", write.getIntent().getStringExtra("comment_id"));
		StubSupport.idleUntil(() -> StubSupport.post("project/detail", "album_id", "101").toString().contains("谢谢喜欢"));

		// Opening the comment leads to the detail of its album, 101.
		rows(a).getView(row, null, null).findViewById(R.id.adapter_myrecivercomment_openDetail_ll).performClick();
		assertEquals("101", Screens.started(a, LeanOthersDetailActivity.class).getStringExtra("album_id"));

		// all three arrived on page 1 (next == 0): pulling up asks for no more
		a.onPullUpToRefresh(null);
		assertEquals(a.getString(R.string.has_nomore_data), Screens.toast());
	}

	@Test
	public void settingsChangeTheNicknameAndLogOut() throws Exception {
		AcountSetActivity set = Robolectric.buildActivity(AcountSetActivity.class).setup().get();
		assertEquals("Ann", Screens.text(set, R.id.acountset_chageName_tv));
		set.findViewById(R.id.acountset_editName_rl).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(set).getNextStartedActivityForResult();
		// Editing the nickname starts the rename screen for a result with request code 280.
		assertEquals(280, edit.requestCode);

		ChageNameActivity name = Robolectric.buildActivity(ChageNameActivity.class, edit.intent).setup().get();
		Screens.type(name, R.id.chageName_et, "Annie");
		// After the five letters of Annie the counter reads 15 left.
		assertEquals("剩余15字", Screens.text(name, R.id.chageName_limitTips));
		name.findViewById(R.id.tilte_right_tv).performClick();
		// RESULT_OK comes once the server accepted the name, which is also stored in the homechart
		// preferences.
		StubSupport.idleUntil(() -> shadowOf(name).getResultCode() == Activity.RESULT_OK);
		assertEquals("Annie", StubSupport.post("user/info").getAsJsonObject("user").get("nickname").getAsString());
		assertEquals("Annie", new SharePrefenceUtil(name, "homechart").getString("nickname"));

		// Passing the result back makes the settings screen show the new name.
		shadowOf(set).receiveResult(edit.intent, Activity.RESULT_OK, null);
		assertEquals("Annie", Screens.text(set, R.id.acountset_chageName_tv));

		// Auto-enter is set first so that the logout can be seen to clear it.
		new SharePrefenceUtil(set, "homechart").saveAutoEnter(true);
		set.findViewById(R.id.bt_exit).performClick();
		Screens.clickInDialog("取消");
		assertFalse(set.isFinishing());
		set.findViewById(R.id.bt_exit).performClick();
		// 确定 logs out, returns RESULT_OK, clears the saved login and turns auto-enter off.
		Screens.clickInDialog("确定");
		assertTrue(set.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		assertNull(GsonBeanUtils.getLoging());
		assertFalse(new SharePrefenceUtil(set, "homechart").getAutoEnter());
	}

	@Test
	public void aBlankOrTakenNicknameIsNotSaved() throws Exception {
		ChageNameActivity name = Robolectric.buildActivity(ChageNameActivity.class).setup().get();
		Screens.type(name, R.id.chageName_et, "Ben");
		name.findViewById(R.id.tilte_right_tv).performClick();
		// A nickname Ben already uses is refused, and the saved login keeps Ann.
		Screens.waitForToast("该昵称已被使用~");
		assertEquals("Ann", GsonBeanUtils.getLoging().nickname);

		Screens.type(name, R.id.chageName_et, "   ");
		name.findViewById(R.id.tilte_right_tv).performClick();
		// A blank nickname closes the screen without saving, so the server still has Ann.
		assertTrue(name.isFinishing());
		assertEquals("Ann", StubSupport.post("user/info").getAsJsonObject("user").get("nickname").getAsString());
	}
}
