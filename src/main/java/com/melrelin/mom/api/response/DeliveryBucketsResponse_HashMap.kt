/*
 * Holds a map from string keys to lists of MyraOrderedDeliveryBucketsValues.
 */
package com.melrelin.mom.api.response

import java.util.ArrayList
import java.util.HashMap

data class DeliveryBucketsResponse_HashMap(
    var order_Unorder_BucketsHashMap: HashMap<String, ArrayList<MyraOrderedDeliveryBucketsValues>>
)
