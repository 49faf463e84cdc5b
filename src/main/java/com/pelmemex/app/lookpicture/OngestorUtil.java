/*
 * Gesture listener that tells a ViewPage_lookpic whether to treat a gesture as paging, by calling
 * setViewTouchMode from onFling. The other callbacks only log. onDown returns true so a
 * GestureDetector keeps delivering the rest of the gesture.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.ViewPage_lookpic;

public class OngestorUtil implements GestureDetector.OnGestureListener {
	private Context mContext;
	private ViewPage_lookpic mLookpicViewpage_lookpic_vp;

	public OngestorUtil(Context mContext, ViewPage_lookpic mLookpicViewpage_lookpic_vp) {
		this.mContext = mContext;
		this.mLookpicViewpage_lookpic_vp = mLookpicViewpage_lookpic_vp;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.i("111", "onDown");
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.i("111", "onShowPress");

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.i("111", "onSingleTapUp");

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Log.i("111", "onScroll");

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.i("111", "onLongPress");

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.i("111", "onFling");
		// A fling slower than 100 px/s vertically passes true. For example, a velocityY of -60
		// gives true.
		if (Math.abs(velocityY) < 100) {
			mLookpicViewpage_lookpic_vp.setViewTouchMode(true);
			return true;
		} else {
			if (e1 != null && e2 != null) {
				Log.i("111", "e1 =" + e1.getY() + "  e2 =" + e2.getY() + "  velocityX =" + velocityX + "  velocityY="
						+ velocityY);
				// Horizontal travel above 50dp passes true. Otherwise an upward travel above 80dp
				// (e1.getY minus e2.getY, e.g. 400-250=150px at density 1) passes false. Anything
				// else changes nothing and returns false.
				if (Math.abs(e1.getX() - e2.getX()) > StaticMethodUtil.dip2px(mContext, 50)) {
					mLookpicViewpage_lookpic_vp.setViewTouchMode(true);
					return true;
				} else if (e1.getY() - e2.getY() > StaticMethodUtil.dip2px(mContext, 80)) {
					// 上滑处理
					mLookpicViewpage_lookpic_vp.setViewTouchMode(false);
					return true;
				}
				return false;
			} else {
				return false;
			}
		}
	}

	public interface SuccesFlingLisitioner {
		public void OnSuccesFingLisitioner();
	}
}
