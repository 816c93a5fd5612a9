/*
 * Response listing Location entries under the key locations; the list is null when the key is
 * missing.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Location;

import java.util.ArrayList;

public class LocationsResponse extends MyraBaseResponse {

    @SerializedName("locations")
    public ArrayList<Location> mLocations;

}
