/*
 * Lays out one small View per item as a row or column of dots and marks the current item's dot
 * with its own background and an animation. Subclasses supply the item count and current position,
 * call updateItemCount to rebuild the dots when the count changes, and call updateSelection to
 * move the mark. Styled attributes are read once in the constructor, then defaults fill unset
 * sizes and resources and four animators are loaded: an animated pair and a zero-duration pair,
 * each holding a select and an unselect animator. lastPosition remembers which dot is marked so
 * the next update can unmark it.
 */
package com.melrelin.mom.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.melrelin.mom.R;

public abstract class BaseIndicator extends LinearLayout {
    /**
     * Played on the newly selected dot; inflated from animatorResId.
     */
    private Animator animatorOut;
    /**
     * Played on the dot losing selection; it is either the reverse resource or animatorResId run
     * backward through ReverseInterpolator.
     */
    private Animator animatorIn;
    /**
     * Zero-duration copies used while rebuilding, so each new dot jumps straight to its end state.
     */
    private Animator immediateAnimatorOut;
    private Animator immediateAnimatorIn;

    /**
     * -1 means the attributes left it unset; applyDefaults replaces any negative size with 5dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    private int animatorResId = R.animator.scale_with_alpha;
    private int animatorReverseResId = 0;
    private int indicatorBackgroundResId = R.drawable.white_radius;
    private int indicatorUnselectedBackgroundResId = R.drawable.white_radius;
    private boolean animateChanges = true;

    /**
     * Index of the dot drawn as selected, or -1 for none; subclasses may reset it before calling
     * updateItemCount.
     */
    protected int lastPosition = -1;

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * May be negative; getChildAt then returns null so updateSelection marks nothing, while
     * rebuildDots clamps it to the first dot.
     */
    protected abstract int getCurrentPosition();

