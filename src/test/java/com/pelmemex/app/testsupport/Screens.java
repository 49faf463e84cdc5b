package com.pelmemex.app.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Screen steps the tests share: MainActivity's tabs, lists and their rows, texts, popups, dialogs, toasts, next screens. */
public class Screens {
	private static final int[] TABS = { R.id.tab_rb_a, R.id.tab_rb_b, R.id.tab_rb_c, R.id.tab_rb_d };

	/** MainActivity started, bottom tab `index` (0 home, 1 pictures, 2 designers, 3 more) tapped and its fragment shown */
	public static MainActivity mainTab(int index) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(TABS[index]).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(index).isVisible());
		return main;
	}

	/** the list or grid inside the pull-to-refresh view `id` */
	@SuppressWarnings("unchecked")
	public static <T extends AbsListView> T list(View root, int id) {
		return (T) ((PullToRefreshBase<?>) root.findViewById(id)).getRefreshableView();
	}

	public static <T extends AbsListView> T list(Activity a, int id) {
		return list(a.getWindow().getDecorView(), id);
	}

	/** the list's adapter without its header rows */
	public static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** the row view the list's adapter makes for this position */
	public static View row(AbsListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** the row at adapter position pos (0 is HRecyclerView's header), laid out tall enough to hold every row */
	public static View row(RecyclerView rv, int pos) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 20000);
		return rv.findViewHolderForAdapterPosition(pos).itemView;
	}

	/** a finger drag down HRecyclerView from its first row: a refresh when the list is at its top */
	public static void pull(HRecyclerView rv) {
		long t = SystemClock.uptimeMillis();
		float x = rv.getWidth() / 2f, y = 10;
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 300, 0));
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + 300, 0));
	}

	/** a finger drag on the pull-to-refresh view: up (load more) or down (refresh) */
	public static void pull(PullToRefreshBase<?> ptr, boolean up) {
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
	public static List<String> column(AbsListView list, int id) {
		List<String> out = new ArrayList<String>();
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = from; i < list.getAdapter().getCount(); i++) {
			out.add(text(row(list, i), id));
		}
		return out;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	public static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	public static void type(Activity a, int id, String text) {
		type(a.getWindow().getDecorView(), id, text);
	}

	/** the visible view under root showing exactly this text, or null */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.getVisibility() == View.VISIBLE) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = withText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** clicks the button or sheet item with this text in the dialog shown last */
	public static void clickInDialog(String text) {
		View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		v.performClick();
	}

	/** taps the confirm dialog's negative button ("取消": go on with the cancel) */
	public static void confirmCancel() {
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_neg_bt).performClick();
	}

	/** the popup window shown last */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** in the search popup (SearthViewPopWindow), types the word and taps 搜索 */
	public static void search(PopupWindow search, String word) {
		type(search.getContentView(), R.id.popup_window_et_search, word);
		search.getContentView().findViewById(R.id.popup_window_tv_sure).performClick();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** idles the main looper until the latest toast shows this text */
	public static void waitForToast(String text) throws Exception {
		StubSupport.idleUntil(() -> text.equals(toast()));
	}

	/** the intent the activity started last, checked to open that class */
	public static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** the screen the activity started last, checked to be of that class, started with the same intent */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	/** the request the activity started last for a result, checked to open that class */
	public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> cls) {
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(cls.getName(), request.intent.getComponent().getClassName());
		return request;
	}

	/** the CommentActivity the screen started, run: checks its request code, types text, taps 发表, hands its result back */
	public static CommentActivity comment(Activity from, int requestCode, String text) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, started.intent).setup().get();
		type(c, R.id.et_commentContent, text);
		c.findViewById(R.id.tilte_right_tv).performClick();
		StubSupport.idleUntil(c::isFinishing);
		shadowOf(from).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		return c;
	}
}
