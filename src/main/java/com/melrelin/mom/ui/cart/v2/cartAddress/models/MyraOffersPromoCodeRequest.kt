/*
 * Bundles an android_id and order_id into a Parcelable so the pair can be passed through a Parcel.
 * writeToParcel and the Parcel constructor must handle the two strings in the same order,
 * android_id first, or the values come back swapped.
 */
package com.melrelin.mom.ui.cart.v2.cartAddress.models

import android.os.Parcel
import android.os.Parcelable

data class MyraOffersPromoCodeRequest(var android_id:String, var order_id:String) : Parcelable {
    /**
     * Reads the two strings back in the order writeToParcel wrote them. A null string in the
     * parcel throws at the !! operator.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(android_id)
        writeString(order_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraOffersPromoCodeRequest> = object : Parcelable.Creator<MyraOffersPromoCodeRequest> {
            override fun createFromParcel(source: Parcel): MyraOffersPromoCodeRequest {
                return MyraOffersPromoCodeRequest(source)
            }

            override fun newArray(size: Int): Array<MyraOffersPromoCodeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
