/*
 * Response to placing an order, carrying the Order under orders and a Timing under timing, plus
 * the base status.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.models.Timing;

public class MyraPlaceOrderResponse extends MyraBaseResponse {

    @SerializedName("orders")
    public Order mOrders;

    @SerializedName("timing")
    public Timing mTiming;


}
