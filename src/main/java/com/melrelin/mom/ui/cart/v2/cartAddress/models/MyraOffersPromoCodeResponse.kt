/*
 * Holds a promo code title, an optional description and a list of extra coupon text lines on top
 * of MyraBaseResponse, and makes them Parcelable. writeToParcel writes the title, then the
 * description, then the list. The Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package com.melrelin.mom.ui.cart.v2.cartAddress.models

import android.os.Parcel
import android.os.Parcelable

import com.melrelin.mom.api.response.MyraBaseResponse

data class MyraOffersPromoCodeResponse(var title:String?, var description:String? , var coupon_extra_info : ArrayList<String>): MyraBaseResponse(),Parcelable {

    /**
     * The title and description may come back null. A null list throws at the !! operator instead
     * of becoming empty.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
         source.createStringArrayList()!!
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

        writeString(title)
        writeString(description)
        writeStringList(coupon_extra_info)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraOffersPromoCodeResponse> = object : Parcelable.Creator<MyraOffersPromoCodeResponse> {
            override fun createFromParcel(source: Parcel): MyraOffersPromoCodeResponse {
                return MyraOffersPromoCodeResponse(source)
            }

            override fun newArray(size: Int): Array<MyraOffersPromoCodeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


}
