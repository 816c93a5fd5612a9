/*
 * Image URL, title and action for a share entry; Gson can fill it, and the constructor takes
 * title, url, action in that order.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class HomeShareAppImageUrl {
    @SerializedName("image")
    public String mUrl;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("action")
    public String mAction;

    public HomeShareAppImageUrl(String title, String url, String action) {
        mTitle = title;
        mAction = action;
        mUrl = url;
    }
}
