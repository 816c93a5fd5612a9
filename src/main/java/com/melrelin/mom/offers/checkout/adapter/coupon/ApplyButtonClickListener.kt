/*
 * Posts the code typed into the row's et_couponcode field to the default EventBus when the apply
 * button is clicked.
 */
package com.melrelin.mom.offers.checkout.adapter.coupon

import android.view.View

import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckoutOnApplyManuallyEvent
import com.melrelin.mom.views.MyraEditText

import org.greenrobot.eventbus.EventBus

class ApplyButtonClickListener(private val itemView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is read at click time from the captured row view, not from v.
        EventBus.getDefault().post(
            MyraOffersOnCheckoutOnApplyManuallyEvent(
                itemView.findViewById<MyraEditText>(R.id.et_couponcode).text.toString()
            )
        )
    }
}
