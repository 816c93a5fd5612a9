package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Describes a recommended drug parsed from JSON: id, name, dosage form, manufacturer, packing,
 * images, price and discount.
 */
public class Recommendation {

    @SerializedName("id")
    public String mDrugId;

    @SerializedName("name")
    public String mFormattedName;

    @SerializedName("dosage_form")
    public String mDosageForm;

    @SerializedName("manufacturer")
    public String mManufacturerName;

    @SerializedName("packing_info")
    public String mPackingInfo;

    @SerializedName("image_urls")
    public ArrayList<String> mImageURLs;

    /**
     * Price and discount are floats that read as 0 when the JSON omits them, while the string and
     * list fields stay null instead.
     */
    @SerializedName("mrp")
    public float mrp;

    @SerializedName("discount")
    public float mDiscountPercentage;

    @SerializedName("packing_quantity")
    public String mPackingQuantity;

}
