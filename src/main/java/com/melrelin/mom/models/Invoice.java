/*
 * Gson model holding the billing location id as a long.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Invoice {
    @SerializedName("billing_location_id")
    public long mBilingLocationId;
}
