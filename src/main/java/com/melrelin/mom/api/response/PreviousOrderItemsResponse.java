/*
 * Response listing the OrderItem entries under the key items, plus the base status.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.OrderItem;

import java.util.ArrayList;

public class PreviousOrderItemsResponse extends MyraBaseResponse {
    @SerializedName("items")
    public ArrayList<OrderItem> mItems;
}
