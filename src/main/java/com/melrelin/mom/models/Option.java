/*
 * Holds one selectable option parsed by Gson from JSON: its id, label, URL, type and gateway,
 * flags for whether it is selected and whether the user prefers it, and a list of offer strings.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Option {
    @SerializedName("id")
    public String mId;

    @SerializedName("label")
    public String mLabel;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("is_selected")
    public boolean mIsSelected;

    @SerializedName("type")
    public String mType;

    @SerializedName("gateway")
    public String mGateway;

    @SerializedName("is_user_preferred")
    public boolean mIsUserPreferred;

    @SerializedName("offers")
    public ArrayList<String> mOffer;

}
