/*
 * Request body wrapping one Order under the key orders, the same shape as OrderRequest.
 */
package com.melrelin.mom.api.request;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Order;

public class OrderListRequest{

    @SerializedName("orders")
    public Order orders;
}
