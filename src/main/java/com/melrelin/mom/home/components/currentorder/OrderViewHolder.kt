/*
 * Renders one active-order card in a RecyclerView: a progress header on the first row, a divider
 * on the last, a price and payment area chosen by the order's price status, and ETA and
 * description lines taken from the order's extra info or from remote config texts. The click
 * listener is set once in init and is given the holder itself, while bind swaps the stored order
 * each time the holder is reused. getOrder returns whatever order the latest bind stored.
 */
package com.melrelin.mom.home.components.currentorder

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melrelin.mom.R
import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.views.MyraTextView

class OrderViewHolder(
  itemView: View,
  val activity: Activity) : RecyclerView.ViewHolder(itemView) {

  /**
   * Null until the first bind; each later bind replaces it with the new row's order.
   */
  private var mOrder: Order? = null

  init {
    ButterKnife.bind(this, itemView)
    itemView.setOnClickListener(TrackOrderClickListener(this))
  }

  fun bind(order: Order) {
    val totalOrders = order.size
    val currentOrderPosition = order.position
    mOrder = order
    // The divider shows only on the last row: with size 3, position 2 gives 2 + 1 == 3, so it is
    // visible; positions 0 and 1 hide it.
    itemView.findViewById<View>(R.id.v_divider).visibility =
      if (currentOrderPosition + 1 == totalOrders) View.VISIBLE else View.GONE
    // Only row 0 gets the header text: size 1 gives "Order in Progress", size 2 gives "Orders in
    // Progress". The next statement hides the title on every other row.
    if (currentOrderPosition == 0)
      itemView.findViewById<MyraTextView>(R.id.tv_progress_title).text =
        "Order${if (order.size == 1) "" else "s"} in Progress"
    itemView.findViewById<MyraTextView>(R.id.tv_progress_title).visibility =
      if (currentOrderPosition == 0) View.VISIBLE else View.GONE
    itemView.findViewById<MyraTextView>(R.id.tv_order_id).text =
      "ORDER ID • ${mOrder!!.mDisplayId}"
    // Every branch of the status switch below overwrites this text, so it only remains for a
    // status that matches none of the three constants.
    itemView.findViewById<MyraTextView>(R.id.tv_price).text = "₹${mOrder!!.mTotalAmount}"
    // Statuses are compared as exact lowercase strings. A value matching none of them leaves the
    // pending, paid, pay-now, notice and discount views as a previous bind left them.
    when (mOrder!!.mPriceStatus) {
      ORDER_PRICE_STATUS_NOT_CONFIRMED -> {
        itemView.findViewById<LinearLayout>(R.id.ll_pending).visibility = View.GONE
        itemView.findViewById<MyraTextView>(R.id.tv_pay_now).setOnClickListener(null)
        itemView.findViewById<MyraTextView>(R.id.tv_pay_now).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.ll_paid).visibility = View.INVISIBLE

        // A positive amount is shown as an estimate together with the discount. An amount of zero
        // or less replaces both with the remote config notice and clears the discount text.
        if (CommonMethods.parseDouble(mOrder!!.mTotalAmount) > 0) {
          itemView.findViewById<TextView>(R.id.tv_notice).visibility = View.GONE


          itemView.findViewById<MyraTextView>(R.id.tv_discount).text =
            "SAVED ${activity.resources.getString(R.string.rs)}${mOrder!!.mTotalDiscount}"

          itemView.findViewById<MyraTextView>(R.id.tv_price).text =
            "Est Amount : ${activity.resources.getString(R.string.rs)}${mOrder!!.mTotalAmount}"

        } else {
          itemView.findViewById<TextView>(R.id.tv_notice).visibility = View.VISIBLE
          itemView.findViewById<TextView>(R.id.tv_notice).text =
            FirebaseRemoteConfig.getInstance().getString(REMOTE_CONFIG_ACTIVE_ORDER_PRICE_WILL_CONFIRM_TEXT)
          itemView.findViewById<MyraTextView>(R.id.tv_discount).text = ""
        }
      }

      ORDER_PRICE_STATUS_PAYMENT_ENABLED -> {
        itemView.findViewById<TextView>(R.id.tv_notice).visibility = View.GONE

        Log.d("OrderList", "${mOrder!!.mPaymentStatus}")
        when {
          // A missing payment status is treated like "FAILED" (matched case-insensitively). Both
          // show the pay button, wired to the order passed to this bind.
          mOrder!!.mPaymentStatus == null || mOrder!!.mPaymentStatus.equals("FAILED", true) -> {
            itemView.findViewById<LinearLayout>(R.id.ll_pending).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.ll_paid).visibility = View.GONE
            itemView.findViewById<MyraTextView>(R.id.tv_pay_now).visibility = View.VISIBLE
            itemView.findViewById<MyraTextView>(R.id.tv_pay_now)
              .setOnClickListener(PayButtonClickListener(order))
          }
          mOrder!!.mPaymentStatus.equals("PENDING", true) -> {
            itemView.findViewById<LinearLayout>(R.id.ll_pending).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_paid).visibility = View.GONE
            itemView.findViewById<MyraTextView>(R.id.tv_pay_now).setOnClickListener(null)
            itemView.findViewById<MyraTextView>(R.id.tv_pay_now).visibility = View.INVISIBLE
          }
          // Any other payment status matches no branch, so the pending, paid and pay-now views
          // keep their earlier state.
          mOrder!!.mPaymentStatus.equals("SUCCESS", true) -> {
            itemView.findViewById<LinearLayout>(R.id.ll_pending).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.ll_paid).visibility = View.VISIBLE
            itemView.findViewById<MyraTextView>(R.id.tv_pay_now).setOnClickListener(null)
            itemView.findViewById<MyraTextView>(R.id.tv_pay_now).visibility = View.GONE
          }
        }
        itemView.findViewById<MyraTextView>(R.id.tv_discount).text =
          "SAVED ${activity.resources.getString(R.string.rs)}${mOrder!!.mTotalDiscount}"

        // While payment is enabled the payable amount is shown, not the total amount used in the
        // other two states.
        itemView.findViewById<MyraTextView>(R.id.tv_price).text =
          "${activity.resources.getString(R.string.rs)}${mOrder!!.mTotalPayableAmount}"
      }

      ORDER_PRICE_STATUS_PAID -> {
        itemView.findViewById<LinearLayout>(R.id.ll_pending).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_notice).visibility = View.GONE
        itemView.findViewById<MyraTextView>(R.id.tv_pay_now).setOnClickListener(null)
        itemView.findViewById<LinearLayout>(R.id.ll_paid).visibility = View.VISIBLE
        itemView.findViewById<MyraTextView>(R.id.tv_pay_now).visibility = View.GONE

        itemView.findViewById<MyraTextView>(R.id.tv_discount).text =
          "SAVED ${activity.resources.getString(R.string.rs)}${mOrder!!.mTotalDiscount}"

        itemView.findViewById<MyraTextView>(R.id.tv_price).text =
          "${activity.resources.getString(R.string.rs)}${mOrder!!.mTotalAmount}"
      }
    }


    // All three lines are hidden first, so a field that is null in this order's extra info stays
    // hidden even if a recycled row showed it before.
    itemView.findViewById<MyraTextView>(R.id.tv_eta).visibility = View.GONE
    itemView.findViewById<MyraTextView>(R.id.tv_eta_desc).visibility = View.GONE
    itemView.findViewById<MyraTextView>(R.id.tv_description).visibility = View.GONE

    mOrder!!.mExtraInfo?.let { orderExtraInfo ->
      if (orderExtraInfo.mFormatedEta != null) {
        itemView.findViewById<MyraTextView>(R.id.tv_eta).visibility = View.VISIBLE
        itemView.findViewById<MyraTextView>(R.id.tv_eta).text = orderExtraInfo.mFormatedEta
      }

      if (orderExtraInfo.mEtaDescription != null) {
        itemView.findViewById<MyraTextView>(R.id.tv_eta_desc).visibility = View.VISIBLE
        itemView.findViewById<MyraTextView>(R.id.tv_eta_desc).text = orderExtraInfo.mEtaDescription
      }

      if (orderExtraInfo.mDescription != null) {
        itemView.findViewById<MyraTextView>(R.id.tv_description).visibility = View.VISIBLE
        itemView.findViewById<MyraTextView>(R.id.tv_description).text = orderExtraInfo.mDescription
      }
    } ?: kotlin.run {
      itemView.findViewById<MyraTextView>(R.id.tv_eta_desc).visibility = View.VISIBLE
      itemView.findViewById<MyraTextView>(R.id.tv_eta_desc).text =
        FirebaseRemoteConfig.getInstance().getString(REMOTE_CONFIG_ACTIVE_ORDER_ETA_WILL_CONFIRM_TEXT)
      itemView.findViewById<MyraTextView>(R.id.tv_eta).visibility = View.VISIBLE
      itemView.findViewById<MyraTextView>(R.id.tv_eta).text =
        FirebaseRemoteConfig.getInstance().getString(REMOTE_CONFIG_ACTIVE_ORDER_ORDER_PLACED_TEXT)
    }
  }


  /**
   * Returns null if bind has not yet run on this holder.
   */
  public fun getOrder(): Order? {
    return mOrder
  }

  companion object {
    // Price states reported for an order
    private const val ORDER_PRICE_STATUS_PAID = "paid"
    private const val ORDER_PRICE_STATUS_PAYMENT_ENABLED = "payment_enabled"
    private const val ORDER_PRICE_STATUS_NOT_CONFIRMED = "price_not_confirmed"

    // Remote config keys for placeholder texts
    private const val REMOTE_CONFIG_ACTIVE_ORDER_PRICE_WILL_CONFIRM_TEXT = "active_order_price_will_confirm_text"
    private const val REMOTE_CONFIG_ACTIVE_ORDER_ETA_WILL_CONFIRM_TEXT = "active_order_eta_will_confirm_text"
    private const val REMOTE_CONFIG_ACTIVE_ORDER_ORDER_PLACED_TEXT = "active_order_order_placed_text"
  }
}
