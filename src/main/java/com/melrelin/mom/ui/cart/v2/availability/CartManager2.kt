/*
 * Holds checkout state for the cart: a lazily built state object, an optional availability log,
 * and bucket containers kept in integer key order. buildQuickCheckout reads the state object's
 * orderBucketsHashMap and builds a quick checkout request. That request has one bucket entry per
 * map entry, and each entry lists drug variation ids with their quantities. A companion keeps one
 * shared instance, made through createInstance, which also writes a Crashlytics log line.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModelRequestBucketData
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModelRequest_QuickCheckout
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_StateObject
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequestDvIds
import java.util.TreeMap

class CartManager2 {

    /**
     * Built on first access and kept for the life of this manager. The default lazy mode is
     * synchronized.
     */
    val stateObject : CartItemModel_StateObject by lazy {
        CartItemModel_StateObject()
    }
    var availabilityLog : AvailabilityLogModel?=null
    /**
     * TreeMap iterates its keys in ascending order. The value is null until assigned and again
     * after clearBucketContainers.
     */
    var bucketContainers : TreeMap<Int, CartItemModels_ContainerToShowOnView>?=null


    // Builds the quick checkout request from the delivery buckets held in the state object
    fun buildQuickCheckout(): CartItemModelRequest_QuickCheckout {

        var obj  = stateObject.orderBucketsHashMap

        var request = CartItemModelRequest_QuickCheckout(delivery_buckets = ArrayList<CartItemModelRequestBucketData>())
        // A null or empty map still yields a request, with an empty delivery_buckets list.
        if(obj!=null && !obj.isEmpty()){

            for(entry in obj.entries) {
                val data = entry.value
                data.bucketData.currentTimeSlot
                // bucket_slot_id is null when the bucket has no current time slot.
                var bucketRequest = CartItemModelRequestBucketData(bucket_type = data.bucketData.bucketType, bucket_slot_id = data.bucketData.currentTimeSlot?.slot_id, dv_id_quantity_map = ArrayList<CartItemsModelRequestDvIds>())
                data.itemData.forEach {
                    // Each item in the bucket adds one id and quantity pair, converted with toLong
                    // and toInt.
                    var ids = CartItemsModelRequestDvIds(dv_id = it.orderItem.mDrugVariationId.toLong(), quantity = it.orderItem.mQuantity.toInt())
                    bucketRequest.dv_id_quantity_map.add(ids)
                }
                request.delivery_buckets.add(bucketRequest)

            }
        }
        return request
    }
    fun clearAvailabilityLog(){
        availabilityLog = null
    }
    fun clearBucketContainers(){
        bucketContainers = null
    }

    companion object{
        /**
         * Replaces any existing instance and returns the one it just stored.
         */
        fun createInstance() : CartManager2 {
            FirebaseCrashlytics.getInstance().log("CartManagerV2 - newInstance")

            setInstance(CartManager2())
            return getInstance()!!
        }

        private var instance:CartManager2?=null
        public fun setInstance(cartManager: CartManager2?){
            this.instance = cartManager
        }
        fun getInstance():CartManager2?{
            return instance
        }
        public fun getCurrentInstance():CartManager2?  { return getInstance()
        }
        fun release(){

        }

    }
}
