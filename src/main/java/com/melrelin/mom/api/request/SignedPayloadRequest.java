/*
 * Request body carrying a payload string and its signature under the keys payload and signature.
 */
package com.melrelin.mom.api.request;

import com.google.gson.annotations.SerializedName;

public class SignedPayloadRequest {
    @SerializedName("payload")
    public String payload;
    @SerializedName("signature")
    public String signature;
}
