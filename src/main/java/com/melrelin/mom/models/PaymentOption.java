/*
 * Groups a list of Option entries under one payment type string parsed from JSON.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentOption {

    @SerializedName("type")
    public String mType;

    @SerializedName("options")
    public ArrayList<Option> mOptionsList;
}
