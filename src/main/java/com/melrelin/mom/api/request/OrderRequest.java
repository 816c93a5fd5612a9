/*
 * Request body that serializes one Order under the JSON key orders.
 */
package com.melrelin.mom.api.request;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Order;

public class OrderRequest {
    @SerializedName("orders")
    public Order orders;
}
