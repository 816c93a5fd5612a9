/*
 * Shows an order confirmation dialog whose content depends on flags set before it is added. Each
 * companion show function creates a dialog, sets one flag, or the OK callback for the payment-link
 * case, and adds it through the activity's support fragment manager under the tag order_placed.
 * onCreateView then inflates the layout and picks one branch in fixed priority: cancelled, then
 * returnPlaced, then paymentLink, then the plain order-placed layout. Description texts for the
 * cancel and return cases are read from Firebase Remote Config when the view is created.
 */
package com.melrelin.mom.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melrelin.mom.R
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import com.melrelin.mom.ui.cart.v2.uploadPrescription.NoOpAction
import kotlinx.android.synthetic.main.fragment_order_placed.view.*

class OrderPlacedDialog : DialogFragment() {
    lateinit var rootView: View
    // These flags are read only in onCreateView, so they must be set before the dialog is shown to
    // affect its content.
    var returnPlaced: Boolean = false
    var cancelled: Boolean = false
    var paymentLink: Boolean = false
    // Defaults to NoOpAction; only showPaymentLink replaces it.
    var okGotItCallback: () -> Unit = NoOpAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme with the normal style before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.MyraAppTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Listeners are attached here because this is where the Dialog object first exists, before
        // it is shown.
        dialog.setOnShowListener(ProgressShowListener(this))
        dialog.setOnDismissListener(NoOpDismissListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
            R.layout.fragment_order_placed, container, false
        )
        // Non-null assertion; onCreateView runs while the fragment is attached to a host, where
        // context is set.
        val context = this.context!!
        // Branch order sets priority: with both cancelled and returnPlaced true, only the
        // cancelled layout is shown.
        when {
            // Cancelled swaps the progress drawable to gray, sets title and description text and
            // colours, and tints the icon with SRC_IN so the tint replaces the drawable's own
            // colours.
            cancelled -> {
                (rootView.progressBar as ProgressBar).progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.progress_circle_gray)
                (rootView.tv_order_return as MyraTextView).text = "Order Cancelled!"
                (rootView.tv_order_return as MyraTextView).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.myraMediumDarkTextColor
                    )
                )
                (rootView.tv_return_tutorial as MyraTextView).text =
                    FirebaseRemoteConfig.getInstance().getString("cancel_order_placed_description")
                (rootView.tv_return_tutorial as MyraTextView).visibility = View.VISIBLE
                (rootView.tv_return_tutorial as MyraTextView).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.myraDarkTextColor
                    )
                )
                (rootView.image as ImageView).setImageResource(R.drawable.ic_cancel_placed)
                (rootView.image as ImageView).setColorFilter(
                    ContextCompat.getColor(context, R.color.doted_line_color_solid),
                    PorterDuff.Mode.SRC_IN
                )

                (rootView.ll_payment_link_root as LinearLayout).gone()
            }
            // Return changes only text, icon and visibility; the progress drawable and text
            // colours keep their layout values.
            returnPlaced -> {
                (rootView.tv_order_return as MyraTextView).text = "Return Request Placed!"
                (rootView.tv_return_tutorial as MyraTextView).text =
                    FirebaseRemoteConfig.getInstance().getString("return_order_placed_description")
                (rootView.tv_return_tutorial as MyraTextView).visibility = View.VISIBLE
                (rootView.image as ImageView).setImageResource(R.drawable.ic_return_filled)
                (rootView.ll_payment_link_root as LinearLayout).gone()
            }
            // Payment link shows its block, hides the description, and wires the OK button to a
            // DismissClickListener built with this dialog.
            paymentLink -> {
                (rootView.ll_payment_link_root as LinearLayout).visible()
                (rootView.tv_return_tutorial as MyraTextView).gone()

                (rootView.tv_payment_link_ok_got_it as MyraTextView).setOnClickListener(
                    DismissClickListener(this)
                )
            }
            else -> {
                (rootView.tv_return_tutorial as MyraTextView).visibility = View.GONE
                (rootView.ll_payment_link_root as LinearLayout).gone()
            }
        }

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when this fragment is not shown as a dialog, and then no animation is
        // set.
        dialog ?: return
        // Set in onStart, after the dialog exists; the style supplies the window's fade
        // animations.
        dialog!!.window!!.setWindowAnimations(R.style.dialog_animation_fade)
    }

    // Only calls through to the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private fun create(): OrderPlacedDialog {
            return OrderPlacedDialog()
        }

        private fun showFragment(activity: Activity?, dialog: OrderPlacedDialog) {
            // A null activity or one that is not an AppCompatActivity makes this cast throw.
            val fm = (activity as AppCompatActivity).supportFragmentManager
            val trx = fm.beginTransaction()
            trx.add(dialog, "order_placed")
            // commit schedules the transaction rather than running it at once, and throws
            // IllegalStateException if called after the activity has saved its state.
            trx.commit()
        }

        fun showCancelled(activity: Activity, action: Boolean) {
            val dialog = create()
            // With action false the flag keeps its default false, so the dialog shows the plain
            // order-placed layout.
            if (action) {
                dialog.cancelled = action
            }
            showFragment(activity, dialog)
        }

        fun showReturnPlaced(activity: Activity, action: Boolean) {
            val dialog = create()
            // Same pattern as showCancelled: false action leaves the default layout.
            if (action) {
                dialog.returnPlaced = action
            }

            showFragment(activity, dialog)
        }

        fun showPaymentLink(activity: Activity, paymentLinkOkGotItCallback: () -> Unit) {
            val dialog = create()
            // paymentLink is always true for this entry, but cancelled or returnPlaced would still
            // win if they were set.
            dialog.paymentLink = true
            dialog.okGotItCallback = paymentLinkOkGotItCallback

            showFragment(activity, dialog)
        }
    }
}
