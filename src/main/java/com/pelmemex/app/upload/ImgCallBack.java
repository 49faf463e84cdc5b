/*
 * Callback that receives a loaded bitmap together with the image view it belongs to.
 */
package com.pelmemex.app.upload;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(ImageView img, Bitmap bitmap);
}
