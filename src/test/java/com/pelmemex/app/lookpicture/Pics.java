package com.pelmemex.app.lookpicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the picture tests: the pictures tab inside MainActivity, and what it shows. */
class Pics {

	/** MainActivity started, the pictures tab (tab_rb_b) tapped and its first page loaded */
	static MainActivity openTab() throws Exception {
		LookpicFragment.searchContent = null;
		final MainActivity main = Screens.mainTab(1);
		StubSupport.idleUntil(() -> main.findViewById(R.id.pull_refresh_grid) != null
				&& grid(main).getAdapter().getCount() > 0);
		return main;
	}

	static GridView grid(Activity main) {
		return Screens.list(main, R.id.pull_refresh_grid);
	}

	static LookpicFragment fragment(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof LookpicFragment) {
				return (LookpicFragment) f;
			}
		}
		throw new AssertionError("pictures tab not shown");
	}

	/** the item ids the grid shows, in order */
	static List<String> shown(GridView grid) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ids.add(((PicItemsBean) grid.getAdapter().getItem(i)).item_id);
		}
		return ids;
	}

	/** the item ids the server answers for photo/slist with these keys */
	static List<String> server(String... keyValues) throws Exception {
		JsonArray items = StubSupport.post("photo/slist", keyValues).getAsJsonArray("items");
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : items) {
			ids.add(e.getAsJsonObject().get("item_id").getAsString());
		}
		return ids;
	}

	/** the grid's position of the picture with this id */
	static int position(GridView grid, String itemId) {
		int at = shown(grid).indexOf(itemId);
		if (at < 0) {
			throw new AssertionError(itemId + " not shown");
		}
		return at;
	}

	/** taps a grid cell and starts the screen it asked for (the big-picture pager) */
	static ActivityController<Lookpic_Viewpage_Activity> openPicture(MainActivity main, String itemId) {
		GridView grid = grid(main);
		int at = position(grid, itemId);
		grid.performItemClick(null, at, at);
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(Lookpic_Viewpage_Activity.class, next).setup();
	}

	/** the pager's page showing the picture at this position */
	static View page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	/** a finger put down at (x, y1) and lifted at (x, y2) */
	static void touch(View v, float x, float y1, float y2) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y1, 0));
		if (y1 != y2) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y2, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y2, 0));
	}

	/** waits until the grid shows what the server answers for photo/slist (page 1) with these keys */
	static List<String> expect(GridView grid, String... keyValues) throws Exception {
		String[] kv = java.util.Arrays.copyOf(keyValues, keyValues.length + 4);
		System.arraycopy(new String[] { "p", "1", "num", "20" }, 0, kv, keyValues.length, 4);
		final List<String> want = server(kv);
		// the app does not cancel a reload still on its way: let every reply land before the next step
		StubSupport.settle(10);
		StubSupport.idleUntil(() -> shown(grid).equals(want));
		return want;
	}

	/** taps a row of the filter list shown last (空间 or 风格) */
	static void pick(int row) {
		((ListView) Screens.popup().getContentView().findViewById(R.id.showsaixuancontentpopwindow_listView))
				.performItemClick(null, row, row);
	}
}
