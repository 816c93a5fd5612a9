/*
 * TimerTask that shows the cart proceed tutorial overlay on the bottom bar's total item row when
 * the timer fires. It logs the "show" event, builds the tap target with text from Firebase Remote
 * Config and fixed styling, then hands itself to a listener that records how the user leaves the
 * overlay.
 */
package com.melrelin.mom.ui.cart.v2;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.R;
import com.melrelin.mom.utils.CleverTapUtil;

import java.util.TimerTask;

class TutorialTimerTask extends TimerTask {

    final CartV2Activity.CartV2TutorialHost activityHost;

    TutorialTimerTask(CartV2Activity.CartV2TutorialHost activityHost) {
        this.activityHost = activityHost;
    }

    @Override
    public void run() {
        // Logged before the overlay is built, so a show event is recorded even if building the
        // overlay then fails.
        CleverTapUtil.getInstance(activityHost.activity.self).tutorial("Cart Proceed Tutorial", "show", null, null, null);
        // The row is looked up inside bbCart, so the bottom bar must already be bound when the
        // task runs.
        final TapTarget tapTarget = TapTarget
                .forView(activityHost.activity.bbCart.findViewById(R.id.total_item_RL), FirebaseRemoteConfig.getInstance().getString("cart_proceed_tutorial"));
        // The colour calls receive resource ids, not resolved colour values.
        tapTarget.outerCircleColor(R.color.colorAccent2);
        tapTarget.outerCircleAlpha(0.9f);
        tapTarget.targetCircleColor(R.color.divider_color);
        tapTarget.titleTextSize(23);
        tapTarget.titleTextColor(R.color.white);
        tapTarget.descriptionTextSize(18);
        tapTarget.descriptionTextColor(R.color.white);
        tapTarget.textTypeface(activityHost.activity.mApp.getTypeface());
        tapTarget.dimColor(R.color.black);
        tapTarget.drawShadow(true);
        // Lets the user dismiss the overlay, which triggers the listener's onTargetCancel and its
        // "dismiss" event.
        tapTarget.cancelable(true);
        tapTarget.tintTarget(false);
        // Passing this gives the listener the same activity host, through which it reaches bbCart
        // and the analytics context.
        TapTargetView.showFor(activityHost.activity.self, tapTarget, new TapTargetTutorialListener(this));
    }
}
