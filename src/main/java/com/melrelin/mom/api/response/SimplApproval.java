/*
 * Response with an approved flag from the key approved, which is false when the key is absent.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;

public class SimplApproval extends MyraBaseResponse {
    @SerializedName("approved")
    public boolean mApproved;
}
