package com.pelmemex.app.more;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelmemex.app.HomeChartApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpMoreProbeTest {
	@Test
	public void probe() throws Exception {
		System.out.println("PROBE app=" + RuntimeEnvironment.getApplication().getClass() + " inst=" + HomeChartApplication.getInstance() + " fresco=" + Fresco.hasBeenInitialized());
		MoreUi.fresh();
		System.out.println("PROBE after fresh fresco=" + Fresco.hasBeenInitialized());
	}
}
