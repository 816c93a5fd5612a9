/*
 * Response carrying a Detail object from the details key together with the base status.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Detail;

public class AppUpdateInfoResponse extends MyraBaseResponse {
    @SerializedName("details")
    public Detail details;
}
