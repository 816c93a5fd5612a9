/*
 * Holds a list of promo codes as a base response that can be written to and rebuilt from an
 * Android Parcel; the Parcel constructor reads back the list written by writeToParcel, and CREATOR
 * sends parcel reads to that constructor.
 */
package com.melrelin.mom.ui.cart.offers.models

import android.os.Parcel
import android.os.Parcelable
import com.melrelin.mom.api.response.MyraBaseResponse

class MyraOffersOnCheckoutResponse(
        var promo_codes: ArrayList<MyraOffersOnCheckoutResponsePromoCode>
) : MyraBaseResponse(), Parcelable{
    constructor(source: Parcel) : this(
            source.createTypedArrayList(MyraOffersOnCheckoutResponsePromoCode.CREATOR) as ArrayList<MyraOffersOnCheckoutResponsePromoCode>
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(promo_codes)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraOffersOnCheckoutResponse> = object : Parcelable.Creator<MyraOffersOnCheckoutResponse> {
            override fun createFromParcel(source: Parcel): MyraOffersOnCheckoutResponse = MyraOffersOnCheckoutResponse(source)
            override fun newArray(size: Int): Array<MyraOffersOnCheckoutResponse?> = arrayOfNulls(size)
        }

    }
}
