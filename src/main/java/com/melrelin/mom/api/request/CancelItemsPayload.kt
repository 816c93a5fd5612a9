/*
 * Gson request body that sends a list of per-item cancel reasons under the key payload, which
 * stays null until setPayload is called.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

class CancelItemsPayload
{
    @SerializedName("payload")
    private var payload:ArrayList<CancelReasonItem>?=null

    fun setPayload(payload:ArrayList<CancelReasonItem>?)
    {
        this.payload=payload
    }
}
