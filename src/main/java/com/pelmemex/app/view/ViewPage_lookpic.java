package com.pelmemex.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The big-picture pager. In view-touch mode (a picture being zoomed or moved) the pager leaves
 * the touches to the picture and does not page.
 */
public class ViewPage_lookpic extends ViewPager {
	private boolean viewTouchMode = false;

	public ViewPage_lookpic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewTouchMode(boolean b) {
		viewTouchMode = b;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (viewTouchMode) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (viewTouchMode) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
