/*
 * A prescription with an id, an image URL and markers. Its only constructor sets just the image
 * URL and leaves the id and markers null.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Prescription {

    @SerializedName("id")
    public String mId;

    @SerializedName("image_url")
    public String mImageUrl;

    @SerializedName("markers")
    public ArrayList<Marker> mMarkers;

    public Prescription(String url) {
        mImageUrl = url;
    }
}
