/*
 * Wraps a list of StoreClosed entries so the response can travel in Android Parcels. The list is
 * written and read as a typed list, and StoreClosed.CREATOR rebuilds each element.
 */
package com.melrelin.mom.api.response

import android.os.Parcel
import android.os.Parcelable

data class StoreCloseResponse( var body: ArrayList<StoreClosed>?) : MyraBaseResponse(), Parcelable {
    /**
     * Reads back exactly what writeToParcel wrote: a null body is written as null and comes back
     * as null.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(StoreClosed.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(body)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreCloseResponse> = object : Parcelable.Creator<StoreCloseResponse> {
            override fun createFromParcel(source: Parcel): StoreCloseResponse = StoreCloseResponse(source)
            override fun newArray(size: Int): Array<StoreCloseResponse?> = arrayOfNulls(size)
        }
    }
}
