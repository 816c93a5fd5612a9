/*
 * Applies each value from the expand or collapse animator as the pixel width of the holder's
 * linear layout. It then requests a layout so the new width takes effect on the next pass.
 */
package com.melrelin.mom.viewholders;

import android.animation.ValueAnimator;

class WidthAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecommendationsExpandClickListener clickListener;

    WidthAnimatorUpdateListener(RecommendationsExpandClickListener recommendationsExpandClickListener) {
        this.clickListener = recommendationsExpandClickListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator was built with ofInt, so each animated value is an Integer. For example, a
        // step value of 500 sets the width to 500 pixels.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.clickListener.holder.mLinearLayout.getLayoutParams().width = intValue;
        // Changing the params object in place does not re-measure the view, so requestLayout is
        // needed for each step to show.
        this.clickListener.holder.mLinearLayout.requestLayout();
    }
}
