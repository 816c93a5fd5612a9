/*
 * Gson model of update information: whether an update is due or forced, and the latest build and
 * its date as strings.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Detail {
    @SerializedName("should_update")
    public boolean mShouldUpdate;
    @SerializedName("latest_build")
    public String mLatestBuild;
    @SerializedName("last_update_date")
    public String mLastUpdateDate;
    @SerializedName("force")
    public boolean mForce;
}
