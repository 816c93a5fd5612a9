/*
 * Receives the events of the cart tutorial tap target shown by CartTutorialTask. Tapping the
 * highlighted cart bar clicks it for real and logs success, cancelling logs a dismiss, and tapping
 * the outer circle just closes the overlay. Each method first calls its superclass to keep the
 * library's default handling.
 */
package com.melrelin.mom.activities;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.melrelin.mom.utils.CleverTapUtil;

class CartTutorialListener extends TapTargetView.Listener {
    final CartTutorialTask outer;

     CartTutorialListener (CartTutorialTask task) {
        this.outer = task;
    }

    @Override
    public void onOuterCircleClick(TapTargetView view) {
        super.onOuterCircleClick(view);
        // Closes the overlay directly; the false argument marks this as not a tap on the target.
        view.dismiss(false);
    }

    @Override
    public void onTargetCancel(TapTargetView view) {
        super.onTargetCancel(view);
        // Only the dismiss outcome is logged here; success is logged in onTargetClick.
        CleverTapUtil.getInstance(this.outer.outer.activity.activityContext).tutorial("View Cart Tutorial", "dismiss", null, null, null);
    }

    @Override
    public void onTargetClick(TapTargetView view) {
        super.onTargetClick(view);
        // performClick runs the cart bar's own click handler, as if the user had tapped it.
        this.outer.outer.activity.include_custom_bottom_cart_status_bar.performClick();
        CleverTapUtil.getInstance(this.outer.outer.activity.activityContext).tutorial("View Cart Tutorial", "success", null, null, null);
    }

    @Override
    public void onTargetDismissed(TapTargetView view, boolean flag) {
        super.onTargetDismissed(view, flag);
    }
}
