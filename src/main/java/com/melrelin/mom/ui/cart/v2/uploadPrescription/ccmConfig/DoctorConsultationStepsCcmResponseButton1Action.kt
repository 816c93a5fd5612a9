/*
 * Models the config's button action as an optional web view URL and a required title, parceled in
 * declaration order.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig

import android.os.Parcel
import android.os.Parcelable

data class DoctorConsultationStepsCcmResponseButton1Action(
    val webview_url: String?,
    val webview_title: String
) : Parcelable {
    /**
     * Only webview_url may be read back as null; a null webview_title throws here.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(webview_url)
        dest.writeString(webview_title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorConsultationStepsCcmResponseButton1Action> = ButtonActionCreator()
    }
}
