/*
 * Handles the server response to a promo code request made from the cart address fragment. On
 * success, action 1 shows the applied code, toasts the server message and logs a CleverTap success
 * event, action 3 shows the promo input again, and every success then reloads charges for the
 * current order. On failure only action 1 logs a failed event. Completion hides the bottom
 * progress dialog.
 */
package com.melrelin.mom.fragments

import android.content.Context
import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.api.MyraSubscriber
import io.reactivex.disposables.Disposable

class PromoApplyObserver(
    val fragment: CartAddressFragment,
    val action: Int,
    val promoCode: String,
    context: Context?,
    showPopUpMessageForErrorCode: Boolean
) : MyraSubscriber<MyraBaseResponse>(context, showPopUpMessageForErrorCode) {

    /**
     * Empty: the Disposable is not kept, so this observer cannot cancel the request.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(myraBaseResponse: MyraBaseResponse) {
        super.onNext(myraBaseResponse)
        if (myraBaseResponse.isSuccess) {
            with(fragment) {

                // action 1 applies the promo code, action 3 resets it
                if (action == 1) {
                    showAppliedCoupon(promoCode)
                    CommonMethods.showToastMessage(activity, myraBaseResponse.mStatus.mMessage, true);
                    with(CleverTapUtil.getInstance(context)!!) { applyPromocode("success", promoCode) }

                } else if (action == 3) {
                    showPromoInput()
                }
                // Runs for any successful action, including values other than 1 and 3; throws if
                // the fragment has no order.
                loadCharges(getOrder()!!.mId)
            }

        } else {
            // Actions other than 1, such as a failed reset, log nothing.
            if (action == 1) {
                with(CleverTapUtil.getInstance(fragment.context)!!) {
                    applyPromocode("failed", promoCode)
                }
            }
        }

    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {
        // In RxJava onComplete does not follow onError, so this runs only when the request ends
        // normally.
        CommonMethods.hideBottomProgressDialoge()
    }


}
