/*
 * A trending category with name, image, tile title, search-bar text and sub-categories; the image
 * and title come from the JSON keys imageUrl2 and categoryTileText2.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendingCategory {

    @SerializedName("name")
    public String mName;

    @SerializedName("imageUrl2")
    public String mImageUrl;

    @SerializedName("categoryTileText2")
    public String mTitle;

    @SerializedName("search_bar_text")
    public String mSearchBarText;

    @SerializedName("sub_categories")
    public ArrayList<TrendingSubCategory> mSubCategories;

}
