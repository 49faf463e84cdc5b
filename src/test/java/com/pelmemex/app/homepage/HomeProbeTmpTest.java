package com.pelmemex.app.homepage;

import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.StubSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeProbeTmpTest {
	@Test
	public void probe() throws Exception {
		StubSupport.fresh();
		MainActivity.fragments.clear();
		final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.frag_ptr_list)).getRefreshableView();
		StubSupport.idleUntil(() -> lv.getAdapter().getCount() > 1);
		System.out.println("PROBE count=" + lv.getAdapter().getCount());
	}
}
