// Replacement for daasuu's BubbleLayout: a FrameLayout drawn as a white rounded bubble with an arrow on its top edge.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowWidth;
    private final float arrowHeight;
    private final float arrowPosition;
    private final float cornersRadius;
    private final int basePaddingTop;
    private ArrowDirection arrowDirection = ArrowDirection.TOP;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Arrow size, arrow offset, corner radius, colours and stroke are fixed here, and attrs
        // only reaches FrameLayout; daasuu's BubbleLayout reads each of these from its bl_
        // attributes, such as bl_arrowWidth and bl_bubbleColor.
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = 16 * density;
        arrowHeight = 8 * density;
        arrowPosition = 16 * density;
        cornersRadius = 8 * density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        setWillNotDraw(false);
        basePaddingTop = getPaddingTop();
        setPadding(getPaddingLeft(), basePaddingTop + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = strokePaint.getStrokeWidth() / 2;
        float left = inset;
        float right = getWidth() - inset;
        float top = arrowHeight + inset;
        float bottom = getHeight() - inset;
        float arrowLeft = arrowDirection == ArrowDirection.TOP_CENTER
                ? (getWidth() - arrowWidth) / 2 : Math.min(arrowPosition, getWidth() - arrowWidth - cornersRadius);
        path.reset();
        path.addRoundRect(new RectF(left, top, right, bottom), cornersRadius, cornersRadius, Path.Direction.CW);
        Path arrow = new Path();
        arrow.moveTo(arrowLeft, top);
        arrow.lineTo(arrowLeft + arrowWidth / 2, inset);
        arrow.lineTo(arrowLeft + arrowWidth, top);
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        super.onDraw(canvas);
    }
}
