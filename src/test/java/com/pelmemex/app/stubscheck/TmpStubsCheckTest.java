package com.pelmemex.app.stubscheck;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

@RunWith(RobolectricTestRunner.class)
public class TmpStubsCheckTest {
	List<String> calls = new ArrayList<>();

	void drag(View v, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, y1, 0));
	}

	@Test
	public void check() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(a);
		a.setContentView(root);
		PullToRefreshGridView grid = new PullToRefreshGridView(a,
				Robolectric.buildAttributeSet().addAttribute(R.attr.ptrMode, "both").build());
		root.addView(grid, new FrameLayout.LayoutParams(400, 600));
		List<String> items = new ArrayList<>();
		for (int i = 0; i < 40; i++) items.add("item " + i);
		grid.getRefreshableView().setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, items));
		grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			public void onPullDownToRefresh(PullToRefreshBase<GridView> r) { calls.add("down"); }
			public void onPullUpToRefresh(PullToRefreshBase<GridView> r) { calls.add("up"); }
		});
		root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 400, 600);
		drag(grid, 100, 400);
		assertEquals("[down]", calls.toString());
		drag(grid, 100, 400); // still refreshing
		assertEquals("[down]", calls.toString());
		grid.onRefreshComplete();
		drag(grid, 400, 100); // at top with many items: not at end -> list scrolls
		System.out.println("after up-drag at top: " + calls);

		PullToRefreshListView list = new PullToRefreshListView(a, Robolectric.buildAttributeSet().build());
		root.removeAllViews();
		root.addView(list, new FrameLayout.LayoutParams(400, 600));
		list.getRefreshableView().setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, items.subList(0, 3)));
		final List<Integer> clicks = new ArrayList<>();
		list.getRefreshableView().setOnItemClickListener((p, v, pos, id) -> clicks.add(pos));
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> r) { calls.add("refresh"); }
		});
		root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 400, 600);
		drag(list, 100, 400);
		assertFalse(calls.contains("refresh"));
		drag(list, 400, 100);
		assertTrue(calls.contains("refresh"));
		ListView lv = list.getRefreshableView();
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		assertEquals("[1]", clicks.toString());
		assertEquals(4, lv.getCount());

		HListView h = new HListView(a, Robolectric.buildAttributeSet().build());
		root.removeAllViews();
		root.addView(h, new FrameLayout.LayoutParams(400, 100));
		ArrayAdapter<String> ad = new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new ArrayList<>(items.subList(0, 3)));
		h.setAdapter(ad);
		final List<String> hc = new ArrayList<>();
		h.setOnItemClickListener((AdapterView<?> p, View v, int pos, long id) -> hc.add("pos" + pos));
		ad.add("more");
		root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 400, 100);
		android.view.ViewGroup row = (android.view.ViewGroup) h.getChildAt(0);
		assertEquals(4, row.getChildCount());
		row.getChildAt(2).performClick();
		assertEquals("[pos2]", hc.toString());

		me.samthompson.bubbleactions.BubbleActions.on(h).addAction("x", android.R.drawable.ic_menu_add, () -> hc.add("bubble")).show();
		android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		((android.view.ViewGroup) pw.getContentView()).getChildAt(0).performClick();
		assertEquals("[pos2, bubble]", hc.toString());
		assertFalse(pw.isShowing());
	}
}
