/*
 * A Parcelable bundle for the report-issue submit form. Each constructor argument is copied into a
 * property under the name the form reads. The Parcel constructor reads the fields back in exactly
 * the order writeToParcel writes them. Booleans travel as the ints 1 and 0. The nullable strings
 * can be null on both sides, and the non-null ones are asserted with !! when read.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.models

import android.os.Parcel
import android.os.Parcelable

/**
 * What the submit form shows and sends for one chosen issue. The constructor takes the values
 * under the names ReportIssueActivity passes them; the form reads them under the ticket's names.
 * orderId stays null for issues not tied to an order.
 */
class ReportIssueSubmitFormBundleData(
        mName: String?,
        number: String?,
        customerSupportNo: String,
        customer_name: String,
        categoryText: String?,
        category_id: String?,
        subCategoryId: Int,
        priority: Int,
        orderId: String? = null,
        catDescription: String?,
        type: String,
        status: Int,
        source: Int,
        is_chat_enabled: Boolean,
        show_call_us_button: Boolean
) : Parcelable {
    /**
     * Each property only renames its constructor argument. A new field has to be added here, in
     * the Parcel constructor and in writeToParcel, at the same position in both parcel lists.
     */
    val name = mName
    val customer_phone = number
    val myra_support_phone = customerSupportNo
    // The config's reported_issue_text, shown in the thank-you sheet
    val reported_issue_text = customer_name
    val catergoryName = categoryText
    // The sub category's reason_text is the ticket subject
    val subject = category_id
    val reason_id = subCategoryId
    val priority = priority
    val sale_order_id = orderId
    val description_from_ccm = catDescription
    val type = type
    val status = status
    val source = source
    val enableChat = is_chat_enabled
    val enableCallbutton = show_call_us_button

    /**
     * The reads mirror writeToParcel one field at a time, so one swapped line shifts every later
     * value. The three !! reads match properties typed String, which writeToParcel never writes as
     * null.
     */
    constructor(source: Parcel) : this(
            mName = source.readString(),
            number = source.readString(),
            customerSupportNo = source.readString()!!,
            customer_name = source.readString()!!,
            categoryText = source.readString(),
            category_id = source.readString(),
            subCategoryId = source.readInt(),
            priority = source.readInt(),
            orderId = source.readString(),
            catDescription = source.readString(),
            type = source.readString()!!,
            status = source.readInt(),
            source = source.readInt(),
            is_chat_enabled = source.readInt() == 1,
            show_call_us_button = source.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(customer_phone)
        writeString(myra_support_phone)
        writeString(reported_issue_text)
        writeString(catergoryName)
        writeString(subject)
        writeInt(reason_id)
        writeInt(priority)
        // orderId may be null; writeString stores a null and readString returns it, so issues
        // without an order keep a null sale_order_id.
        writeString(sale_order_id)
        writeString(description_from_ccm)
        writeString(type)
        writeInt(status)
        writeInt(source)
        // The booleans are stored as 1 or 0. The Parcel constructor tests == 1, so any other int
        // reads back as false.
        writeInt(if (enableChat) 1 else 0)
        writeInt(if (enableCallbutton) 1 else 0)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportIssueSubmitFormBundleData> = object : Parcelable.Creator<ReportIssueSubmitFormBundleData> {
            override fun createFromParcel(source: Parcel): ReportIssueSubmitFormBundleData = ReportIssueSubmitFormBundleData(source)
            override fun newArray(size: Int): Array<ReportIssueSubmitFormBundleData?> = arrayOfNulls(size)
        }
    }
}
