/*
 * Receives the result of a recommendation's add-to-cart request. A failure posts its message as an
 * OnApiErrorEvent on the default EventBus. A success passes the listener's medicine to its
 * recommendation callback.
 */
package com.melrelin.mom.viewholders;

import com.melrelin.mom.callbacks.ApiCallback;
import com.melrelin.mom.utils.events.OnApiErrorEvent;

import org.greenrobot.eventbus.EventBus;

class AddToCartCallback implements ApiCallback {
    final RecommendationAddClickListener parent;

    AddToCartCallback(RecommendationAddClickListener recommendationAddClickListener) {
        this.parent = recommendationAddClickListener;
    }

    @Override
    public void onFailure(String str) {
        EventBus.getDefault().post(new OnApiErrorEvent(str));
    }

    @Override
    public <T> void onSuccess(T result) {
        // The medicine and callback are read through the parent listener at the moment of success,
        // not copied when this callback was built.
        this.parent.callback.onRecommendationSelected(this.parent.medicine);
    }
}
