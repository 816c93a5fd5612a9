/*
 * Charges response that keeps data as raw JSON and maps it to a Charges object on request.
 */
package com.melrelin.mom.api.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.melrelin.mom.models.Charges;

public class ChargesResponse extends MyraBaseResponse {
    @SerializedName("data")
    public JsonElement data;

    /**
     * Serializes data back to text and parses it on each call, returning a new Charges; data must
     * be non-null.
     */
    public Charges getChargeObject() {
        return new Gson().fromJson(data.toString(), Charges.class);
    }

}
