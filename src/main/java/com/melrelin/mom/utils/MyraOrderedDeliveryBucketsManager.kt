/*
 * Fetches the ordered delivery buckets config through MyraConfig, parses it with Gson into a
 * DeliveryBucketsResponse and caches the result in one shared manager. loadProperties flattens the
 * response into a single prioritised list, while loadProperties_getHashMap keeps the orderable and
 * unorderable lists apart under two fixed keys. Both caches live in public fields of the instance
 * returned by getInstance, so every caller sees the same data. loadProperties re-requests the
 * config on every call and refreshes its cache, whereas the map loader fetches only until its map
 * exists.
 */
package com.melrelin.mom.utils

import com.google.gson.Gson
import com.melrelin.mom.api.response.DeliveryBucketsResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener

class MyraOrderedDeliveryBucketsManager {

    /**
     * Filled only by loadProperties_getHashMap; a key is present only when its list was non-null
     * in the parsed response.
     */
    var checkoutPropertiesHashMap : HashMap<String, ArrayList<MyraOrderedDeliveryBucketsValues>>? = null
    /**
     * Flattened list built by updateCheckoutPropertiesValuesRespone; null until the first
     * successful parse, then replaced on each later one.
     */
    var checkoutPropertiesValuesResponse : ArrayList<MyraOrderedDeliveryBucketsValues>? = null

    companion object{

        /**
         * Built on first access by the factory object; lazy's default mode synchronises that first
         * creation.
         */
        private val lazyInstance:MyraOrderedDeliveryBucketsManager by lazy(MyraOrderedDeliveryBucketsManagerFactory)

        fun getInstance():MyraOrderedDeliveryBucketsManager{
            return lazyInstance
        }

    }

    /**
     * Marks and ranks the buckets, then rebuilds the list with orderable buckets first and
     * unorderable ones after, so list order and priority order differ. Example: three unorderable
     * buckets get priorities 0, 1 and 2, leaving priority at 2, and two orderable buckets then get
     * 3 and 4. With no unorderable buckets, orderable ones start at 1.
     */
    private fun updateCheckoutPropertiesValuesRespone(json: String) {
        val deliveryBucketsResponse: DeliveryBucketsResponse? = Gson().fromJson(json, DeliveryBucketsResponse::class.java)
        if (deliveryBucketsResponse!= null){
            // A fresh list replaces the old one only when parsing yields a response; the buckets
            // in it are the parsed objects, changed in place.
            checkoutPropertiesValuesResponse = arrayListOf<MyraOrderedDeliveryBucketsValues>()
            // Holds the last unorderable index, so orderable buckets are ranked after it
            var priority = 0.0
            if(!deliveryBucketsResponse?.unorderableDeliveryBuckets.isNullOrEmpty()){
                deliveryBucketsResponse?.unorderableDeliveryBuckets?.forEachIndexed { index, myraOrderedDeliveryBucketsValues ->
                    myraOrderedDeliveryBucketsValues.isDeliverable = false
                    priority = index.toDouble()
                    myraOrderedDeliveryBucketsValues.priority = priority
                }
            }
            if(!deliveryBucketsResponse?.orderableDeliveryBuckets.isNullOrEmpty()){
                deliveryBucketsResponse?.orderableDeliveryBuckets?.forEachIndexed { index, myraOrderedDeliveryBucketsValues ->
                    myraOrderedDeliveryBucketsValues.isDeliverable = true
                    myraOrderedDeliveryBucketsValues.priority = index.toDouble() + priority + 1.0
                }
            }
            checkoutPropertiesValuesResponse!!.addAll(deliveryBucketsResponse?.orderableDeliveryBuckets ?: emptyList())
            checkoutPropertiesValuesResponse!!.addAll(deliveryBucketsResponse?.unorderableDeliveryBuckets ?: emptyList())
        }
    }

    /**
     * Always asks MyraConfig for the latest JSON and refreshes the cache when it arrives;
     * callbackThis is the copy the listener may still fire, and clearing it moves delivery to the
     * cached path.
     */
    fun loadProperties(callback: ((ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit)?){
        var callbackThis = callback
        MyraConfig.getInstance().getConfigValueString(MyraConfig.CONFIG_ORDERED_DELIVERY_BUCKETS, object :
            PropertyListener {
            override fun onResult(json: String?) {
                json?.let {
                    // With no cache yet, the first parsed list goes out through callbackThis,
                    // which is then cleared; a null json is ignored entirely.
                    if (checkoutPropertiesValuesResponse == null) {
                        updateCheckoutPropertiesValuesRespone(json)
                        if (checkoutPropertiesValuesResponse != null) {
                            callbackThis?.invoke(checkoutPropertiesValuesResponse!!)
                            callbackThis = null
                        }
                    } else {
                        // With a cache already present, the new JSON only replaces it, and
                        // delivery is left to the step below.
                        updateCheckoutPropertiesValuesRespone(json)
                    }
                    // Runs only while the callback has not been consumed, for example when a cache
                    // existed but this result came before loadProperties cleared callbackThis.
                    checkoutPropertiesValuesResponse?.let { callbackThis?.invoke(it) }
                    callbackThis = null
                }
            }
        })
        // When a cache already exists, the caller gets it at once and callbackThis is cleared, so
        // a config result that arrives later only refreshes the cache.
        checkoutPropertiesValuesResponse?.let {
            callbackThis = null
            callback?.invoke(it)
        }
    }

    /**
     * Fetches the config only while no map is cached; once the map exists, every call answers from
     * it without refreshing.
     */
    fun loadProperties_getHashMap(callback: (HashMap<String, ArrayList<MyraOrderedDeliveryBucketsValues>>) -> Unit){

        if(checkoutPropertiesHashMap==null){
            MyraConfig.getInstance().getConfigValueString(MyraConfig.CONFIG_ORDERED_DELIVERY_BUCKETS, object :
                    PropertyListener {
                override fun onResult(json: String?) {
                    val deliveryBucketsResponse: DeliveryBucketsResponse? = Gson().fromJson(json, DeliveryBucketsResponse::class.java)
                    deliveryBucketsResponse?.let {
                        // Reuses an existing map, so keys from an earlier result are overwritten
                        // rather than cleared.
                        checkoutPropertiesHashMap = checkoutPropertiesHashMap ?: HashMap()
                        if(deliveryBucketsResponse.orderableDeliveryBuckets!=null){
                            checkoutPropertiesHashMap?.put("orderable_delivery_buckets", deliveryBucketsResponse.orderableDeliveryBuckets!!)
                        }
                        if(deliveryBucketsResponse.unorderableDeliveryBuckets!=null){
                            checkoutPropertiesHashMap?.put("unorderable_delivery_buckets", deliveryBucketsResponse.unorderableDeliveryBuckets!!)
                        }
                    }.run {
                        checkoutPropertiesHashMap?.let {
                            callback.invoke(checkoutPropertiesHashMap!!)
                        }
                    }
                }
            })
        }


        // Invokes callback with the map whenever it is non-null at this point, which covers the
        // cached case.
        checkoutPropertiesHashMap?.let { callback.invoke(checkoutPropertiesHashMap!!) }

    }
}
