// Stand-in for the Umeng social SDK's image (com.umeng.socialize.media.UMImage), one for both SDK
// generations the app uses: an image to share, from a drawable resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public enum CompressStyle {
		SCALE
	}

	public CompressStyle compressStyle;

	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
