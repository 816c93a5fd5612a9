/*
 * Handles a tap on a coupon's apply control. It closes the bottom sheet that shows the coupon
 * details, then posts an apply event carrying that promotion on the default EventBus.
 */
package com.melrelin.mom.offers.checkout

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckoutOnApplyEvent
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import org.greenrobot.eventbus.EventBus

class ApplyCouponClickListener internal constructor(
    private val dialogHolder: BottomSheetDialog,
    private val promotion: MyraOffersOnCheckoutResponsePromoCode
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogHolder.dismiss()
        EventBus.getDefault().post(MyraOffersOnCheckoutOnApplyEvent(promotion))
    }
}
