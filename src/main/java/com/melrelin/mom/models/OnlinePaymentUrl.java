/*
 * Gson model of a payment link: its type and the URL string.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class OnlinePaymentUrl {
    @SerializedName("type")
    public String mType;
    @SerializedName("url")
    public String mUrl;
}
