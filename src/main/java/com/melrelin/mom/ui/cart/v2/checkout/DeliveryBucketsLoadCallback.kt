/*
 * Middle step of the bulk-availability chain: it receives the ordered delivery bucket config, then
 * loads checkout properties and passes both to CartItemsLoadedCallback. bulkResult is the same
 * holder that BulkAvailabilityCallback filled, so the last step reads the availability list from
 * it.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import kotlin.jvm.internal.Ref

internal class DeliveryBucketsLoadCallback(
    val parent: BulkAvailabilityCallback,
    val bulkResult: Ref.ObjectRef<ArrayList<AvailabilityResponse>>
) : Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit> {
    fun loadCcmProperties(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        MyraCheckoutPropertiesManager.getInstance()
            .loadProperties(CartItemsLoadedCallback(this, orderDeliveryBucketsCCM))
    }

    override fun invoke(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        loadCcmProperties(orderDeliveryBucketsCCM)
    }
}
