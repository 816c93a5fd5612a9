/*
 * Login response carrying the access token, the User and an order count, along with the base
 * status.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.User;

public class LoginResponse extends MyraBaseResponse {

    @SerializedName("access_token")
    public String mAccessToken;

    @SerializedName("user")
    public User mUser;
    @SerializedName("order_count")
    public int orderCount;

    /**
     * Leaves the order count and the status out of the string.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "mAccessToken='" + mAccessToken + '\'' +
                ", mUser=" + mUser +
                '}';
    }
}
