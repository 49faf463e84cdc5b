/*
 * Sends each URL to Glide with one of three transformations on the request options. display is the
 * single path through which all three load into the view.
 */
package com.pelmemex.app.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelmemex.app.utils.glide.GlideRoundTransform;

/**
 * Shows a picture from a URL: with rounded corners (fillet), rounded top corners (fillet half)
 * or cut to a circle (round).
 */
public class ImageUtils {

    /**
     * The corner radius in dp, shared by the fully rounded and top-only styles.
     */
    private static final int FILLET_DP = 4;

    public static void displayFilletImage(String url, ImageView imageView) {
        // A new transform is made on each call; since equal settings compare equal, repeated loads
        // still match in Glide's cache.
        display(url, imageView, RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), FILLET_DP)));
    }

    public static void displayFilletHalfImage(String url, ImageView imageView) {
        display(url, imageView, RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), FILLET_DP, true)));
    }

    public static void displayRoundImage(String url, ImageView imageView) {
        display(url, imageView, RequestOptions.circleCropTransform());
    }

    private static void display(String url, ImageView imageView, RequestOptions options) {
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
