/*
 * Single-method callback interface taking one int argument named layoutId.
 */
package com.pelmemex.app.hotposition;

public interface PositionClickImp {
    public void onClickPosition(int layoutId);
}
