/*
 * Calls HomeChartHttpClient's post2 and post2File directly, with a Result handler that records
 * each outcome, and parses replies with GsonBeanUtils beans as the screens do. The post helper
 * turns key/value pairs into RequestParams and waits until the handler holds a body or a non-zero
 * failure type, so each call is finished before the next one starts. The tests cover login then
 * album creation read back through user/info, a follow read back from two endpoints, a multipart
 * upload listed in its album, and refusals whose server message appears as a toast.
 */
package com.pelmemex.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old API client against the stand-in server, called the way the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class HomeChartHttpClientTest {

	/** what one call ended with: the doSuccess text, or the failPageJian type */
	static class Result extends HomeAsyncHttpResponseHandler {
		/**
		 * Null until doSuccess runs; a refused call leaves it null.
		 */
		String body;
		/**
		 * 0 means nothing has failed yet. The waits below rely on every reported failure type
		 * being non-zero.
		 */
		int failType;

		Result(Context c) {
			super(c);
		}

		@Override
		public void doSuccess(int statusCode, Header[] headers, String responseString) {
			body = responseString;
		}

		/**
		 * Left empty because the tests read failures through failPageJian's type.
		 */
		@Override
		public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}

		@Override
		public void failPageJian(int failType) {
			this.failType = failType;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
	}

	private Result post(String path, String... keyValues) throws Exception {
		RequestParams params = new RequestParams();
		// keyValues alternates key and value, so its length must be even.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		final Result r = new Result(context);
		HomeChartHttpClient.post2(context, path, params, r);
		StubSupport.idleUntil(() -> r.body != null || r.failType != 0);
		return r;
	}

	/** LogingActivity's login, then AboutMy_showlingan_Fragment's album/save (sent without ticket) */
	@Test
	public void loginThenCreatedAlbumIsListedAsMine() throws Exception {
		Result login = post("account/login", "username", StubSupport.ANN, "password", StubSupport.PASSWORD);
		GsonBeanUtils.UserMsg msg = new Gson().fromJson(login.body, GsonBeanUtils.UserMsg.class);
		assertEquals("Ann", msg.data.user_info.nickname);
		// Login must come first: album/save is refused with 请先登录~ when nobody is logged in, as
		// wrongInputIsRefusedWithItsMessage shows.
		GsonBeanUtils.setLoging(msg.data.user_info);

		Result created = post("album/save", "album_name", "阳台花园");
		GsonBeanUtils.CreateAlumMsg album = new Gson().fromJson(created.body, GsonBeanUtils.CreateAlumMsg.class);
		assertEquals("阳台花园", album.data.album_name);

		// SaveInAlumActivity's list of my albums (also without ticket) now starts with it
		Result mine = post("user/info", "p", "1", "num", "19", "s", "0");
		GsonBeanUtils.MypageMsg page = new Gson().fromJson(mine.body, GsonBeanUtils.MypageMsg.class);
		// The new album is expected at the head of idea_list, ahead of ANN's seed album.
		assertEquals(album.data.album_id, page.data.idea_list.get(0).album_id);
		assertEquals("Ann", page.data.user.nickname);
	}

	/** a follow changes the designer's profile and the follower's list */
	@Test
	public void followIsReadBack() throws Exception {
		StubSupport.login(StubSupport.CAT);
		post("user/addfollow", "user_id", "4");
		Result profile = post("user", "user_id", "4", "p", "1", "num", "10");
		// The reply names its list idea_list while DesignersDetailMsg expects project_list, so the
		// key is renamed before parsing.
		GsonBeanUtils.DesignersDetailMsg d = new Gson().fromJson(profile.body.replace("idea_list", "project_list"),
				GsonBeanUtils.DesignersDetailMsg.class);
		assertEquals(1, d.data.follow_status);
		// fans_num is a string; CAT's follow of user 4 makes it "1".
		assertEquals("1", d.data.fans_num);
		JsonObject follows = StubSupport.post("user/follow", "p", "1", "num", "10");
		assertTrue(follows.toString().contains("\"user_id\":\"4\""));
	}

	/** ShowLingGanActivity's multipart upload, then its album/show lists the picture */
	@Test
	public void uploadedPictureIsListedInTheAlbum() throws Exception {
		StubSupport.login(StubSupport.ANN);
		File pic = File.createTempFile("faceImage", ".jpg");
		// The file's content is not checked; the test only follows the item_id that the upload
		// returns.
		Files.write(pic.toPath(), new byte[] { 1, 2, 3, 4 });
		RequestParams params = new RequestParams();
		params.put("album_id", "103");
		params.put("pic", pic, "image/jpg");
		final Result upload = new Result(context);
		HomeChartHttpClient.post2File(context, "album/publish", params, upload);
		StubSupport.idleUntil(() -> upload.body != null || upload.failType != 0);
		String itemId = new JSONObject(upload.body).getJSONObject("data").getString("item_id");

		Result show = post("album/show", "p", "1", "num", "15", "album_id", "103");
		GsonBeanUtils.LingganshowMsg list = new Gson().fromJson(show.body, GsonBeanUtils.LingganshowMsg.class);
		// The uploaded picture is expected as the last item on album 103's first page.
		assertEquals(itemId, list.data.items.get(list.data.items.size() - 1).item_id);
	}

	@Test
	public void wrongInputIsRefusedWithItsMessage() throws Exception {
		Result badPassword = post("account/login", "username", StubSupport.ANN, "password", "wrong");
		assertNull(badPassword.body);
		// Each refusal in this test reports failure type 2 and shows the server's message as a
		// toast.
		assertEquals(2, badPassword.failType);
		assertEquals("密码错误~", Screens.toast());

		Result notLoggedIn = post("album/save", "album_name", "x");
		assertEquals(2, notLoggedIn.failType);
		assertEquals("请先登录~", Screens.toast());

		StubSupport.login(StubSupport.ANN);
		// An empty name is refused even after login; the count below shows nothing was created.
		Result emptyName = post("album/save", "album_name", "");
		assertEquals(2, emptyName.failType);
		assertEquals("专辑名称不能为空~", Screens.toast());
		// Ann still has her one seed 灵感辑 only
		assertEquals(1, StubSupport.post("user/info", "p", "1", "num", "20").getAsJsonArray("idea_list").size());
	}
}
