/*
 * Cart response with the base status and two Order fields read from the keys order and orders;
 * Gson leaves whichever is absent null.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Order;

public class CartInfoResponse extends MyraBaseResponse {
    @SerializedName("order")
    public Order mOrder;
    @SerializedName("orders")
    public Order mOrders;
}
