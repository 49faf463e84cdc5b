package com.pelmemex.app.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.util.StaticMethodUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Test support for the stand-in server (stubs/server) and the main looper.
 *
 * <pre>
 * &#64;Before public void setUp() throws Exception {
 *     StubSupport.fresh();                  // server running on base_url's port, seed data back, nobody logged in
 *     StubSupport.login(StubSupport.ANN);   // optional: a seed user logged in as LogingActivity keeps it
 * }
 * ... start the screen (Robolectric.buildActivity(X.class, intent).setup()) ...
 * StubSupport.idleUntil(() -&gt; list.getCount() &gt; 1);   // idles the main looper until the replies have landed
 * JsonObject data = StubSupport.post("album/show", "album_id", "101", "p", "1", "num", "15");
 *     // read back what the server now holds (the "data" of a status-1 answer; ticket of the login added);
 *     // StubSupport.call(...) gives the whole answer, e.g. to check a refusal's status/info
 * </pre>
 * Seed users (stubs/server/seed.json): ANN (designer, user_id 1), BEN (designer, 2), CAT (plain user, 3);
 * password of each: PASSWORD.
 */
public class StubSupport {
	public static final String ANN = "ann@example.com";
	public static final String BEN = "ben@example.com";
	public static final String CAT = "cat@example.com";
	public static final String PASSWORD = "secret1";

	private static StubServer server;

	/** the app's base URL (R.string.base_url), ending with "/" */
	public static String baseUrl() {
		return RuntimeEnvironment.getApplication().getString(R.string.base_url);
	}

	/**
	 * Starts the server once per test JVM (a second Robolectric sandbox finds the port taken and
	 * uses the running one), puts the seed data back and logs the app out.
	 */
	public static void fresh() throws Exception {
		if (server == null) {
			int port = new URL(baseUrl()).getPort();
			try {
				server = StubServer.start(port, new File("stubs/server/seed.json"));
			} catch (BindException alreadyRunning) {
				// started by another sandbox's copy of this class
			}
		}
		call("__reset");
		GsonBeanUtils.exitLoging();
	}

	/**
	 * logs the seed user in through account/login and keeps it as LogingActivity does
	 * (GsonBeanUtils.setLoging, the "homechart" preferences with auto-enter on); returns it
	 */
	public static GsonBeanUtils.UserBean login(String email) throws Exception {
		JsonObject answer = call("account/login", "username", email, "password", PASSWORD);
		if (answer.get("status").getAsInt() != 1) {
			throw new AssertionError("login refused: " + answer);
		}
		GsonBeanUtils.UserMsg msg = new com.google.gson.Gson().fromJson(answer, GsonBeanUtils.UserMsg.class);
		SharePrefenceUtil share = new SharePrefenceUtil(RuntimeEnvironment.getApplication(), "homechart");
		share.saveAutoEnter(true);
		StaticMethodUtil.saveUserDataToSharePreference(share, msg.data.user_info);
		GsonBeanUtils.setLoging(msg.data.user_info);
		return msg.data.user_info;
	}

	/**
	 * Idles the main looper (where the app's HTTP replies land) with short sleeps until the
	 * condition holds; fails after 20 s.
	 */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached within 20 s");
			}
			Thread.sleep(20);
		}
	}

	/** idles the main looper `rounds` times with short sleeps, letting replies still on their way land */
	public static void settle(int rounds) throws Exception {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** runs the main looper's clock forward by ms (animations, delayed posts) */
	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** posts to the server as the app would (with the login's ticket) and returns "data"; fails on a refusal */
	public static JsonObject post(String path, String... keyValues) throws Exception {
		JsonObject answer = call(path, keyValues);
		if (answer.get("status").getAsInt() != 1) {
			throw new AssertionError(path + " refused: " + answer);
		}
		return answer.getAsJsonObject("data");
	}

	/** posts to the server (with the login's ticket) and returns the whole answer {status, info, data} */
	public static JsonObject call(String path, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
		}
		GsonBeanUtils.UserBean me = GsonBeanUtils.getLoging();
		if (me != null && form.indexOf("ticket=") != 0 && form.indexOf("&ticket=") < 0) {
			form.append("ticket=").append(URLEncoder.encode(me.ticket, "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = c.getOutputStream();
		os.write(form.toString().getBytes("UTF-8"));
		os.close();
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
	}
}
