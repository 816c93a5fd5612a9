/*
 * Receives a charges response for the old order details screen. It serialises the response data to
 * JSON with Gson and hands that string to the fragment to show as billing info.
 */
package com.melrelin.mom.fragments

import android.content.Context
import com.google.gson.Gson
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.ChargesResponse

class ChargesSubscriber2(val fragment:OldOrderDetailsFragment, context: Context, showProgress: Boolean) : MyraSubscriber<ChargesResponse>(context, showProgress) {
    /**
     * Completion does nothing, and onError adds nothing beyond the base subscriber.
     */
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(t: ChargesResponse) {
        super.onNext(t)
        t?.let { mChargesResponse ->
            mChargesResponse?.let { ChargesResponse ->
                val billingInfo = Gson().toJson(ChargesResponse.data)
                fragment.showBillingInfo(billingInfo)
            }

        }
    }
}
