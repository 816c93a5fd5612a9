/*
 * Status block of a MyraBaseResponse: a message and a numeric code checked against 200 to 299, 401
 * and 400 to 599.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;

public class ResponseStatus {

    @SerializedName("message")
    public String mMessage;

    @SerializedName("code")
    public int mCode;

    @Override
    public String toString() {
        return "Status{" +
                "mMessage='" + mMessage + '\'' +
                ", mCode=" + mCode +
                '}';
    }
}
