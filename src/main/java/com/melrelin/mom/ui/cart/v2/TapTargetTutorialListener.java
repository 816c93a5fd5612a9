/*
 * Handles taps on the cart proceed tutorial overlay shown by the timer task, reaching the activity
 * through the task's host. Tapping the target forwards a click to the bottom bar's total item row
 * and logs success, while cancelling logs dismiss.
 */
package com.melrelin.mom.ui.cart.v2;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.melrelin.mom.R;
import com.melrelin.mom.utils.CleverTapUtil;

class TapTargetTutorialListener extends TapTargetView.Listener {

    final TutorialTimerTask tutorialTask;

    TapTargetTutorialListener(TutorialTimerTask tutorialTask) {
        this.tutorialTask = tutorialTask;
    }

    @Override
    public void onOuterCircleClick(TapTargetView tapTargetView) {
        super.onOuterCircleClick(tapTargetView);
        // Passing false dismisses the overlay without the success animation, so an outer-circle
        // tap closes it.
        tapTargetView.dismiss(false);
    }

    @Override
    public void onTargetCancel(TapTargetView tapTargetView) {
        super.onTargetCancel(tapTargetView);
        // Reports the dismiss outcome under the same tutorial name the task used for "show".
        CleverTapUtil.getInstance(tutorialTask.activityHost.activity.self).tutorial("Cart Proceed Tutorial", "dismiss", null, null, null);
    }

    @Override
    public void onTargetClick(TapTargetView tapTargetView) {
        super.onTargetClick(tapTargetView);
        // Forwards the tap to the real row so the user proceeds as if the row itself had been
        // pressed.
        tutorialTask.activityHost.activity.bbCart.findViewById(R.id.total_item_RL).performClick();
        CleverTapUtil.getInstance(tutorialTask.activityHost.activity.self).tutorial("Cart Proceed Tutorial", "success", null, null, null);
    }

    @Override
    public void onTargetDismissed(TapTargetView tapTargetView, boolean b) {
        super.onTargetDismissed(tapTargetView, b);
    }
}
