/*
 * Handles loaded checkout properties by loading the ordered delivery bucket settings from the
 * manager singleton. It then builds a bucket map for the single changed item and turns it into an
 * address-changed model. It titles that model with the "quantity_changed" key and shows the
 * owner's address-changed dialog. The owner's bucket map and its ok and cancel callbacks are read
 * when the inner callback runs, not when this object is created.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.updateAvailabilityDialogTitle

internal class CheckoutPropertiesLambda(
    private val owner: CartItemDialogManager,
    private val orderItem: OrderItem,
    private val order: Order,
    private val availability: AvailabilityResponse,
    private val itemIndex: Int,
    private val requests: AvailabilityLogModel_ToBePassedOnOtherRequests,
) : (MyraCheckoutPropertiesValues) -> Unit {

    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        loadCheckoutProperties(ccmCheckoutProperties)
    }

    private fun loadCheckoutProperties(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        val controller = MyraOrderedDeliveryBucketsManager.getInstance()
        controller.loadProperties { orderDeliveryBucketsCCM ->
            val id = orderItem.mDrugVariationId.toLong()
            val bucketMap = CartUtils.buildSingleItemBucketMap(id, order, availability, orderDeliveryBucketsCCM)
            val model = CartUtils.createAddressChangedModel(bucketMap, ccmCheckoutProperties)
            // The title is applied to the same model instance that is passed to the dialog below.
            updateAvailabilityDialogTitle(
                "quantity_changed",
                model,
                ccmCheckoutProperties
            )
            owner.showAddressChangedDialog(
                model,
                availability,
                owner.orderBucketsHashMap,
                orderItem,
                itemIndex,
                requests,
                true,
                owner.onOkGotItCallback,
                owner.onCancelCallback
            )
        }
    }
}
