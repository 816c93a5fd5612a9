/*
 * Gson fills this holder from a JSON object's "items" array of Medicine and its "text" string.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName
import com.melrelin.mom.models.Medicine

data class SimilarItems(@SerializedName("items")
                        var mItems: ArrayList<Medicine>?,
                        @SerializedName("text")
                        var mText: String)
