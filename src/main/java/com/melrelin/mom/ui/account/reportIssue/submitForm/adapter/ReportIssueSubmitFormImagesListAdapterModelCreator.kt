/*
 * Lets Android rebuild ReportIssueSubmitFormImagesListAdapterModel from a Parcel by delegating to
 * its Parcel constructor, and supplies empty arrays for the framework to fill.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter

import android.os.Parcel
import android.os.Parcelable

class ReportIssueSubmitFormImagesListAdapterModelCreator :
    Parcelable.Creator<ReportIssueSubmitFormImagesListAdapterModel> {
    override fun createFromParcel(source: Parcel): ReportIssueSubmitFormImagesListAdapterModel {
        return ReportIssueSubmitFormImagesListAdapterModel(source)
    }

    /**
     * Every slot starts null.
     */
    override fun newArray(size: Int): Array<ReportIssueSubmitFormImagesListAdapterModel?> {
        return arrayOfNulls<ReportIssueSubmitFormImagesListAdapterModel>(size)
    }
}
