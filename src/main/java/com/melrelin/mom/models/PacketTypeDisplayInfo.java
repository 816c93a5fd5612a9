/*
 * Tells OrderItem which quantity field to show and which allowed-quantity-type index to use for
 * labels and prices.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class PacketTypeDisplayInfo {

    @SerializedName("show_quantity_type")
    public String mShowQuantityType;

    @SerializedName("show_quantity_type_index")
    public int mShowQuantityTypeIndex;
}