    protected abstract int getItemCount();

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read first so applyDefaults fills only what they left unset and loads the
        // animators from the final resource ids.
        readAttributes(context, attrs);
        applyDefaults(context);
    }

    private void applyDefaults(Context context) {
        if (indicatorWidth < 0) {
            indicatorWidth = dpToPx(5);
        }
        if (indicatorHeight < 0) {
            indicatorHeight = dpToPx(5);
        }
        if (indicatorMargin < 0) {
            indicatorMargin = dpToPx(5);
        }

        if (animatorResId == 0) {
            animatorResId = R.animator.scale_with_alpha;
        }

        // An Animator drives one target at a time, so separate instances are inflated for animated
        // and immediate use.
        animatorOut = loadAnimator(context);
        immediateAnimatorOut = loadAnimator(context);
        immediateAnimatorOut.setDuration(0);

        animatorIn = createAnimator(context);
        immediateAnimatorIn = createAnimator(context);
        immediateAnimatorIn.setDuration(0);

        if (indicatorBackgroundResId == 0) {
            indicatorBackgroundResId = R.drawable.white_radius;
        }
        // An unset unselected background falls back to the selected one, making both states look
        // alike.
        if (indicatorUnselectedBackgroundResId == 0) {
            indicatorUnselectedBackgroundResId = indicatorBackgroundResId;
        }
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attrs the field defaults stand, and orientation and gravity keep LinearLayout's
        // own values.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnyViewIndicator);
        // Entries are read by raw styleable index; -1 marks a missing dimension for applyDefaults.
        indicatorWidth = typedArray.getDimensionPixelSize(9, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(6, -1);
        indicatorMargin = typedArray.getDimensionPixelSize(7, -1);

        animatorResId = typedArray.getResourceId(1, R.animator.scale_with_alpha);
        animatorReverseResId = typedArray.getResourceId(2, 0);
        indicatorBackgroundResId = typedArray.getResourceId(3, R.drawable.white_radius);
        indicatorUnselectedBackgroundResId = typedArray.getResourceId(4, indicatorBackgroundResId);
        animateChanges = typedArray.getBoolean(0, true);

        int orientation = typedArray.getInt(8, -1);
        // Only an explicit VERTICAL gives a column; any other or missing value lays the dots out
        // in a row.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(5, -1);
        // A missing gravity, read as -1, centers the dots.
        setGravity(gravity < 0 ? Gravity.CENTER : gravity);

        typedArray.recycle();
    }

    private Animator loadAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private Animator createAnimator(Context context) {
        Animator animator;
        // With no reverse resource the forward animator is reused with ReverseInterpolator so it
        // plays backward.
        if (animatorReverseResId == 0) {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
            animator.setInterpolator(new ReverseInterpolator(this));
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return animator;
    }


    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds: at density 2.75, 5dp is 13.75 + 0.5 = 14.25, giving
        // 14px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void updateSelection() {
        // Running animators are ended first so their previous dot finishes in its final state
        // before setTarget moves them to another dot.
        if (animateChanges) {
            if (animatorIn.isRunning()) {
                animatorIn.end();
                animatorIn.cancel();
            }
            if (animatorOut.isRunning()) {
                animatorOut.end();
                animatorOut.cancel();
            }
        }

        // The old dot gets the unselected background and the reverse animation; an index beyond
        // the child count yields null and is skipped.
        if (lastPosition >= 0) {
            View currentIndicator = getChildAt(lastPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(indicatorUnselectedBackgroundResId);
                if (animateChanges) {
                    animatorIn.setTarget(currentIndicator);
                    animatorIn.start();
                }
            }
        }
        int currentPosition = getCurrentPosition();
        View newIndicator = getChildAt(currentPosition);
        if (newIndicator != null) {
            newIndicator.setBackgroundResource(indicatorBackgroundResId);
            if (animateChanges) {
                animatorOut.setTarget(newIndicator);
                animatorOut.start();
            }
        }
        // Stored even when negative, in which case the next call skips unmarking.
        lastPosition = currentPosition;
    }


    protected void updateItemCount() {
        int itemCount = getItemCount();
        // Returns early when the dot count already matches, so new data of the same size does not
        // rebuild.
        if (itemCount == getChildCount()) {
            return;
        }

        // A selection that still fits follows the current position; otherwise it resets. Example:
        // lastPosition 5 with 3 items becomes -1, then 0 below.
        if (lastPosition < itemCount) {
            lastPosition = getCurrentPosition();
        } else {
            lastPosition = -1;
        }

        if (lastPosition == -1 && itemCount > 0) {
            lastPosition = 0;
        }
        rebuildDots();
    }


    private void rebuildDots() {
        // Every dot is recreated; a zero or negative count leaves the layout empty.
        removeAllViews();

        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return;
        }

        int currentPosition = getCurrentPosition();
        int orientation = getOrientation();
        // A negative current position marks the first dot.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        for (int i = 0; i < itemCount; i++) {
            if (currentPosition == i) {
                addDot(orientation, indicatorBackgroundResId, immediateAnimatorOut);
            } else {
                addDot(orientation, indicatorUnselectedBackgroundResId, immediateAnimatorIn);
            }
        }
    }

    private void addDot(int orientation, int backgroundResId, Animator animator) {
        // One immediate animator is shared by every dot, so a run on the previous dot is ended
        // before it is retargeted.
        if (animateChanges && animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View dot = new View(getContext());
        dot.setBackgroundResource(backgroundResId);
        // addView with width and height creates LinearLayout params, which are fetched back to set
        // margins.
        addView(dot, indicatorWidth, indicatorHeight);
        LayoutParams lp =
                (LayoutParams) dot.getLayoutParams();
        // Margins sit on both sides along the layout axis, so adjacent dots are two margins apart,
        // 10dp by default.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = indicatorMargin;
            lp.rightMargin = indicatorMargin;
        } else {
            lp.topMargin = indicatorMargin;
            lp.bottomMargin = indicatorMargin;
        }
        dot.setLayoutParams(lp);

        if (animateChanges) {
            animator.setTarget(dot);
            animator.start();
        }
    }

    public void setCurrentPosition(int currentPosition) {
        updateSelection();
    }

    public void setItemCount(int itemCount) {
        updateItemCount();
    }

}
