/*
 * Carries one image's position and URL and makes it Parcelable, writing the two fields in a fixed
 * order that the Parcel constructor reads back.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter

import android.os.Parcel
import android.os.Parcelable

class ReportIssueSubmitFormImagesListAdapterModel(val position: Int, val imageUrl: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeString(imageUrl)
    }

    /**
     * Reads position and then the URL, matching writeToParcel; a null string throws.
     */
    constructor(source: Parcel) : this(source.readInt(), source.readString()!!)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportIssueSubmitFormImagesListAdapterModel> =
            ReportIssueSubmitFormImagesListAdapterModelCreator()
    }
}
