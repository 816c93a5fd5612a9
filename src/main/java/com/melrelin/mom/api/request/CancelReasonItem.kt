/*
 * Holds one item's id and cancel reason, set through setters; with no getters, the values reach
 * JSON only through Gson reading the private fields.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

class CancelReasonItem
{
    @SerializedName("item_id")
    private var itemId:Long=0L
    @SerializedName("reason")
    private var reason:String?=null

    fun setItemId(itemId:Long)
    {
        this.itemId=itemId
    }

    fun setReason(reason: String?)
    {
        this.reason=reason
    }
}
