/*
 * Gson model for one selectable quantity type: singular, plural and formatted labels, price
 * strings and a numeric discount.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class AllowedQuantityType {
    @SerializedName("label")
    public String mLabel;
    @SerializedName("label_pluralized")
    public String mLabelPluralized;
    @SerializedName("label_formatted_full")
    public String mLabelFormattedFull;
    /**
     * Prices arrive as strings; a missing discount reads as 0.
     */
    @SerializedName("mrp")
    public String mPrice;
    @SerializedName("mrp_discounted")
    public String mPriceDiscounted;
    @SerializedName("discount")
    public double mDiscount;

}
