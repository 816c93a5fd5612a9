/*
 * Gson model holding only a sub-category name.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class HelpOrderSubCategory {

    @SerializedName("name")
    public String mName;
}
