/*
 * A sub-category tile with enabled and expanded flags, image, title, short description, search
 * text, header title and a list of products, each with its own name and image.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendingSubCategory {

    @SerializedName("enabled")
    public boolean mIsEnabled;

    @SerializedName("expanded")
    public boolean mIsExpanded;

    @SerializedName("image")
    public String mImageUrl;

    @SerializedName("title")
    public String mTitile;

    @SerializedName("short_desc")
    public String mShortDesc;

    @SerializedName("search_text")
    public String mSearchText;

    @SerializedName("header_title")
    public String mHeaderTitle;

    @SerializedName("products")
    public ArrayList<Product> mProducts;

    /**
     * Non-static inner class, so each Product instance is tied to an enclosing TrendingSubCategory
     * instance.
     */
    public class Product {

        @SerializedName("name")
        public String mName;

        @SerializedName("image")
        public String mImageUrl;

    }
}
