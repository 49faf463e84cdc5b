package com.pelmemex.app.core;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.util.StaticMethodUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FrescoCheckTest.App.class)
public class FrescoCheckTest {
	public static class App extends Application {
		@Override
		public void onCreate() {
			super.onCreate();
			getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
			Fresco.initialize(this);
		}
	}

	@Test
	public void frescoRuns() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		SimpleDraweeView v = new SimpleDraweeView(a);
		a.setContentView(v);
		StaticMethodUtil.setFresceImage("http://127.0.0.1:9/x.png", v);
		assertNotNull(Fresco.getImagePipeline());
	}
}
