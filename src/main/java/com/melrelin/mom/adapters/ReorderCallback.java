/*
 * Completes a reorder request: on failure it hides the progress sheet and posts the error on the
 * default EventBus. On success it hides the sheet and opens the cart with the availability model
 * that was built when the reorder was tapped.
 */
package com.melrelin.mom.adapters;

import com.melrelin.mom.callbacks.ApiCallback;
import com.melrelin.mom.models.AvailabilityLogModel;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.events.OnApiErrorEvent;

import org.greenrobot.eventbus.EventBus;

class ReorderCallback implements ApiCallback {
    final ReorderClickListener parent;
    final AvailabilityLogModel model;

    ReorderCallback(ReorderClickListener listener, AvailabilityLogModel models) {
        parent = listener;
        model = models;
    }

    @Override
    public void onFailure(String string) {
        // Both outcomes hide the progress sheet first, so it never stays on screen after the
        // request ends.
        CommonMethods.hideBottomProgressDialoge();
        EventBus.getDefault().post(new OnApiErrorEvent(string));
    }

    @Override
    public <T> void onSuccess(T obj) {
        CommonMethods.hideBottomProgressDialoge();
        // The activity is reached through the click listener's adapter, and "Old Order Details" is
        // passed as the cart's source label.
        CartManager.getInstance(parent.adapter.activity).goToCart(parent.adapter.activity, "Old Order Details", model);
    }
}
