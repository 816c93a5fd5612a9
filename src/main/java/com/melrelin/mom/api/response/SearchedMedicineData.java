/*
 * Search response holding medicines under the key medicines; the list starts empty, so it stays
 * empty when the key is absent.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.Medicine;

import java.util.ArrayList;

public class SearchedMedicineData extends MyraBaseResponse {

    @SerializedName("medicines")
    public ArrayList<Medicine> medicinesList = new ArrayList<>();
}
