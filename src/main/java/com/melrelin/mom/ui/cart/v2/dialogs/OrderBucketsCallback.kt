/*
 * Turns the delivery bucket configuration, once it arrives, into the cart's bucket layout. It
 * combines the current CartManager order with the bulk availability info, removes medicines that
 * the grouping marks for silent removal, applies bucket types, then loads checkout properties and
 * continues in CheckoutPropertiesCallback. invoke only forwards to onBucketsLoaded, so an instance
 * can be passed wherever a function of the bucket list is expected.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

internal class OrderBucketsCallback(val owner: ItemAvailabilityChangedDialog, val response: BulkAvailabilityResponse) : (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {

    fun onBucketsLoaded(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {

        val order = CartManager.getInstance(owner.activity).mOrder
        val availabilityInfo = response.availabilityInfo
        val cartItems = CartUtils.getCartItemsAsPerCartScreen(order, availabilityInfo, orderDeliveryBucketsCCM)
        val orderBucketsHashMap = cartItems.orderBucketsHashMap
        if (owner.shouldLogData) {
            FirebaseCrashlytics.getInstance().log(owner.tag + " - createOrderBucketTreeMap - orderBucketsHashMap - " + orderBucketsHashMap.toJSONString())
        }
        val removeMedicinesSilentlyFromCart = cartItems.removeMedicinesSilentlyFromCart
        // Silent removals happen before bucket types are applied to the map.
        owner.removeItemsFromCart(removeMedicinesSilentlyFromCart, availabilityInfo)

        CartUtils.applyBucketTypes(orderBucketsHashMap, orderDeliveryBucketsCCM)

        // This entry follows applyBucketTypes, so it can be compared with the first one.
        if (owner.shouldLogData) {
            FirebaseCrashlytics.getInstance().log(owner.tag + " - createOrderBucketTreeMap - orderBucketsHashMap - " + orderBucketsHashMap.toJSONString())
        }

        MyraCheckoutPropertiesManager.getInstance().loadProperties(CheckoutPropertiesCallback(this, order, orderBucketsHashMap))
    }

    override fun invoke(p1: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        onBucketsLoaded(p1)
    }
}
