/*
 * Carries checkout configuration (feature flags, dialog texts, three nested sections, a day count
 * and an optional map of titles) so Android can pass it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so any added, removed or reordered field must be changed in both places
 * together. The platform rebuilds an instance by calling CREATOR, which delegates to that
 * constructor.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

data class MyraCheckoutPropertiesValues(
    var is_combined_deliveries_enabled: Boolean,
    var popup_tap_on_slot_dropdown: String,
    var cart: MyraCheckoutPropertiesValues_Cart,
    var empty_cart: MyraCheckoutPropertiesValues_EmptyCart,
    var dialog_combined_deliveries_confirmation: MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation,
    var checkbox_address_default_selection_enabled: Boolean,
    var dialog_change_in_quantity: String,
    var dialog_change_in_address_showing_new_availability: String,
    var dialog_new_availability: String,
    var dialog_new_availability_on_reorder: String,
    var timeslot_no_of_days: Int,
    var view_substitute_button_text: String,
    var view_substitute_header: String,
    var view_substitute_empty_dialog_text: String,
    var extended_notes_text: String,
    var cart_title_incase_of_scheduling: HashMap<String, String>?
) : Parcelable {
    /**
     * Each read must match the position of its write. The !! calls throw if a string or nested
     * object comes back null, so none of those fields may be written as null.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readString()!!,
        source.readParcelable<MyraCheckoutPropertiesValues_Cart>(MyraCheckoutPropertiesValues_Cart::class.java.classLoader)!!,
        source.readParcelable<MyraCheckoutPropertiesValues_EmptyCart>(MyraCheckoutPropertiesValues_EmptyCart::class.java.classLoader)!!,
        source.readParcelable<MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation>(MyraCheckoutPropertiesValues_CombinedDeliveriesConfirmation::class.java.classLoader)!!,
        1 == source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readSerializable() as HashMap<String, String>?
    )

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A boolean is stored as 1 or 0; the constructor treats only 1 as true.
        dest.writeInt((if (is_combined_deliveries_enabled) 1 else 0))
        dest.writeString(popup_tap_on_slot_dropdown)
        // Nested objects are written with flags 0, not with the outer flags.
        dest.writeParcelable(cart, 0)
        dest.writeParcelable(empty_cart, 0)
        dest.writeParcelable(dialog_combined_deliveries_confirmation, 0)
        dest.writeInt(if (checkbox_address_default_selection_enabled) 1 else 0)
        dest.writeString(dialog_change_in_quantity)
        dest.writeString(dialog_change_in_address_showing_new_availability)
        dest.writeString(dialog_new_availability)
        dest.writeString(dialog_new_availability_on_reorder)
        dest.writeInt(timeslot_no_of_days)
        dest.writeString(view_substitute_button_text)
        dest.writeString(view_substitute_header)
        dest.writeString(view_substitute_empty_dialog_text)
        dest.writeString(extended_notes_text)
        // The map goes through Java serialization; a null map is written and read back as null.
        dest.writeSerializable(cart_title_incase_of_scheduling)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyraCheckoutPropertiesValues> =
            object : Parcelable.Creator<MyraCheckoutPropertiesValues> {
                override fun createFromParcel(source: Parcel): MyraCheckoutPropertiesValues =
                    MyraCheckoutPropertiesValues(source)

                override fun newArray(size: Int): Array<MyraCheckoutPropertiesValues?> =
                    arrayOfNulls(size)
            }
    }
}
