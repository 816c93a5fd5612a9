// Replacement for roughike's BottomBarTab: a TextView tab (title, icon as a compound drawable) that dims when not selected and draws a count badge.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extends TextView in this stub, unlike the library's BottomBarTab, which is a LinearLayout
 * holding separate icon and title views.
 */
public class BottomBarTab extends TextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeCount;

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(10 * density);
        setAlpha(0.6f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }

    public void setBadgeCount(int count) {
        badgeCount = Math.max(count, 0);
        invalidate();
    }

    public void removeBadge() {
        setBadgeCount(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount > 0) {
            float density = getResources().getDisplayMetrics().density;
            float radius = 8 * density;
            float cx = getWidth() / 2f + 14 * density;
            float cy = radius + 2 * density;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
            canvas.drawText(text, cx, cy - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2, badgeTextPaint);
        }
    }
}
