/*
 * Holds an image string and the banner and button texts, and makes them Parcelable. writeToParcel
 * writes image, banner_text and button_text in that order, and the Parcel constructor reads them
 * back the same way.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import android.os.Parcel
import android.os.Parcelable

data class MyraCheckoutPropertiesValues_EmptyCart(
    var image: String,
    var banner_text :String,
    var button_text :String
): Parcelable {
    /**
     * Each readString()!! throws if its slot holds null, so all three must be written as non-null,
     * which the non-null fields ensure.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(image)
        writeString(banner_text)
        writeString(button_text)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraCheckoutPropertiesValues_EmptyCart> = object :
            Parcelable.Creator<MyraCheckoutPropertiesValues_EmptyCart> {
            override fun createFromParcel(source: Parcel): MyraCheckoutPropertiesValues_EmptyCart =
                MyraCheckoutPropertiesValues_EmptyCart(source)

            override fun newArray(size: Int): Array<MyraCheckoutPropertiesValues_EmptyCart?> =
                arrayOfNulls(size)
        }
    }
}
