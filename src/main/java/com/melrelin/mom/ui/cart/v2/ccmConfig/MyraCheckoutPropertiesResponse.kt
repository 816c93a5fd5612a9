/*
 * Wraps one nullable checkout-values object so it can travel in a Parcel. writeToParcel and the
 * Parcel constructor move that single field through writeParcelable and readParcelable. The
 * CREATOR companion rebuilds the wrapper through that constructor.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import android.os.Parcel
import android.os.Parcelable

data class MyraCheckoutPropertiesResponse(var value: MyraCheckoutPropertiesValues?) : Parcelable {
    /**
     * The values class's loader is passed so the nested Parcelable type can be resolved when it is
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(MyraCheckoutPropertiesValues::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(value, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyraCheckoutPropertiesResponse> {
        override fun createFromParcel(parcel: Parcel): MyraCheckoutPropertiesResponse {
            return MyraCheckoutPropertiesResponse(parcel)
        }

        override fun newArray(size: Int): Array<MyraCheckoutPropertiesResponse?> {
            return arrayOfNulls(size)
        }
    }

}
