/*
 * Takes the checkout properties for one medicine and builds a one-item bucket map from the order,
 * the availability response and the delivery buckets. It turns that map into an address-changed
 * model and hands it to the cart screen. When sendLog is true, it then removes the medicine from
 * the cart, passing the availability uuid and the string "auto".
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues

internal class CheckoutPropertiesHandler2(
    private val cartScreen: CartItemsFragment,
    private val medicine: Medicine,
    private val order: Order,
    private val availabilityResponse: AvailabilityResponse,
    private val items: ArrayList<MyraOrderedDeliveryBucketsValues>,
    private val sendLog: Boolean
) : (MyraCheckoutPropertiesValues) -> Unit {
    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        val map = CartUtils.buildSingleItemBucketMap(medicine.mId, order, availabilityResponse, items)
        val cart = CartUtils.createAddressChangedModel(map, ccmCheckoutProperties)
        cartScreen.onAddressChanged(cart)
        // The log model is built even when sendLog is false, but only the removal call uses it.
        val availabilityLogModel =
            AvailabilityLogModel_ToBePassedOnOtherRequests(availabilityResponse.uuid, "auto")
        if (sendLog)
            cartScreen.removeItemFromCart3(medicine, availabilityLogModel)
    }
}
