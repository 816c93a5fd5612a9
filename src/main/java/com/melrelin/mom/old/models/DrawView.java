package com.melrelin.mom.old.models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The square drawn where the user tapped to focus. It removes itself after a second, so repeated
 * taps do not pile up markers.
 */
public class DrawView extends View {

    private final float left, top, right, bottom;
    private final Paint paint = new Paint();

    public DrawView(Context context, float left, float top, float right, float bottom) {
        super(context);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        postDelayed(() -> {
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
        }, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
