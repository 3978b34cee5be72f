/*
 * Glide transformation that redraws a bitmap with rounded corners. The radius is converted from dp
 * to pixels once, transform paints the source through a clamped shader into a same-size ARGB_8888
 * bitmap, and getId puts the radius into the cache key.
 */
package com.alnenia.sichuanibike.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换，圆角半径 dp
 */
public class GlideTransform extends BitmapTransformation {

    private float radius;

    public GlideTransform(Context context, int dp) {
        super(context);
        // dp to pixels by density, so 8 dp on a density-3 screen gives 24.
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A zero or negative radius returns the source bitmap untouched.
        if (radius <= 0) {
            return toTransform;
        }
        // Reuses a pooled bitmap of the same size when there is one and allocates a new one
        // otherwise.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source pixels onto the round rect at the same size, so no scaling
        // happens here.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Including the radius keeps results with different radii apart in the cache; 24 px
        // appends "24.0".
        return getClass().getName() + radius;
    }
}
