/*
 * A Parcelable model for one offer in the checkout offers sheet. The nullable id and the two
 * Boolean? flags go through writeValue and readValue, so a null survives the round trip. The
 * non-null category_priority uses a plain int. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them, so the two lists must change together.
 */
package com.melrelin.mom.ui.cart.offers.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One offer of the checkout offers sheet; redeemable_type is one of the companion constants.
 */
class MyraOffersOnCheckoutResponsePromoCode(
        var id: Int?,
        var code: String?,
        var title: String?,
        var description: String?,
        var icon: String?,
        var offer_category: String?,
        var sub_category_text: String?,
        var category_priority: Int,
        var redeemable_type: String?,
        var is_enabled: Boolean?,
        var is_locked: Boolean?,
        var unlocked_text: String?,
        var tc_link_text: String?,
        var terms_and_conditions: String?
) : Parcelable {
    /**
     * readValue returns a boxed value or null, matching the writeValue(id) call in writeToParcel,
     * so the cast to Int? restores null as null rather than 0.
     */
    constructor(source: Parcel) : this(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * The write order is id, six strings, priority, redeemable_type, two flags, then three
     * strings, the same sequence the Parcel constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(id)
        writeString(code)
        writeString(title)
        writeString(description)
        writeString(icon)
        writeString(offer_category)
        writeString(sub_category_text)
        // category_priority is a non-null Int, so it is written with writeInt and read back with
        // readInt.
        writeInt(category_priority)
        writeString(redeemable_type)
        // writeValue keeps the flags three-valued, true, false or null, so an offer with no
        // enabled or locked value stays unset after parcelling.
        writeValue(is_enabled)
        writeValue(is_locked)
        writeString(unlocked_text)
        writeString(tc_link_text)
        writeString(terms_and_conditions)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * redeemable_type is compared against these exact strings, so a differently cased value
         * from the server matches neither.
         */
        const val REDEEMABLE = "REDEEMABLE"
        const val NON_REDEEMABLE = "NON_REDEEMABLE"

        @JvmField
        val CREATOR: Parcelable.Creator<MyraOffersOnCheckoutResponsePromoCode> = object : Parcelable.Creator<MyraOffersOnCheckoutResponsePromoCode> {
            override fun createFromParcel(source: Parcel): MyraOffersOnCheckoutResponsePromoCode = MyraOffersOnCheckoutResponsePromoCode(source)
            override fun newArray(size: Int): Array<MyraOffersOnCheckoutResponsePromoCode?> = arrayOfNulls(size)
        }
    }
}
