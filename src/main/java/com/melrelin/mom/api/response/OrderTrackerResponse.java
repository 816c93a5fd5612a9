/*
 * Order tracking data pairing an Order with its OrderTimeLine; it does not extend
 * MyraBaseResponse, so it has no status.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.models.OrderTimeLine;

public class OrderTrackerResponse {
    @SerializedName("order")
    public Order mOrder;
    @SerializedName("timeline")
    public OrderTimeLine mTimeline;
}
