// Stand-in for the Umeng social SDK's image (com.umeng.socialize.media.UMImage), one for both SDK
// generations the app uses: an image to share, from a drawable resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public enum CompressStyle {
		SCALE
	}

	public CompressStyle compressStyle;

	private final int resId;
	private final String url;

	public UMImage(Context context, int resId) {
		this.resId = resId;
		this.url = null;
	}

	public UMImage(Context context, String url) {
		this.resId = 0;
		this.url = url;
	}
}
