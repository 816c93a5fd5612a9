/*
 * Turns the untyped slot-details response into the slot model by writing it to a JSON string and
 * parsing that with Gson, then calls onSuccess and onComplete. Parsing comes first, so a response
 * that fails to parse never reaches onSuccess.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.google.gson.Gson
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

internal class TimeSlotJsonSuccessCallback(
    private val listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(response: Any) {
        val json = response.toJSONString()
        val model: CartItemModel_TimeSlotAvailabilityInfo = Gson().fromJson(json, CartItemModel_TimeSlotAvailabilityInfo::class.java)
        listener.onSuccess(model)
        listener.onComplete()
    }
}
