package com.melrelin.mom.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once a category's sub category list has expanded, scrolls the help list to that category so the
 * new rows come into view.
 */
class HelpSubCategoryExpandListener extends AnimatorListenerAdapter {
    final HelpCategoryClickListener owner;
    final int categoryPosition;

    HelpSubCategoryExpandListener(HelpCategoryClickListener clickListener, int categoryPosition) {
        owner = clickListener;
        this.categoryPosition = categoryPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.adapter.activity.scrollToCategory(categoryPosition);
    }
}
