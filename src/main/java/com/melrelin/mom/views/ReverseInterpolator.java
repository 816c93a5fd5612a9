/*
 * Maps progress v to |1 − v|, so 0 becomes 1 and 1 becomes 0, running an animator backward.
 */
package com.melrelin.mom.views;

import android.view.animation.Interpolator;

class ReverseInterpolator implements Interpolator {

    final BaseIndicator indicator;

    ReverseInterpolator(BaseIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public float getInterpolation(float value) {
        return Math.abs(1.0f - value);
    }
}
