package com.melrelin.mom.fragments

import android.content.Context
import com.google.gson.Gson
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.ChargesResponse

/**
 * Hands the order's charges to the cart address page's bill as JSON.
 */
class ChargesSubscriber(val fragment: CartAddressFragment, context: Context?, showProgress: Boolean) : MyraSubscriber<ChargesResponse>(context, showProgress) {
    override fun onNext(t: ChargesResponse) {
        super.onNext(t)
        fragment.showBillDetails(Gson().toJson(t.data))
    }

    override fun onComplete() {}
}
