package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Order;

import java.util.ArrayList;

/**
 * The user's current (or previous) orders. The list stays null when "orders" is absent.
 */
public class CurrentOrdersResponse extends MyraBaseResponse {
    @SerializedName("orders")
    public ArrayList<Order> mCurrentOrders;
}
