/*
 * Holds the short and full forms of an address, read from the JSON keys short and full.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class ShortAddress {

    @SerializedName("short")
    public String mShortAddress;

    @SerializedName("full")
    public String mFullAddress;

}
