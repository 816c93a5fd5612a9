/*
 * Holds cart screen state: slot ids keyed by Int, the current buckets and a private previous
 * snapshot. Setting orderBucketHashMap or calling setPreviousOrderBucketsHashMap stores a copy,
 * made from the toJSONString output and parsed back by Gson, so later edits to the source map do
 * not reach it. Assigning orderBucketsHashMap directly stores the same map without copying.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import java.util.TreeMap

data class CartItemModel_StateObject(
    var slotIdMap : TreeMap<Int,Int> ?= null,
    var orderBucketsHashMap : TreeMap<Int, CartItemModels_ContainerToShowOnView>? = null,
    private var previousOrderBucketsHashMap : TreeMap<Int, CartItemModels_ContainerToShowOnView>? = null,
) {

    // Setting stores a deep copy made through a JSON round trip
    var orderBucketHashMap
        get() = orderBucketsHashMap
        set(value) { orderBucketsHashMap = if (value != null)
        {
            val jsonString = value.toJSONString()
            // The TypeToken keeps the generic type, so Gson rebuilds a TreeMap with Int keys and
            // container values.
            Gson().fromJson(jsonString,object : TypeToken<TreeMap<Int, CartItemModels_ContainerToShowOnView>>() {}.type) 
        }
        else
        {
            null
        }
    }

    fun getPreviousOrderBucketsHashMap() = previousOrderBucketsHashMap

    // Keeps a deep copy of the current buckets as the previous state
    fun setPreviousOrderBucketsHashMap()
    {
        // When the current buckets are null, the previous snapshot stays as it was.
        orderBucketsHashMap?.let {
            val jsonString = it.toJSONString()
            previousOrderBucketsHashMap = Gson().fromJson(jsonString,object : TypeToken<TreeMap<Int, CartItemModels_ContainerToShowOnView>>() {}.type)
        }
    }

}
