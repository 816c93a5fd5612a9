/*
 * Shows a bottom sheet reporting a pending payment, whose single retry button only dismisses the
 * sheet. The view is inflated once and kept in rootView. Later onCreateView calls reuse it, and
 * listeners are attached only at that first inflation.
 */
package com.melrelin.mom.ui.payment.jusPay.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrelin.mom.R
import com.melrelin.mom.views.MyraTextView

class JusPayPaymentPendingBottomSheetDialog : BottomSheetDialogFragment() {

    var rootView: View?=null

    /**
     * newInstance never sets callBack and initViews never calls it, so the empty default stays in
     * place here.
     */
    var callBack : () -> Unit = {}

    companion object {
        fun newInstance() : JusPayPaymentPendingBottomSheetDialog {
            val fragment = JusPayPaymentPendingBottomSheetDialog()
            return fragment
        }
    }

    fun initViews() {
        rootView?.findViewById<MyraTextView>(R.id.button_retry)?.setOnClickListener { this.dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_payment_pending, container, false)
            initViews()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
