/*
 * Gson model pairing an item's text with its quantity text.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class ExtendedNote {

    @SerializedName("item_text")
    public String mItemText;
    @SerializedName("quantity_text")
    public String mQuantityText;
}
