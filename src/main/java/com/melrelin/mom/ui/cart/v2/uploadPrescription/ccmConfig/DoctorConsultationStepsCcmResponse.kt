/*
 * Models the consultation steps config as nine required texts and URLs plus an optional button
 * action; Gson builds it in ConfigResultListener, and Android components pass it around as a
 * Parcelable.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig

import android.os.Parcel
import android.os.Parcelable

data class DoctorConsultationStepsCcmResponse(
    val button_1_text: String,
    val button_2_text: String,
    val consultation_steps_web_url: String,
    val prescription_image_url: String,
    val doctor_will_call_you_info: String,
    val add_now_btn_text: String,
    val add_now_btn_subtext: String,
    val continue_without_btn_text: String,
    val continue_without_btn_subtext: String,
    val button_1_action: DoctorConsultationStepsCcmResponseButton1Action?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; each readString()!! throws a
     * NullPointerException if a null string was written, so all nine text fields must be non-null
     * when parceled.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readParcelable<DoctorConsultationStepsCcmResponseButton1Action>(DoctorConsultationStepsCcmResponseButton1Action::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(button_1_text)
        dest.writeString(button_2_text)
        dest.writeString(consultation_steps_web_url)
        dest.writeString(prescription_image_url)
        dest.writeString(doctor_will_call_you_info)
        dest.writeString(add_now_btn_text)
        dest.writeString(add_now_btn_subtext)
        dest.writeString(continue_without_btn_text)
        dest.writeString(continue_without_btn_subtext)
        // A null button_1_action is written as a null marker, which readParcelable turns back into
        // null; the action class is loaded with its own class loader.
        dest.writeParcelable(button_1_action, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoctorConsultationStepsCcmResponse> = object : Parcelable.Creator<DoctorConsultationStepsCcmResponse> {
            override fun createFromParcel(source: Parcel): DoctorConsultationStepsCcmResponse =
                DoctorConsultationStepsCcmResponse(source)
            override fun newArray(size: Int): Array<DoctorConsultationStepsCcmResponse?> = arrayOfNulls(size)
        }
    }
}
