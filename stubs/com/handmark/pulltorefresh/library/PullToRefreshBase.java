// Stand-in for Android-PullToRefresh (chrisbanes, com.handmark.pulltorefresh.library.PullToRefreshBase):
// a frame holding the real list/grid. A drag down at its top or up at its bottom, where the mode
// allows it, calls the refresh listeners; onRefreshComplete ends the refresh. The mode comes from
// setMode or the layout attribute ptrMode (declared in res/values/stubs.xml).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.pelmemex.app.R;

public abstract class PullToRefreshBase<T extends AbsListView> extends FrameLayout {

	public enum Mode {
		/**
		 * Only three modes exist here. The library also has DISABLED (0x0) and MANUAL_REFRESH_ONLY
		 * (0x4), so a layout ptrMode of 0 or 4 falls through mapIntToValue to PULL_FROM_START in
		 * this stub instead of turning pulling off.
		 */
		PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3);

		private final int value;

		Mode(int value) {
			this.value = value;
		}

		static Mode mapIntToValue(int value) {
			for (Mode mode : values()) {
				if (mode.value == value) {
					return mode;
				}
			}
			return PULL_FROM_START;
		}

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends AbsListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T mRefreshableView;
	private final int mTouchSlop;
	private Mode mMode;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private float mDownY;
	private boolean mPulling;
	private boolean mPullFromStart;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.value));
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Makes the list or grid, with the layout's attributes (numColumns, divider ...). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final void onRefreshComplete() {
		// Only clears the flag. The library also scrolls its loading header back out of sight.
		mRefreshing = false;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean lastItemVisible;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && listener != null) {
					listener.onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
			}
		});
	}

	private boolean isReadyForPullStart() {
		Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = mRefreshableView.getChildAt(0);
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= mRefreshableView.getPaddingTop());
	}

	private boolean isReadyForPullEnd() {
		Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		return mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1
				&& (last == null || last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mDownY;
			if (!mPulling && !mRefreshing && Math.abs(dy) > mTouchSlop) {
				if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
					mPulling = true;
					mPullFromStart = true;
				} else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
					mPulling = true;
					mPullFromStart = false;
				}
			}
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			onInterceptTouchEvent(event);
			return true;
		case MotionEvent.ACTION_UP:
			// Here any drag past the touch slop refreshes on release. The library first needs the
			// pull to go beyond its header's height, and otherwise snaps back without refreshing.
			if (mPulling) {
				mPulling = false;
				callRefreshListener(mPullFromStart);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			return true;
		}
		return false;
	}

	private void callRefreshListener(boolean fromStart) {
		mRefreshing = true;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}
}
