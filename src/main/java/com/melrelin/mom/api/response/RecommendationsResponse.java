/*
 * Response carrying suggested Medicine entries under the key suggestions, plus the base status.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Medicine;

import java.util.ArrayList;

public class RecommendationsResponse extends MyraBaseResponse {
    @SerializedName("suggestions")
    public ArrayList<Medicine> suggestions;
}
