/*
 * Gson model of a help card for new users: title, short description, image URL and an enabled
 * flag.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class MyraNewUserHelp {

    @SerializedName("shortDesc")
    public String mShortDesc;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("enabled")
    public boolean mEnabled;
    @SerializedName("imageUrl")
    public String mImageUrl;
}
