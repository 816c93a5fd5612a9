/*
 * TimerTask that logs the tutorial "show" event, then builds and displays a tap target over the
 * total_item_RL view inside the search screen's cart status bar. Its text is the remote-config
 * string view_cart_from_search_tutorial. Its events go to CartTutorialListener.
 */
package com.melrelin.mom.activities;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.R;
import com.melrelin.mom.utils.CleverTapUtil;

import java.util.TimerTask;

class CartTutorialTask extends TimerTask {
    final SearchMedicineActivity.SearchCartTutorialCallbacks outer;

     CartTutorialTask (SearchMedicineActivity.SearchCartTutorialCallbacks callbacks) {
        this.outer = callbacks;
    }

    // Highlights the cart bar with a tap target whose text comes from remote config
    @Override
    public void run() {
        CleverTapUtil.getInstance(this.outer.activity.activityContext).tutorial("View Cart Tutorial", "show", null, null, null);
        SearchMedicineActivity activity = this.outer.activity.activityContext;
        // total_item_RL must exist inside the cart bar; otherwise forView receives null.
        TapTarget target = TapTarget.forView(this.outer.activity.include_custom_bottom_cart_status_bar.findViewById(R.id.total_item_RL), FirebaseRemoteConfig.getInstance().getString("view_cart_from_search_tutorial"));
        // The colour setters here receive resource ids, not resolved colour values.
        target.outerCircleColor(R.color.colorAccent2);
        target.outerCircleAlpha(0.9F);
        target.targetCircleColor(R.color.divider_color);
        target.titleTextSize(23);
        target.titleTextColor(R.color.white);
        target.descriptionTextSize(18);
        target.descriptionTextColor(R.color.white);
        target.textTypeface(this.outer.activity.mApp.getTypeface());
        target.dimColor(R.color.black);
        target.drawShadow(true);
        // cancelable lets a tap outside the target cancel it, which the listener logs as a
        // dismiss. tintTarget(false) keeps the cart view's own colours.
        target.cancelable(true);
        target.tintTarget(false);
        TapTargetView.showFor(activity, target, new CartTutorialListener(this));
    }
}
