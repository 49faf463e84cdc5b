package com.pelmemex.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one showing. ms up to 2000 shows a short
 * toast, longer a long one.
 */
public class CustomToast {
	private static Toast mToast;

	public static void showToast(Context context, String text, int ms) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context.getApplicationContext(), text,
				ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		mToast.show();
	}
}
