/*
 * Rebuilds cart delivery details after an availability change and hands them to the cart fragment
 * once checkout properties arrive. It is passed as a one-argument function, and invoke forwards to
 * applyAvailability. That method builds a bucket-to-items map from the order, the availability
 * results and the unavailable buckets, then updates delivery details in that map. From the map it
 * derives an address-changed model, sets the model's dialog title and passes it to the fragment.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.utils.updateAvailabilityDialogTitle

internal class AvailabilityDialogCallback(
    private val activity: CartItemsFragment,
    private val order: Order,
    private val items: ArrayList<AvailabilityResponse>,
    private val unavailableItems: ArrayList<MyraOrderedDeliveryBucketsValues>
) : Function1<MyraCheckoutPropertiesValues, Unit> {
    fun applyAvailability(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        val dataMapWithoutTimeslots = CartUtils.buildBucketItemsMap(order, items, unavailableItems)
        CartUtils.updateDeliveryDetails(dataMapWithoutTimeslots, unavailableItems)
        val addressChangedModel =
            CartUtils.createAddressChangedModel(dataMapWithoutTimeslots, ccmCheckoutProperties)
        updateAvailabilityDialogTitle(
            "reorder_or_time",
            addressChangedModel,
            ccmCheckoutProperties
        )
        activity.onAddressChanged(addressChangedModel)
        // Bucket containers are cleared only after onAddressChanged has taken the model. When
        // CartManager2 has no instance, nothing is cleared.
        if (CartManager2.getInstance() != null) {
            val cm2 = CartManager2.getInstance()!!
            cm2.clearBucketContainers()
        }
    }

    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        applyAvailability(ccmCheckoutProperties)
    }
}
