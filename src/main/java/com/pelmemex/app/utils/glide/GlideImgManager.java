package com.pelmemex.app.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture into an ImageView with Glide, with a placeholder and an error picture.
 */
public class GlideImgManager {

    public static void glideLoader(Context context, String url, int erroImg, int emptyImg, ImageView iv) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(emptyImg).error(erroImg))
                .into(iv);
    }
}
