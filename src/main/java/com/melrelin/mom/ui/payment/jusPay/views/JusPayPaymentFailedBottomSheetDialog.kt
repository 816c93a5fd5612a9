/*
 * Shows a bottom sheet saying a payment failed, with one button that only closes it and a retry
 * button that closes it and then runs a caller-supplied action. The layout is inflated once and
 * kept in rootView, and both click listeners are wired right after that first inflation.
 */
package com.melrelin.mom.ui.payment.jusPay.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrelin.mom.R
import com.melrelin.mom.views.MyraTextView

class JusPayPaymentFailedBottomSheetDialog : BottomSheetDialogFragment() {

    var rootView: View?=null

    var callBack : () -> Unit = {}

    companion object {
        /**
         * Sets callBack before the sheet is shown. With the plain constructor, the empty default
         * lambda stays in place, so retry only dismisses.
         */
        fun newInstance(callBack : () -> Unit) : JusPayPaymentFailedBottomSheetDialog {
            val fragment = JusPayPaymentFailedBottomSheetDialog()
            fragment.callBack = callBack
            return fragment
        }
    }

    fun initViews() {
        rootView?.findViewById<MyraTextView>(R.id.button_ok_got_it)?.setOnClickListener { this.dismiss() }
        rootView?.findViewById<MyraTextView>(R.id.button_retry)?.setOnClickListener {
            this.dismiss()
            callBack.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_payment_failed, container, false)
            initViews()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
