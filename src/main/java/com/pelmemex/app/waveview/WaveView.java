package com.pelmemex.app.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmemex.app.R;

/**
 * Upload progress over a picture cell: the part not yet uploaded (100 - progress percent, from the
 * top) is covered by a translucent layer.
 */
public class WaveView extends View {
	private final Paint paint = new Paint();
	private int progress = 0;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.login_wave));
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, paint);
	}
}
