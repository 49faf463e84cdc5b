package com.pelmemex.app.lookpicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the picture tests: the pictures tab inside MainActivity, and what it shows. */
class Pics {

	/** MainActivity started, the pictures tab (tab_rb_b) tapped and its first page loaded */
	static MainActivity openTab() throws Exception {
		MainActivity.fragments.clear();
		LookpicFragment.searchContent = null;
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_b).performClick();
		StubSupport.idleUntil(() -> main.findViewById(R.id.pull_refresh_grid) != null
				&& grid(main).getAdapter().getCount() > 0);
		return main;
	}

	static GridView grid(Activity main) {
		return ((PullToRefreshGridView) main.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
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

	/** starts the activity the screen asked for last, as Android would */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** the visible view under root showing exactly this text, or null */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.getVisibility() == View.VISIBLE) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** waits until the grid shows what the server answers for photo/slist (page 1) with these keys */
	static List<String> expect(GridView grid, String... keyValues) throws Exception {
		String[] kv = java.util.Arrays.copyOf(keyValues, keyValues.length + 4);
		System.arraycopy(new String[] { "p", "1", "num", "20" }, 0, kv, keyValues.length, 4);
		final List<String> want = server(kv);
		StubSupport.idleUntil(() -> shown(grid).equals(want));
		return want;
	}

	/** taps a row of the filter list shown last (空间 or 风格) */
	static void pick(int row) {
		((ListView) popup().getContentView().findViewById(R.id.showsaixuancontentpopwindow_listView))
				.performItemClick(null, row, row);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
