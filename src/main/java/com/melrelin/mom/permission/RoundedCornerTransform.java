/*
 * Picasso transformation that redraws a bitmap as a rounded rectangle, inset by margin on every
 * side, with corners of the given radius; everything outside that shape is transparent.
 */
package com.melrelin.mom.permission;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornerTransform implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedCornerTransform(final int radius, final int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints source pixels at their own coordinates, so the rectangle crops the
        // image and does not scale it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // ARGB_8888 keeps an alpha channel, so the corners and the margin stay transparent.
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source
                .getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        // Example: with a 100x80 source and margin 4, the rectangle spans 4,4 to 96,76, and the
        // output keeps the full 100x80 size with a transparent 4-pixel border.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source
                .getHeight() - margin), radius, radius, paint);

        // Picasso expects the input to be recycled when a different bitmap is returned; here
        // output is always a newly created bitmap.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // radius and margin are part of the key, so only instances with equal values share cache entries.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
