/*
 * Maps a JSON block of order amounts onto one Gson-bound data class with ten Double fields.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

/**
 * The property names carry an m prefix while the JSON keys are snake_case, and each SerializedName
 * links the two. Renaming a property leaves parsing unchanged, but editing an annotation string
 * changes which JSON key fills that field.
 */
data class AmountDetails(
        @SerializedName("delivery_charges")
        var mDeliveryCharges: Double,
        @SerializedName("total_mrp")
        var mTotalMrp: Double,
        @SerializedName("discount_percentage")
        var mDiscountPercentage: Double,
        @SerializedName("total_payable_amount")
        var mTotalPayableAmount: Double,
        @SerializedName("wallet_credits")
        var mWalletCredits: Double,
        @SerializedName("total_discount")
        var mTotalDiscount: Double,
        @SerializedName("return_amount")
        var mReturnAmount: Double,
        @SerializedName("tax_percentage")
        var mTaxPercentage: Double,
        @SerializedName("total_payable_amount_after_returns")
        var mTotalPayableAmountAfterReturns: Double,
        @SerializedName("total_amount")
        var mTotalAmount: Double
)
