/*
 * Request body that wraps one OrderItem under the JSON key orders.
 */
package com.melrelin.mom.api.request;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.OrderItem;

public class OrderItemRequest {
    @SerializedName("orders")
    public OrderItem orders;

}
