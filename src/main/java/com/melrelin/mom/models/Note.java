/*
 * Gson model carrying only the shopping order id, kept as a string.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Note {

    @SerializedName("shopping_order_id")
    public String mShoppingOrderId;
}
