/*
 * Response whose body field is parsed as a Location, alongside the status inherited from
 * MyraBaseResponse.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Location;

public class AddressSelectionResponse extends MyraBaseResponse {
    @SerializedName("body")
    public Location mLocation;
}
