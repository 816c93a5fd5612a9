/*
 * Describes a substitute drug with its name, id, manufacturer, packing and allowed quantity types.
 * itemID and packet_display_type carry no annotation, so Gson matches them by field name.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Substitute {
    @SerializedName("formatted_name")
    public String formatted_name;

    @SerializedName("id")
    public String id;

    @SerializedName("manufacturer_name")
    public String manufacturer_name;

    @SerializedName("packing_quantity")
    public String packing_quantity;

    @SerializedName("allowed_quantity_types")
    public ArrayList<AllowedQuantityType> allowed_quantity_types_list;

    public String itemID;
    public String packet_display_type;

    /**
     * Starts the quantity-type list empty so it can be appended to before any JSON fills it.
     */
    public Substitute() {
        allowed_quantity_types_list = new ArrayList<>();
    }
}
