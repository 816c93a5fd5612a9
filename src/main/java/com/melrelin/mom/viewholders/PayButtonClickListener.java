/*
 * Starts payment for one order. It logs a breadcrumb to Crashlytics, then posts a DoPaymentEvent
 * carrying the order's mId, mDisplayId and mJuspayEnabled on the default EventBus. The payment
 * itself is left to whichever subscriber receives the event.
 */
package com.melrelin.mom.viewholders;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.ui.payment.DoPaymentEvent;

import org.greenrobot.eventbus.EventBus;

class PayButtonClickListener implements View.OnClickListener {
    final Order order;

    /**
     * Only the order is kept, so its fields are read when the button is clicked.
     */
    PayButtonClickListener(HomeListCurrentOrderViewHolder holder, Order order) {
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        FirebaseCrashlytics.getInstance().log("HomeListCurrentOrderViewHolder - onPayButton - clicked");
        EventBus.getDefault().post(new DoPaymentEvent(this.order.mId, this.order.mDisplayId, this.order.mJuspayEnabled));
    }
}
