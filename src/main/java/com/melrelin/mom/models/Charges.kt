/*
 * Carries an order's charge breakdown as read-only Double amounts and percentages, plus a list of
 * ExtraCharge entries.
 */
package com.melrelin.mom.models

import java.util.ArrayList

/**
 * Only coupon_extra_info, coupon_discount and promo_code are nullable, so readers must handle null
 * there; coupon_extra_info is typed as java.util.ArrayList rather than List.
 */
data class Charges(val delivery_charges: Double,
                   val total_amount: Double,
                   val extra_charges: List<ExtraCharge>,
                   val discount_percentage: Double,
                   val total_payable_amount: Double,
                   val wallet_credits: Double,
                   val total_discount: Double,
                   val return_amount: Double,
                   val tax_percentage: Double,
                   val total_payable_amount_after_returns: Double,
                   val total_mrp: Double,
                   val coupon_extra_info: ArrayList<String>?,
                   val coupon_discount: Double?,
                   val promo_code: String?)
