/*
 * Defers showing delivery buckets until the bucket properties have loaded. The class implements a
 * six-argument function type, so it can be passed wherever such a lambda is expected, and invoking
 * it simply forwards to loadBucketsAndShow. That method shows the owner's progress indicator and
 * then asks the delivery-buckets manager singleton to load properties. It hands the manager a
 * DeliveryTypeLambda that carries the request data and a separate TreeMap copy of the bucket map.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import java.util.TreeMap

internal class BucketSelectionCallback(val owner: CartItemDialogManager):(AvailabilityResponse, TreeMap<Int, CartItemModels_ContainerToShowOnView>, OrderItem, Int, AvailabilityLogModel_ToBePassedOnOtherRequests, Activity)->Unit {

    /**
     * The TreeMap copy keeps the key ordering but is a new map, so entries DeliveryTypeLambda adds
     * or removes do not change the caller's map; the values themselves are shared.
     */
    fun loadBucketsAndShow(
        availabilityResponse: AvailabilityResponse,
        _orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
        orderItem: OrderItem,
        index: Int,
        availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests,
        mActivity: Activity
    ) {
        // The progress indicator goes up before the asynchronous load starts; this method does not
        // hide it.
        owner.showProgress()
        var orderBucketsHashMap = _orderBucketsHashMap

        // Once the buckets load, DeliveryTypeLambda adds the item again or removes it.
        MyraOrderedDeliveryBucketsManager.getInstance()
            .loadProperties(DeliveryTypeLambda(this, availabilityResponse, mActivity, orderItem, index, availabilityLogModel_ToBePassedOnOtherRequests, TreeMap(orderBucketsHashMap)))
    }

    /**
     * Callers holding this object as a function value end up here, with the arguments passed
     * through in the same order.
     */
    override fun invoke(
        availabilityResponse: AvailabilityResponse,
        bucketHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
        orderItem: OrderItem,
        index: Int,
        availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests,
        mActivity: Activity
    ){
        loadBucketsAndShow(
            availabilityResponse,
            bucketHashMap,
            orderItem,
            index,
            availabilityLogModel_ToBePassedOnOtherRequests,
            mActivity
        )
    }
}
