/*
 * When run, shows the payment-failed bottom sheet, whose action retries through the fragment's
 * doPayment with the same event. Any exception while building or showing the sheet is printed and
 * sent to Crashlytics instead of being thrown to the caller.
 */
package com.melrelin.mom.home

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.ui.payment.DoPaymentEvent
import com.melrelin.mom.ui.payment.jusPay.views.JusPayPaymentFailedBottomSheetDialog

internal class ShowPayStatusRunnable(private val fragment: HomeFragment, private val event: DoPaymentEvent, private val fragmentManager: FragmentManager?) : Runnable {
    override fun run() {
        try {
            val dialogFragment: DialogFragment =
                JusPayPaymentFailedBottomSheetDialog.newInstance {
                    // Reusing the captured event makes the retry repeat the same payment request.
                    fragment.doPayment(event)
                }
            // A missing fragment manager is reported like any other failure below
            dialogFragment.show(
                fragmentManager!!,
                "ShowPayStatus"
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance()
                .recordException(e)
        }
    }


}
