package com.pelmemex.app.croplayout.handler;

/**
 * Handler Box Change Listener
 * 裁剪区域改变监听
 */
public interface OnBoxChangedListener {
    /**
     * Gets the box's new edges; width is right minus left, e.g. 300 - 100 = 200.
     */
    void onChanged(int left, int top, int right, int bottom);
}
