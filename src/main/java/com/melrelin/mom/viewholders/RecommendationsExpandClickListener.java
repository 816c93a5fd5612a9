/*
 * Toggles a recommendation card between a width of 186dp and one of 316dp. A ChangeBounds
 * transition is started on the holder's linear layout, and the constraint layout's width is set to
 * the target size. The matching ConstraintSet is then applied. A ValueAnimator drives the linear
 * layout's width from the old size to the new one through WidthAnimatorUpdateListener. The
 * holder's isExpanded flag is flipped only at the end, so every branch sees the state from before
 * the click.
 */
package com.melrelin.mom.viewholders;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.melrelin.mom.utils.CommonMethods;

class RecommendationsExpandClickListener implements View.OnClickListener {
    final CartRecommendationsViewHolder holder;

    RecommendationsExpandClickListener(CartRecommendationsViewHolder cartRecommendationsViewHolder) {
        this.holder = cartRecommendationsViewHolder;
    }

    @Override
    public void onClick(View view) {
        // This transition is configured but never added to the transition set.
        AutoTransition discardedTransition = new AutoTransition();
        discardedTransition.setDuration(100);
        Transition layoutTransition = new ChangeBounds();
        layoutTransition.setDuration(100);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(layoutTransition);
        // beginDelayedTransition is called before the width and constraint changes below. It
        // records the current bounds and animates toward the next layout pass, so making the
        // changes first would leave nothing to animate.
        TransitionManager.beginDelayedTransition(this.holder.mLinearLayout, transitionSet);
        int fromWidth;
        int toWidth;
        ViewGroup.LayoutParams layoutParams = this.holder.constraintLayout.getLayoutParams();
        // Cards that are expanded shrink to 186dp, and collapsed ones grow to 316dp. Both sizes
        // are passed through pxFromDp before being used as a layout width.
        if (this.holder.isExpanded.booleanValue()) {
            layoutParams.width = (int) CommonMethods.pxFromDp(this.holder.context, 186.0f);
        } else {
            layoutParams.width = (int) CommonMethods.pxFromDp(this.holder.context, 316.0f);
        }
        this.holder.constraintLayout.setLayoutParams(layoutParams);
        // This is the same flag, tested the other way round. Not expanded means expanding, so the
        // expanded constraints are applied and the animation runs from 186dp to 316dp in pixels.
        if (!this.holder.isExpanded.booleanValue()) {
            this.holder.expandedConstraints.applyTo(this.holder.constraintLayout);
            fromWidth = (int) CommonMethods.pxFromDp(this.holder.context, 186.0f);
            toWidth = (int) CommonMethods.pxFromDp(this.holder.context, 316.0f);
        } else {
            this.holder.collapsedConstraints.applyTo(this.holder.constraintLayout);
            fromWidth = (int) CommonMethods.pxFromDp(this.holder.context, 316.0f);
            toWidth = (int) CommonMethods.pxFromDp(this.holder.context, 186.0f);
        }
        // The animator runs for 110 ms, just past the 100 ms transition, and feeds each step's
        // width to the update listener.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{fromWidth, toWidth});
        animator.setDuration(110);
        animator.addUpdateListener(new WidthAnimatorUpdateListener(this));
        animator.start();
        // The flag is flipped last. Flipping it before the branches above would reverse every one
        // of their choices.
        this.holder.isExpanded = Boolean.valueOf(!this.holder.isExpanded.booleanValue());
    }
}
