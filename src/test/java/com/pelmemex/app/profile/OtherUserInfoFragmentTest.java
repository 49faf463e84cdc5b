/*
 * Tests the profile page OtherUserInfoFragment as ShareInsListUserActivity opens it. open builds
 * that activity for an album, waits for the collaborator rows, taps row n, and waits until the
 * fragment in id_main shows a name. The helpers read the fragment's one HRecyclerView: row 0 is
 * the header holding the tabs and buttons, and tab swaps the pictures, subscriptions, collections
 * and albums lists on that same view. Server state is read back with StubSupport.call and ids. In
 * album 103, rows 1, 2 and 3 are users 1 (ANN), 2 and 3 (CAT).
 */
package com.pelmemex.app.profile;

import static com.pelmemex.app.testsupport.Screens.row;
import static com.pelmemex.app.testsupport.Screens.shown;
import static com.pelmemex.app.testsupport.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.designers.DesignersFansActivity;
import com.pelmemex.app.home.activity.JuBaoActivity;
import com.pelmemex.app.home.activity.ShareInsListUserActivity;
import com.pelmemex.app.home.fragment.OtherUserInfoFragment;
import com.pelmemex.app.loging.LogingActivity;
import com.pelmemex.app.loging.aboutmy.showlinggan.EditAlumDescriptionActivity;
import com.pelmemex.app.lookpicture.Photo_linggan_detailActivity;
import com.pelmemex.app.lookpicture.SaveInAlumActivity;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.webview.JspWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The profile page (OtherUserInfoFragment) as its host ShareInsListUserActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoFragmentTest {

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	static HRecyclerView list(OtherUserInfoFragment f) {
		return f.getView().findViewById(R.id.rcy_recyclerview_info);
	}

	/**
	 * Fetched again on every call rather than kept, since the view at position 0 can be rebound as
	 * the list changes.
	 */
	static View header(OtherUserInfoFragment f) {
		return row(list(f), 0);
	}

	static FragmentActivity host(OtherUserInfoFragment f) {
		return f.getActivity();
	}

	/** taps a view of the profile header */
	static void tap(OtherUserInfoFragment f, int id) {
		header(f).findViewById(id).performClick();
	}

	/** switches to a tab (rl_tupian...) and waits for its rows (n of them, plus header and footer) */
	static HRecyclerView tab(OtherUserInfoFragment f, int id, int n) throws Exception {
		tap(f, id);
		HRecyclerView rv = list(f);
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == n + 2);
		return rv;
	}

	/** the popup shown last (BubbleActions, SharePopPublic): taps its entry with that label */
	static void choose(String label) {
		// Only the most recent popup is searched, and it must be showing. Its content view's
		// direct children are cast to TextView, so a label nested deeper or a non-text child
		// breaks the cast.
		PopupWindow pop = Screens.popup();
		assertTrue(pop.isShowing());
		ViewGroup items = (ViewGroup) pop.getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(label)) {
				items.getChildAt(i).performClick();
				return;
			}
		}
		// A missing label fails the test by name rather than leaving the popup open.
		throw new AssertionError("no " + label);
	}

	/** a v2 list of the server for the user, e.g. the tag ids of v2/user/tags */
	static String ids(String path, String userId, String list, String info, String key) throws Exception {
		// Reads data.<list> from the reply and joins each element's <info>.<key> with spaces in
		// server order, e.g. "401 403".
		JsonArray rows = StubSupport.call(path, "user_id", userId).getAsJsonObject("data").getAsJsonArray(list);
		StringBuilder out = new StringBuilder();
		rows.forEach(e -> out.append(e.getAsJsonObject().getAsJsonObject(info).get(key).getAsString()).append(' '));
		return out.toString().trim();
	}

	/** the album's collaborators (ShareInsListUserActivity, extra album_id), then a tap on row n */
	static OtherUserInfoFragment open(String albumId, int n) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(ShareInsListUserActivity.class,
				new Intent().putExtra("album_id", albumId)).setup().get();
		HRecyclerView users = host.findViewById(R.id.hrv_share_ins_list_user);
		// More than 2 means at least one collaborator beyond the two extra rows.
		StubSupport.idleUntil(() -> users.getAdapter().getItemCount() > 2);
		row(users, n).performClick();
		// The tap puts the profile into the host's id_main container; the wait ends once it is
		// attached.
		StubSupport.idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.id_main) != null);
		OtherUserInfoFragment f = (OtherUserInfoFragment) host.getSupportFragmentManager().findFragmentById(R.id.id_main);
		// The name comes from the network reply, so an empty name means the profile has not loaded
		// yet.
		StubSupport.idleUntil(() -> text(header(f), R.id.tv_center_name).length() > 0);
		return f;
	}

	@Test
	public void collaboratorRowOpensTheProfileHeader() throws Exception {
		StubSupport.login(StubSupport.CAT);
		OtherUserInfoFragment f = open("103", 1); // 客厅灵感's creator, Ann
		View h = header(f);
		assertEquals("Ann", text(h, R.id.tv_center_name));
		// User 1 follows 1 user and has 3 fans;
		// fansFollowsWebsiteAndProfessionalDetailsOpenTheirScreens sees the same counts in its
		// titles.
		assertEquals("1", text(h, R.id.tv_center_guanzhu_num));
		assertEquals("3", text(h, R.id.tv_center_fensi_num));
		assertEquals("18张图片", text(h, R.id.tv_pic_num));
		assertEquals("http://ann.example.com", text(h, R.id.tv_center_url));
		assertEquals("十年住宅设计经验，擅长北欧和现代简约风格。", text(h, R.id.tv_center_jieshao));
		assertTrue(shown(h, R.id.iv_info_renzheng) && shown(h, R.id.tv_center_zhuanye_info));
		// CAT already follows user 1 at the start, so the button reads 已关注.
		assertEquals("已关注", text(h, R.id.tv_center_guanzhu_click));
	}

	@Test
	public void followAndUnfollowOthersOnlyAndAskForLoginFirst() throws Exception {
		StubSupport.login(StubSupport.CAT);
		OtherUserInfoFragment ben = open("103", 2);
		assertEquals("已关注", text(header(ben), R.id.tv_center_guanzhu_click));
		tap(ben, R.id.rl_center_guanzhu_click);
		// CAT starts out following user 2. The first tap unfollows, so the label turns to + 关注 and
		// the server's relation reads 0. The second tap restores 1.
		StubSupport.idleUntil(() -> "+ 关注".equals(text(header(ben), R.id.tv_center_guanzhu_click)));
		assertEquals("0", StubSupport.call("v2/user/info", "user_id", "2").getAsJsonObject("data")
				.getAsJsonObject("user_info").get("relation").getAsString());
		tap(ben, R.id.rl_center_guanzhu_click);
		StubSupport.idleUntil(() -> "已关注".equals(text(header(ben), R.id.tv_center_guanzhu_click)));
		assertEquals("1", StubSupport.call("v2/user/info", "user_id", "2").getAsJsonObject("data")
				.getAsJsonObject("user_info").get("relation").getAsString());

		// my own profile has no follow button
		assertFalse(shown(header(open("103", 3)), R.id.rl_center_guanzhu_click));

		StubSupport.fresh(); // logged out: the login screen opens instead
		OtherUserInfoFragment ann = open("103", 1);
		tap(ann, R.id.rl_center_guanzhu_click);
		// When logged out, the follow tap starts LogingActivity for a result instead of calling
		// the server.
		ShadowActivity.IntentForResult login = Screens.startedForResult(host(ann), LogingActivity.class);
		shadowOf(host(ann)).receiveResult(login.intent, Activity.RESULT_CANCELED, null); // still logged out
		// Gives the cancelled login's reload time to finish before the second tap.
		StubSupport.settle(25);
		tap(ann, R.id.rl_center_guanzhu_click);
		login = shadowOf(host(ann)).getNextStartedActivityForResult();
		// back from logging in (no result set): the page reloads Ann's data, not the logged-in user's
		StubSupport.login(StubSupport.CAT);
		shadowOf(host(ann)).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		StubSupport.settle(25);
		StubSupport.idleUntil(() -> list(ann).getAdapter().getItemCount() == 1 + 2);
		assertEquals("客厅灵感", text(row(list(ann), 1), R.id.tv_center_inspirational_name));
		StubSupport.idleUntil(() -> "已关注".equals(text(header(ann), R.id.tv_center_guanzhu_click))); // Cat's follow
	}

	@Test
	public void theFourTabsListTheirDataAndPageToTheEnd() throws Exception {
		OtherUserInfoFragment f = open("103", 1);
		HRecyclerView rv = list(f);
		// The albums list shows on open: user 1 has one album, public and not locked, with 4
		// pictures.
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1 + 2);
		View album = row(rv, 1);
		assertEquals("客厅灵感", text(album, R.id.tv_center_inspirational_name));
		assertEquals("4张图片", text(album, R.id.tv_center_inspirational_pic_num));
		assertTrue(shown(album, R.id.iv_center_inspirational_public));
		assertFalse(shown(album, R.id.iv_center_inspirational_suoding));
		album.performClick();
		assertEquals("103", Screens.started(host(f), FindIdeaDetailActivity.class).getStringExtra("album_id"));

		// 18 pictures fit in one page of 20, so the next request at offset 20 is empty: the footer
		// says 已经到底啦 and the 18 rows stay.
		tab(f, R.id.rl_tupian, 18);
		assertTrue(shown(header(f), R.id.tv_pic_num));
		View pic = row(rv, 1); // newest first
		assertEquals("Ann", text(pic, R.id.tv_name_pic));
		assertEquals("Ann的家具", text(pic, R.id.tv_name_ablum));
		assertFalse(shown(pic, R.id.tv_image_miaosu));
		pic.findViewById(R.id.iv_item_pic).performClick();
		Intent detail = Screens.started(host(f), Photo_linggan_detailActivity.class);
		assertEquals("1032", detail.getStringExtra("item_id"));
		// The picture's bean is also passed parcelled; its big image address is the server's base
		// URL plus pic1032.png.
		GsonBeanUtils.PicItemsBean bean = detail.getParcelableExtra("picItemsBean");
		assertEquals(StubSupport.baseUrl() + "img/pic1032.png", bean.big_image_url);
		f.onLoadMore(); // offset 20 holds nothing
		StubSupport.idleUntil(() -> "已经到底啦".equals(text(rv.getLoadMoreFooterView(), R.id.tvTheEnd)));
		assertEquals(18 + 2, rv.getAdapter().getItemCount());

		tab(f, R.id.rl_dingyue, 2);
		// The header's picture count shows on the pictures tab and is hidden on the subscriptions
		// tab.
		assertFalse(shown(header(f), R.id.tv_pic_num));
		assertEquals("北欧", text(row(rv, 1), R.id.tv_center_sub_name));
		assertEquals("收纳", text(row(rv, 2), R.id.tv_center_sub_name));

		tab(f, R.id.rl_shoucang, 1);
		assertEquals("小户型公寓", text(row(rv, 1), R.id.tv_item_name));
		assertEquals("5张", text(row(rv, 1), R.id.tv_item_num_pic));

		tab(f, R.id.rl_lingganji, 1);
		assertEquals("客厅灵感", text(row(rv, 1), R.id.tv_center_inspirational_name));
	}

	@Test
	public void eachDragDownAtTheTopReloadsTheAlbums() throws Exception {
		StubSupport.login(StubSupport.ANN);
		OtherUserInfoFragment f = open("103", 1);
		HRecyclerView rv = list(f);
		StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1 + 2);
		// Each round creates one album and pulls down at the top, so the count must reach 2 and
		// then 3. This proves every pull reloads, not only the first.
		for (int n = 2; n <= 3; n++) {
			final int albums = n;
			StubSupport.post("album/save", "album_name", "新灵感" + n);
			Screens.pull(rv);
			StubSupport.idleUntil(() -> rv.getAdapter().getItemCount() == albums + 2);
		}
	}

	@Test
	public void aTabWithNothingShowsItsEmptyView() throws Exception {
		// User 2 has no subscriptions, so only the two extra rows remain and the header shows its
		// empty view.
		OtherUserInfoFragment ben = open("103", 2);
		tap(ben, R.id.rl_dingyue);
		StubSupport.idleUntil(() -> shown(header(ben), R.id.rl_center_dingyue_kong));
		assertEquals(0 + 2, list(ben).getAdapter().getItemCount());
	}

	@Test
	public void subscribeAndUnsubscribeATag() throws Exception {
		StubSupport.login(StubSupport.CAT);
		OtherUserInfoFragment f = open("103", 1);
		HRecyclerView rv = tab(f, R.id.rl_dingyue, 2);
		TextView sub = row(rv, 1).findViewById(R.id.tv_center_sub);
		assertEquals("＋ 订阅", sub.getText().toString());
		// The label flips on the tap itself, before the server's reply toast.
		sub.performClick();
		assertEquals("已订阅", sub.getText().toString());
		Screens.waitForToast("订阅成功！");
		// CAT's tag ids (user 3) go from 403 to 401 403 after subscribing, and back to 403 after
		// unsubscribing.
		assertEquals("401 403", ids("v2/user/tags", "3", "tag_list", "tag_info", "tag_id"));
		sub.performClick();
		assertEquals("＋ 订阅", sub.getText().toString());
		Screens.waitForToast("取消订阅成功！");
		assertEquals("403", ids("v2/user/tags", "3", "tag_list", "tag_info", "tag_id"));
	}

	@Test
	public void subscribingLoggedOutIsRefusedByTheServer() throws Exception {
		OtherUserInfoFragment f = open("103", 1);
		row(tab(f, R.id.rl_dingyue, 2), 1).findViewById(R.id.tv_center_sub).performClick();
		// The logged-out tap is refused, and user 1's own tags stay 401 402.
		Screens.waitForToast("订阅失败！");
		assertEquals("401 402", ids("v2/user/tags", "1", "tag_list", "tag_info", "tag_id"));
	}

	@Test
	public void collectUncollectAnAlbumOrEditMyOwnAndOpenItsOwner() throws Exception {
		StubSupport.login(StubSupport.CAT);
		OtherUserInfoFragment f = open("103", 1);
		HRecyclerView rv = tab(f, R.id.rl_shoucang, 1);
		TextView button = row(rv, 1).findViewById(R.id.tv_shoucang);
		assertEquals("＋ 收藏", button.getText().toString());
		button.performClick();
		Screens.waitForToast("收藏成功！");
		assertEquals("已收藏", button.getText().toString());
		// CAT's collections (user 3) go from 103 101 to 103 104 101, since row 1 of this tab is
		// user 2's album 104. Uncollecting removes it again.
		assertEquals("103 104 101", ids("v2/user/collections", "3", "album_list", "album_info", "album_id"));
		button.performClick();
		Screens.waitForToast("取消收藏成功！");
		assertEquals("103 101", ids("v2/user/collections", "3", "album_list", "album_info", "album_id"));

		// the owner's avatar opens the owner's profile inside this one
		row(rv, 1).findViewById(R.id.riv_header).performClick();
		// The owner's profile opens in this fragment's child FragmentManager, not the host's.
		StubSupport.idleUntil(() -> f.getChildFragmentManager().findFragmentById(R.id.id_main) != null);
		OtherUserInfoFragment owner = (OtherUserInfoFragment) f.getChildFragmentManager().findFragmentById(R.id.id_main);
		StubSupport.idleUntil(() -> "Ben".equals(text(header(owner), R.id.tv_center_name)));

		// Ann's albums that Cat collected: Ann may edit them, and still uncollect Ben's
		StubSupport.fresh();
		StubSupport.login(StubSupport.CAT);
		// CAT collects 104 through the server first, so the collections tab below has three rows.
		StubSupport.call("v2/album/collect", "album_id", "104");
		StubSupport.login(StubSupport.ANN);
		OtherUserInfoFragment cat = open("103", 3);
		HRecyclerView cols = tab(cat, R.id.rl_shoucang, 3); // 103, 104 (Ben's), 101
		TextView edit = row(cols, 1).findViewById(R.id.tv_shoucang);
		// ANN owns 103, so its button reads 编辑 and starts EditAlumDescriptionActivity for a result
		// with the album's id and name.
		assertEquals("编辑", edit.getText().toString());
		edit.performClick();
		Intent intent = Screens.startedForResult(host(cat), EditAlumDescriptionActivity.class).intent;
		assertEquals("103", intent.getStringExtra("album_id"));
		assertEquals("客厅灵感", intent.getStringExtra("alumName"));
		TextView bens = row(cols, 2).findViewById(R.id.tv_shoucang);
		assertEquals("已收藏", bens.getText().toString());
		bens.performClick();
		assertEquals("＋ 收藏", bens.getText().toString());
		// The button acts for the logged-in viewer: ANN uncollects 104 from her own list (user 1),
		// which is then empty.
		StubSupport.idleUntil(() -> ids("v2/user/collections", "1", "album_list", "album_info", "album_id").isEmpty());
	}

	@Test
	public void longPressAPictureAddsItToMyAlbumSharesOrReportsIt() throws Exception {
		OtherUserInfoFragment f = open("103", 1);
		HRecyclerView rv = tab(f, R.id.rl_tupian, 18);
		row(rv, 1).findViewById(R.id.iv_item_pic).performLongClick();
		// When logged out, +灵感辑 starts the login screen first.
		choose("+灵感辑"); // logged out
		Screens.startedForResult(host(f), LogingActivity.class);

		StubSupport.login(StubSupport.CAT);
		row(rv, 1).findViewById(R.id.iv_item_pic).performLongClick();
		choose("+灵感辑");
		// Once logged in, it opens SaveInAlumActivity with the picture's id, address and album
		// name.
		Intent save = Screens.started(host(f), SaveInAlumActivity.class);
		assertEquals("1032", save.getStringExtra("item_id"));
		assertEquals(StubSupport.baseUrl() + "img/pic1032.png", save.getStringExtra("pic_url"));
		assertEquals("Ann的家具", save.getStringExtra("title_name"));

		row(rv, 1).findViewById(R.id.iv_item_pic).performLongClick();
		choose("分享");
		choose("微信"); // the share board
		Screens.waitForToast("微信好友分享成功啦");
		StubSupport.settle(25); // the long-pressed picture is saved
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		tap(f, R.id.ib_center_share); // the profile's own share after the picture's
		choose("更多");
		Intent send = shadowOf(host(f)).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The profile's share text names the user and links to their page, and no picture is
		// attached.
		assertEquals("「Ann」在家图收集的图片对装修很有帮助，快来看看http://h5.sample-app.example/user/1",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		row(rv, 1).findViewById(R.id.iv_item_pic).performLongClick();
		choose("举报");
		Intent report = Screens.started(host(f), JuBaoActivity.class);
		assertEquals("1", report.getStringExtra("is_shop"));
		JuBaoActivity jubao = Robolectric.buildActivity(JuBaoActivity.class, report).setup().get();
		assertTrue(jubao.findViewById(R.id.tv_content_right).isShown());
		jubao.findViewById(R.id.tv_content_right).performClick();
		// Confirming with no reason chosen is refused with a toast; choosing rb_jubao_2 lets the
		// report go through and the screen finish.
		Screens.waitForToast("请选择举报原因");
		jubao.findViewById(R.id.rb_jubao_2).performClick();
		jubao.findViewById(R.id.tv_content_right).performClick();
		Screens.waitForToast("举报成功，我们会尽快处理");
		assertTrue(jubao.isFinishing());
	}

	@Test
	public void fansFollowsWebsiteAndProfessionalDetailsOpenTheirScreens() throws Exception {
		OtherUserInfoFragment f = open("103", 1);
		tap(f, R.id.rl_center_fensi);
		Intent fans = Screens.started(host(f), DesignersFansActivity.class);
		assertEquals("1", fans.getStringExtra("user_id"));
		// whichCome 0 opens the fans list and 1 the follows list; the titles carry user 1's
		// counts, 3 and 1.
		assertEquals(0, fans.getIntExtra("whichCome", -1));
		assertEquals("粉丝 (3)", fans.getStringExtra("title_name"));
		tap(f, R.id.rl_center_guanzhu);
		Intent follows = Screens.started(host(f), DesignersFansActivity.class);
		assertEquals(1, follows.getIntExtra("whichCome", -1));
		assertEquals("关注 (1)", follows.getStringExtra("title_name"));
		tap(f, R.id.tv_center_url);
		assertEquals("http://ann.example.com", Screens.started(host(f), JspWebViewActivity.class).getStringExtra("url"));
		tap(f, R.id.tv_center_zhuanye_info);
		assertEquals("1", Screens.started(host(f), DesignersDetailActivity.class).getStringExtra("user_id"));
	}

	@Test
	public void shareTheProfileOrMoreThroughTheSystemAskingForStorage() throws Exception {
		OtherUserInfoFragment f = open("103", 1);
		Screens.waitForToast("请先登录~"); // the unread count's reply to a logged-out user, landed before the share's
		tap(f, R.id.ib_center_share);
		choose("QQ");
		Screens.waitForToast("QQ分享成功啦");

		tap(f, R.id.ib_center_share);
		choose("更多");
		// the storage permission was asked; a refusal is told, and the text is shared
		ShadowActivity.PermissionsRequest asked = shadowOf(host(f)).getLastRequestedPermission();
		host(f).onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		Screens.waitForToast("您没有授权该权限，请在设置中打开授权");
		Intent chooser = shadowOf(host(f)).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("「Ann」在家图收集的图片对装修很有帮助，快来看看http://h5.sample-app.example/user/1",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// with the permission, and no picture loaded on this tab, nothing is saved and the text is shared
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		tap(f, R.id.ib_center_share);
		choose("更多");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(host(f)).getNextStartedActivity().getAction());
	}

	@Test
	public void backReturnsToTheCollaborators() throws Exception {
		OtherUserInfoFragment f = open("103", 1);
		FragmentActivity host = host(f);
		tap(f, R.id.nav_left_imageButton);
		// Back removes the profile from id_main without finishing the host, so the collaborator
		// list shows again.
		StubSupport.idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.id_main) == null);
		assertFalse(host.isFinishing());
		assertEquals("4位合作者", text(host.findViewById(R.id.rl_newer_title), R.id.tv_tital_comment));
	}
}
