/*
 * Gson-mapped payment result whose status comes from the JSON key payment_status.
 */
package com.melrelin.mom.ui.payment

import com.google.gson.annotations.SerializedName

data class PaymentResponse(@SerializedName("payment_status") var mPayStatus: String)
