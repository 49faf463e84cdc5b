/*
 * Redraws a Glide bitmap onto a same-size pooled bitmap, filling a rounded rectangle with the
 * picture. radius and topOnly are the only settings, and equals, hashCode and the disk cache key
 * are all built from them.
 */
package com.pelmemex.app.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds a picture's corners by a radius in dp (only the top ones
 * when topOnly).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;
    private final boolean topOnly;

    public GlideRoundTransform(Context context, int dp) {
        this(context, dp, false);
    }

    public GlideRoundTransform(Context context, int dp, boolean topOnly) {
        // The radius is stored in pixels; for example, 4dp at density 3 gives 12.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
        this.topOnly = topOnly;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size rather than outWidth and outHeight, and comes
        // from Glide's pool so a bitmap can be reused.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The clamped shader paints the source pixels into whatever shape is drawn next.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (topOnly) {
            // A plain rectangle over the lower half covers the two rounded bottom corners, so only
            // the top ones stay round while the radius is at most half the height.
            canvas.drawRect(0f, rect.bottom / 2, rect.right, rect.bottom, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key includes radius and topOnly so that pictures cached under different settings are
        // stored apart.
        messageDigest.update((getClass().getName() + radius + topOnly).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Glide matches transformations by equality, so two instances with the same settings count
        // as one; hashCode is built from the same values to agree with this.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius
                && ((GlideRoundTransform) o).topOnly == topOnly;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radius + topOnly).hashCode();
    }
}
