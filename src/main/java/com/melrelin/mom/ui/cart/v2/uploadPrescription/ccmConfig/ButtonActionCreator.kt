/*
 * Rebuilds DoctorConsultationStepsCcmResponseButton1Action objects from a Parcel for Android's
 * Parcelable machinery, serving as that class's CREATOR by handing the Parcel to its parcel
 * constructor.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig

import android.os.Parcel
import android.os.Parcelable

class ButtonActionCreator internal constructor() : Parcelable.Creator<DoctorConsultationStepsCcmResponseButton1Action> {
    override fun createFromParcel(source: Parcel): DoctorConsultationStepsCcmResponseButton1Action =
        DoctorConsultationStepsCcmResponseButton1Action(source)
    override fun newArray(size: Int): Array<DoctorConsultationStepsCcmResponseButton1Action?> = arrayOfNulls(size)
}
