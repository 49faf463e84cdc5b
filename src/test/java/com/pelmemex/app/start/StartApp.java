package com.pelmemex.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmemex.app.testsupport.StubSupport;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: starts the app under Robolectric, as its launcher would (see README, "Start the app").
 * It starts the stand-in server, then the screen named by -Dstart.activity (LoadingActivity by default)
 * with the extras of -Dstart.extras, starts each screen the app asks for until -Dstart.until
 * (MainActivity after LoadingActivity), lets the server's replies land, prints the texts on screen
 * and saves a screenshot to ${build.dir}/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	private static final String APP = "com.pelmemex.app";

	@Test
	public void run() throws Exception {
		StubSupport.fresh();
		String login = System.getProperty("start.login", "");
		if (!login.isEmpty()) {
			StubSupport.login(login);
		}
		OnlineConfigAgent.getInstance().setConfigParam("forcibly_update", System.getProperty("forcibly_update", ""));
		if (System.getProperty("update") != null) {
			UmengUpdateAgent.setUpdate(new UpdateResponse(System.getProperty("update")));
		}
		String name = System.getProperty("start.activity", APP + ".LoadingActivity");
		String until = System.getProperty("start.until", name.endsWith(".LoadingActivity") ? APP + ".MainActivity" : name);
		Intent intent = new Intent();
		for (String extra : System.getProperty("start.extras", "").split(",")) {
			putExtra(intent, extra.trim());
		}
		Activity screen = start(name, intent);
		long end = System.currentTimeMillis() + 15000;
		while (!screen.getClass().getName().equals(until) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				screen = start(next.getComponent().getClassName(), next);
			}
			Thread.sleep(20);
		}
		// the screen's replies: wait until its texts stay the same for a second (at most 15 s)
		List<String> texts = null;
		long stable = System.currentTimeMillis();
		end = stable + 15000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - stable < 1000) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			List<String> now = new ArrayList<String>();
			texts(screen.getWindow().getDecorView(), now);
			if (!now.equals(texts)) {
				texts = now;
				stable = System.currentTimeMillis();
			}
		}
		System.out.println("== " + screen.getClass().getName());
		for (String text : texts) {
			System.out.println(text);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			List<String> dialogTexts = new ArrayList<String>();
			texts(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("== dialog");
			for (String text : dialogTexts) {
				System.out.println(text);
			}
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// the first draw starts Fresco's fade-ins; the clock runs on until they end
		root.draw(new Canvas(bitmap));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	private static Activity start(String name, Intent intent) throws Exception {
		intent.setClassName(APP, name);
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/** "key=value" (a String), "key:int=1", "key:long=1" or "key:bool=true" */
	private static void putExtra(Intent intent, String extra) {
		int eq = extra.indexOf('=');
		if (eq < 0) {
			return;
		}
		String key = extra.substring(0, eq), value = extra.substring(eq + 1);
		if (key.endsWith(":int")) {
			intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
		} else if (key.endsWith(":long")) {
			intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
		} else if (key.endsWith(":bool")) {
			intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
		} else {
			intent.putExtra(key, value);
		}
	}

	/** the texts of the views shown, in drawing order, each with its view's id name */
	private static void texts(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
			out.add(id + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
