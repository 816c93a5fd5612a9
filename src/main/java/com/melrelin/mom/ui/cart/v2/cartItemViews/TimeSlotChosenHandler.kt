/*
 * Given a slot index, stores that slot as the bucket's current slot, refreshes the slot text,
 * posts OnTimeSlotChoosedEvent and logs the quick-checkout request.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.util.Log
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.events.OnTimeSlotChoosedEvent
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import org.greenrobot.eventbus.EventBus

class TimeSlotChosenHandler(private val fragment: CartMedicineViewHolderV2) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onTimeSlotChosen(index)
    }

    fun onTimeSlotChosen(index: Int) {
        // The slot is stored only when bucketData is non-null. In that case timeSlotList must be
        // non-null and index must be within it, or this throws.
        fragment.containerData?.bucketData?.let { fragment.containerData?.timeSlotList!![index].also { t -> it.currentTimeSlot = t } }
        fragment.updateTimeSlotText()
        EventBus.getDefault().post(OnTimeSlotChoosedEvent())
        Log.d("request", CartManager2.getInstance()!!.buildQuickCheckout().toJSONString())
    }
}
