/*
 * Gson model of a post-order help card for new users: an enabled flag, a short description and an
 * image URL.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class MyraNewUserPostOrderHelp {
    @SerializedName("enabled")
    public boolean mEnabled;
    @SerializedName("shortDesc")
    public String mShortDesc;
    @SerializedName("imageUrl")
    public String mImageUrl;
}
