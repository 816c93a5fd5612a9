/*
 * On a pay-button tap, logs a Crashlytics breadcrumb, then posts a DoPaymentEvent with the order's
 * id, display id and Juspay flag to the default EventBus for subscribers.
 */
package com.melrelin.mom.home.components.currentorder

import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.payment.DoPaymentEvent
import org.greenrobot.eventbus.EventBus

class PayButtonClickListener(private val order: Order) : View.OnClickListener {

    override fun onClick(v: View?) {
        FirebaseCrashlytics.getInstance()
            .log("HomeListCurrentOrderViewHolder - onPayButton - clicked")
        EventBus.getDefault()
            .post(DoPaymentEvent(order.mId, order.mDisplayId, order.mJuspayEnabled))
    }
}
