/*
 * Gson-mapped response adding retailer_name and address to MyraBaseResponse; either stays null if
 * its key is absent.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import com.google.gson.annotations.SerializedName
import com.melrelin.mom.api.response.MyraBaseResponse

data class SellerInfoResponse(@SerializedName("retailer_name") var retailerName:String?, @SerializedName("address")var address:String?):
    MyraBaseResponse()
