/*
 * Maps integer keys to strings from the JSON pipeline object; the field is package-private.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class OrderProcessPipeine {

    @SerializedName("pipeline")
    HashMap<Integer,String> mPipeline;
}
