/*
 * Base for API responses, holding the status block that MyraSubscriber and callers check.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;

public class MyraBaseResponse {

    public static final int SESSION_INVALID_STATUS_CODE = 401;
    public static final int REQUEST_SUCCESS_CODE = 200;
    @SerializedName("status")
    public ResponseStatus mStatus;

    public boolean isSessionInValid() {
        // Both checks dereference mStatus, so the status object must be present.
        return SESSION_INVALID_STATUS_CODE == mStatus.mCode;
    }

    public boolean isSuccess() {
        // Any code from 200 to 299 counts as success, e.g. 201 and 204, but not 300.
        return mStatus.mCode >= REQUEST_SUCCESS_CODE && mStatus.mCode <= 299;
    }

    @Override
    public String toString() {
        return "MyraBaseResponse{" +
                "mStatus=" + mStatus +
                '}';
    }
}
