// Stand-in for HListView's AbsHListView (it.sephiroth.android.library.widget.AbsHListView): holds the
// row of item views and tells its OnScrollListener which items are in sight and when scrolling
// starts and comes to rest.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(AbsHListView view, int scrollState);

		void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/** The item views, left to right. */
	protected final LinearLayout mItems;
	private OnScrollListener mOnScrollListener;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private int mLastScrollX = -1;

	/** After a touch ends: idle once the list stops moving. */
	private final Runnable mIdleCheck = new Runnable() {
		@Override
		public void run() {
			if (getScrollX() == mLastScrollX) {
				mLastScrollX = -1;
				setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			} else {
				mLastScrollX = getScrollX();
				postDelayed(this, 50);
			}
		}
	};

	public AbsHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mItems = new LinearLayout(context);
		mItems.setOrientation(LinearLayout.HORIZONTAL);
		addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
		reportScroll();
	}

	private void setScrollState(int state) {
		if (state != mScrollState) {
			mScrollState = state;
			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	private void reportScroll() {
		if (mOnScrollListener == null) {
			return;
		}
		int total = mItems.getChildCount();
		int left = getScrollX();
		int right = left + getWidth();
		int first = -1;
		int visible = 0;
		for (int i = 0; i < total; i++) {
			View child = mItems.getChildAt(i);
			if (child.getRight() > left && child.getLeft() < right) {
				if (first < 0) {
					first = i;
				}
				visible++;
			}
		}
		mOnScrollListener.onScroll(this, Math.max(first, 0), visible, total);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		reportScroll();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		reportScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			removeCallbacks(mIdleCheck);
			setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Unlike HListView, which reports fling after a drag only when the finger leaves fast
			// enough and otherwise goes straight to idle, this stub always reports fling, then
			// mIdleCheck reads scrollX every 50 ms and reports idle once two reads match.
			if (mScrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				setScrollState(OnScrollListener.SCROLL_STATE_FLING);
				mLastScrollX = -1;
				post(mIdleCheck);
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
