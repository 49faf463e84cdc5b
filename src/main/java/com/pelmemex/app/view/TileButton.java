/*
 * Sets alpha 0.6 whenever pressed and 1 on release, which also resets any alpha set elsewhere.
 */
package com.pelmemex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A flat button that dims while pressed. */
public class TileButton extends Button {

	public TileButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		setAlpha(pressed ? 0.6f : 1f);
	}
}
