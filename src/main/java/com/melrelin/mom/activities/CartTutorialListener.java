package com.melrelin.mom.activities;

import com.getkeepsafe.taptargetview.u;
import com.melrelin.mom.utils.CleverTapUtil;

/**
 * Listener for the cart tap target. It reaches the search activity through outer.outer.
 */
class CartTutorialListener extends u.a {
    final CartTutorialTask outer;

     CartTutorialListener (CartTutorialTask task) {
        this.outer = task;
    }

    @Override
    public void a(u view) {
        super.a(view);
        view.g(false);
    }

    @Override
    public void b(u view) {
        super.b(view);
        // Only the dismiss outcome is logged here; success is logged in c.
        CleverTapUtil.getInstance(this.outer.outer.activity.activityContext).tutorial("View Cart Tutorial", "dismiss", null, null, null);
    }

    @Override
    public void c(u view) {
        super.c(view);
        // The cart bar is clicked before success is logged, so the tutorial triggers the same
        // action as a direct tap on the bar.
        this.outer.outer.activity.include_custom_bottom_cart_status_bar.performClick();
        CleverTapUtil.getInstance(this.outer.outer.activity.activityContext).tutorial("View Cart Tutorial", "success", null, null, null);
    }

    @Override
    public void d(u view, boolean flag) {
        super.d(view, flag);
    }
}
