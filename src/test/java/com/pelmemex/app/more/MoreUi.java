package com.pelmemex.app.more;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.more.leanothers.LearnOthersFragment;
import com.pelmemex.app.search.popwindow.ShowSaiXuanFindIdeaPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanShopingPopWindow;
import com.pelmemex.app.testsupport.StubSupport;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the More-tab tests: MainActivity's More entries, pulls, row texts. */
class MoreUi {

	/** stand-in server fresh, nobody logged in, the area's static search/filter state cleared */
	static void fresh() throws Exception {
		StubSupport.fresh();
		MainActivity.fragments.clear();
		FindIdeaFragment.searchContent = null;
		LearnOthersFragment.searchContent = null;
		ShoppingFragment.searchContent = null;
		ShowSaiXuanFindIdeaPopWindow.chooseCat_id = "";
		ShowSaiXuanFindIdeaPopWindow.mFindIdeaFitler_subNameBean = null;
		ShowSaiXuanShopingPopWindow.chooseCat_id = "";
		ShowSaiXuanShopingPopWindow.mShoppingFitler_product_sub = null;
	}

	/** starts MainActivity, opens the More tab and taps one of its entries (a RelativeLayout id) */
	static MainActivity openFromMore(int entryId) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_d).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(3).isVisible());
		MainActivity.fragments.get(3).getView().findViewById(entryId).performClick();
		return main;
	}

	/** the view of MainActivity.fragments[index] */
	static View page(int index) {
		return MainActivity.fragments.get(index).getView();
	}

	/** a finger drag on the pull-to-refresh view: up (load more) or down (refresh) */
	static void pull(PullToRefreshBase<?> ptr, boolean up) {
		AbsListView list = (AbsListView) ptr.getRefreshableView();
		for (int i = 0; i < 200 && list.canScrollList(up ? 1 : -1); i++) { // to the end (up) or the start (down) first
			list.scrollListBy(up ? 100 : -100);
		}
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, dy = up ? -300 : 300;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** the text of view `id` in each row the list's adapter makes (header rows skipped) */
	static List<String> column(AbsListView list, int id) {
		List<String> out = new ArrayList<String>();
		int from = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
		for (int i = from; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			out.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return out;
	}
}
