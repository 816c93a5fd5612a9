/*
 * Builds a touch-feedback background from a single base color. Below Lollipop it returns a state
 * list of flat colors, with the pressed and focused states shifted by 0.2 and 0.4. From Lollipop
 * on it returns a RippleDrawable over the base color, with a ripple color shifted by 0.3 and a
 * rounded-rectangle mask. Each shift goes through lightenOrDarken, which lightens when canLighten
 * allows it and darkens otherwise.
 */
package com.melrelin.mom.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.util.Arrays;

public class RippleAnimation {
    private static boolean canLighten(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return canLightenComponent(red, fraction) && canLightenComponent(green, fraction) && canLightenComponent(blue, fraction);
    }

    private static boolean canLightenComponent(int colorComponent, double fraction) {
        int red = Color.red(colorComponent);
        int green = Color.green(colorComponent);
        int blue = Color.blue(colorComponent);

        return (int) (red + (red * fraction)) < 255 && (int) (green + (green * fraction)) < 255 && (int) (blue + (blue * fraction)) < 255;
    }

    private static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        // Alpha is carried over unchanged; only RGB is shifted.
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenColor(int color, double fraction) {
        // Scales a channel down by the fraction, floored at 0: channel 200 with fraction 0.3 gives
        // 200 - 60 = 140.
        return (int) Math.max(color - (color * fraction), 0);
    }

    private static Drawable getRippleColor(int color) {
        ShapeDrawable shapeContainer;

        float[] rn = new float[8];
        // All eight radii are 3, giving four corners each with equal x and y radius.
        Arrays.fill(rn, 3);
        RoundRectShape r = new RoundRectShape(rn, null, null);
        shapeContainer = new ShapeDrawable(r);
        Paint pt = shapeContainer.getPaint();

        pt.setColor(color);

        return shapeContainer;
    }

    public static Drawable getSelectableDrawableFor(int color) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(lightenOrDarken(color, 0.2)));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(lightenOrDarken(color, 0.4)));
            // States are matched in the order they were added, so the empty state set goes last as
            // the default.
            stateListDrawable.addState(new int[]{}, new ColorDrawable(color));
            return stateListDrawable;
        } else {
            ColorStateList colorStateList = ColorStateList.valueOf(lightenOrDarken(color, 0.3));

            ColorDrawable colorDrawable = new ColorDrawable(color);

            Drawable ripple = getRippleColor(color);

            // The ShapeDrawable is the mask, so the ripple is drawn only inside its rounded
            // rectangle.
            return new RippleDrawable(colorStateList, colorDrawable, ripple);
        }
    }

    private static int lighten(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static int lightenColor(int color, double fraction) {
        // Scales a channel up by the fraction, capped at 255: channel 100 with fraction 0.3 gives
        // 130, while channel 200 gives 260, which is clamped to 255.
        return (int) Math.min(color + (color * fraction), 255);
    }

    private static int lightenOrDarken(int color, double fraction) {
        return canLighten(color, fraction) ? lighten(color, fraction) : darken(color, fraction);
    }

    public static void setSelectableDrawableFor(View view) {
        // The view's current background must be a ColorDrawable. Any other type throws
        // ClassCastException, and a null background throws NullPointerException at getColor.
        ColorDrawable background = (ColorDrawable) view.getBackground();
        view.setBackground(getSelectableDrawableFor(background.getColor()));
    }
}
