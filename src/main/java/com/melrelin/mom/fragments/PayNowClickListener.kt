/*
 * On click, launches the payment transaction screen for the bound order's id, then logs a pay-now
 * analytics event tagged "Order Details".
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.activities.PaymentTransactionActivity
import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CleverTapUtil

class PayNowClickListener(val fragment:CurrentOrderDetailsFragment, val order: Order) : View.OnClickListener {
    override fun onClick(v: View?) {
        PaymentTransactionActivity.launch(fragment.getOrderDetailsActivity(), order.mId)
        CleverTapUtil.getInstance(fragment.getOrderDetailsActivity()).payNow("Order Details",order.mId)
    }
}
