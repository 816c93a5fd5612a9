/*
 * Shows the payment options for one order and carries the chosen option through to a finished
 * payment. The order id comes from an intent extra or from the last path segment of a VIEW deep
 * link, and loadValuesFromIntent then fetches the options through PaymentManager so
 * showPaymentOptions can add one row per option. Tapping a row does one of three things: it opens
 * the option's URL in a web screen, registers a cash or card-swipe choice, or requests a gateway
 * payload and hands it to Paytm (type "1") or Razorpay checkout. Gateway outcomes arrive through
 * onPaymentSuccess, onPaymentError or the Paytm callback, and most are reported through
 * completePayment2, whose success path posts ReloadCurrentOrders. paymentOrderId and amount are
 * kept in fields so the asynchronous gateway callbacks can read values that were set before
 * checkout opened.
 */
package com.melrelin.mom.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.melrelin.mom.R
import com.melrelin.mom.api.response.PaymentData
import com.melrelin.mom.api.response.PaymentMethod
import com.melrelin.mom.common.PrefsUtils
import com.melrelin.mom.models.PaymentOption
import com.melrelin.mom.models.Response
import com.melrelin.mom.old.activities.ViewMoreDetailsActivity
import com.melrelin.mom.old.api.interfaces.NetworkResult
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.EventBusObjects.ReloadCurrentOrders
import com.melrelin.mom.utils.PaymentManager
import com.melrelin.mom.views.MyraTextView
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PaymentResultListener so that a Razorpay Checkout opened on this activity reports its
 * result to onPaymentSuccess and onPaymentError.
 */
class PaymentTransactionActivity : BaseActivity(), PaymentResultListener {

    /**
     * What PaymentCloseClickListener needs of its screen: the activity to close.
     */
    interface PaymentCloseHandler {
        /**
         * Set to this activity by the paymentCloseClickListener getter.
         */
        val outer: PaymentTransactionActivity
    }

    /**
     * Set before a gateway opens: from the note's shopping order id for Razorpay, or from ORDER_ID
     * for Paytm. For Paytm it is then replaced by the ORDERID that comes back. Null until a
     * payment starts.
     */
    private var paymentOrderId: String? = null
    /**
     * Sent with every PaymentManager request and with the analytics event for a tapped row.
     */
    private var orderId: String? = null
    /**
     * Set only on the Razorpay path; the Paytm callbacks pass "" to completePayment2 instead.
     */
    private var amount: String? = null

    companion object {
        /**
         * Also written by loadValuesFromIntent for deep links, so both launch paths read the order
         * id the same way.
         */
        private const val ORDER_ID_KEY = "order_id"

        fun launch(mContext: Context, orderID: String) {
            mContext.startActivity(Intent(mContext, PaymentTransactionActivity::class.java)
                    .putExtra(ORDER_ID_KEY, orderID))
        }

        /**
         * Lets code outside the class finish the activity through the private closeActivity.
         */
        fun callCloseActivity(activity: PaymentTransactionActivity) {
            activity.closeActivity()
        }
    }

    /**
     * Builds a new listener on each access, wrapping a handler whose outer is this activity.
     */
    private val paymentCloseClickListener: View.OnClickListener
        get() = PaymentCloseClickListener(object : PaymentCloseHandler {
            override val outer = this@PaymentTransactionActivity
        })

    override fun initViews() {}

    override fun handleActionBar() {
        setToolbarTitle(resources.getString(R.string.payment))
        showToolbar(true)
        enableBackButton()
    }

    /**
     * For a deep link whose data ends in "/orders/123", the id becomes "123". A string with no
     * slash gives lastIndexOf -1 and keeps the whole string. The id is put back into the intent so
     * the getStringExtra below covers both launch paths, and the options are loaded only after
     * orderId is set.
     */
    override fun loadValuesFromIntent() {
        val dataIntent = intent
        val action = dataIntent.action
        val data = dataIntent.dataString
        if (Intent.ACTION_VIEW == action && data != null) {
            val id = data.substring(data.lastIndexOf("/") + 1)
            dataIntent.putExtra(ORDER_ID_KEY, id)
        }
        orderId = dataIntent.getStringExtra(ORDER_ID_KEY)

        loadPaymentMethods()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
    }

    /**
     * Only shows the gateway's message; this path does not call completePayment2.
     */
    override fun onPaymentError(i: Int, s: String) {
        showErrorDialog("" + s)
    }

    /**
     * Passes source "", which differs from the "1" the Paytm callbacks pass. It reads the
     * paymentOrderId and amount that startRazorpayCheckout stored.
     */
    override fun onPaymentSuccess(transactionId: String) {
        completePayment2(transactionId, paymentOrderId, amount, true, "", resources.getString(R.string.payment_successful))
    }

    private fun loadPaymentMethods() {
        CommonMethods.showBottomProgressDialoge(mActivity, resources.getString(R.string.please_wait))

        PaymentManager(mActivity)
                .getPaymentMethods(orderId, object: NetworkResult {
                    override fun onSuccess() {}
                    override fun <T> onSuccess(data: T) {
                        // Assumes PaymentManager delivers a PaymentMethod for this request; any
                        // other type fails the cast.
                        showPaymentOptions((data as PaymentMethod).mPaymentOptionList)
                    }

                    override fun onFailure() {}
                    override fun <T> onSuccess(success: Boolean, message: String) {}
                })
    }

    /**
     * The dialog for the given success flag and message appears only once the server confirms
     * through onSuccess(), so even a failure message waits for that call. ReloadCurrentOrders is
     * posted only when success is true, so order lists refresh only after a successful payment.
     */
    private fun completePayment2(transactionId: String, paymentOrderId: String?, amount: String?, success: Boolean, source: String, message: String) {
        PaymentManager(mActivity)
                .completePayment(transactionId, paymentOrderId, amount, source, object: NetworkResult {
                    override fun onSuccess() {
                        if (success) {
                            showSuccessDialog(message)
                            EventBus.getDefault().post(ReloadCurrentOrders(true))
                        } else showErrorDialog(message)
                    }

                    override fun <T> onSuccess(data: T) {}
                    override fun onFailure() {}
                    override fun <T> onSuccess(success: Boolean, message: String) {}
                })
    }

    /**
     * Every option in every group becomes one inflated row. Preferred rows are inserted at index
     * 0, so several preferred rows end up in reverse order. For example, preferred A then B give
     * B, A, followed by the other rows in list order.
     */
    private fun showPaymentOptions(paymentOptionsList: ArrayList<PaymentOption>) {
        val paymentMethodLl = findViewById<LinearLayout>(R.id.paymentMethodLL)

        for (i in 0 until paymentOptionsList.size) {
            val optionsList = paymentOptionsList[i].mOptionsList

            for (j in 0 until optionsList.size) {
                val mLabel = optionsList[j].mLabel
                val mId = optionsList[j].mId
                val paymentMethod = layoutInflater.inflate(R.layout.payment_method_cell, null)
                // The click handler captures j, so each row acts on its own option. An option with
                // a URL opens that URL, which finishes this screen; any other option starts a
                // payment with its id.
                paymentMethod.setOnClickListener {
                    CleverTapUtil.getInstance(mActivity).finalPayment(optionsList[j].mLabel, orderId)

                    optionsList[j].mUrl?.let {
                        openUrl(it)
                    } ?: initiatePayment(optionsList[j].mId)
                }
                // The icon is picked by option id, and any id not listed gets the placeholder
                // icon.
                when (mId) {
                    "1" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.paytm_logo)
                    "2" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.fc_logo)
                    "3" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.mobikwik_logo)
                    "7" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.payment_card_swipe_icon)
                    "6" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.payment_cash_icon)
                    "4","5" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.payment_online_icon)
                    "12" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.icon_upi)
                    "8" -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.simpl_logo)
                    else -> paymentMethod.findViewById<ImageView>(R.id.iv_payment)
                            .setImageResource(R.drawable.payment_placeholder_icon)
                }

                val paymentMethodTitle = paymentMethod.findViewById<MyraTextView>(R.id.tv_payment_method_title)
                with(paymentMethodTitle) {
                    text = mLabel
                }

                // The message line is hidden unless the option has an offer or its label matches
                // the online_payment string, ignoring case. An online option without an offer
                // shows the line with the layout's own text.
                if (optionsList[j].mOffer == null && !mLabel.equals(resources.getString(R.string.online_payment), ignoreCase = true)) {
                    with(paymentMethod.findViewById<MyraTextView>(R.id.tv_payment_method_message)) {
                        visibility = View.GONE
                    }
                } else with(paymentMethod.findViewById<MyraTextView>(R.id.tv_payment_method_message)) {
                    visibility = View.VISIBLE
                    // Only the first offer entry is shown.
                    if (optionsList[j].mOffer != null) text = optionsList[j].mOffer[0]
                }

                // Preferred rows also show the tv_title header and the bottom divider; all other
                // rows hide both.
                if (optionsList[j].mIsUserPreferred) {
                    paymentMethodLl.addView(paymentMethod, 0)
                    with(paymentMethod.findViewById<MyraTextView>(R.id.tv_title)) {
                        visibility = View.VISIBLE
                    }
                    with(paymentMethod.findViewById<MyraTextView>(R.id.bottom_divider)) {
                        visibility = View.VISIBLE
                    }
                } else {
                    paymentMethodLl.addView(paymentMethod)
                    with(paymentMethod.findViewById<MyraTextView>(R.id.tv_title)) {
                        visibility = View.GONE
                    }
                    with(paymentMethod.findViewById<MyraTextView>(R.id.bottom_divider)) {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Registers the choice on the server. On both success and failure the progress dialog is
     * hidden, and success shows the registered-request dialog with the close listener.
     */
    private fun saveSelectedPaymentMethod2(paymentTypeId: String) {
        CommonMethods.showBottomProgressDialoge(mActivity, resources.getString(R.string.please_wait))

        PaymentManager(mActivity)
                .saveSelectedPaymentMethod(paymentTypeId, orderId, object: NetworkResult {
                    override fun onSuccess() {
                        CommonMethods.hideBottomProgressDialoge()
                        showSuccessDialog(resources.getString(R.string.your_request_registered))
                    }

                    override fun <T> onSuccess(data: T) {}
                    override fun onFailure() {
                        CommonMethods.hideBottomProgressDialoge()
                    }

                    override fun <T> onSuccess(success: Boolean, message: String) {}
                })
    }

    private fun initiatePayment(paymentTypeId: String) {
        // The "" + prefix turns the stored phone into a non-null String for the gateway request.
        val customerPhone = "" + PrefsUtils.getString2(mActivity, "user_phone", "")!!

        // Cash ("6") and card swipe ("7") are only registered, everything else goes through a payment gateway
        if (!paymentTypeId.equals("6")
                && !paymentTypeId.equals("7")) {
            fetchPaymentPayload(customerPhone, paymentTypeId)
        } else saveSelectedPaymentMethod2(paymentTypeId)
    }

    private fun fetchPaymentPayload(customerPhone: String, paymentTypeId: String) {
        PaymentManager(mActivity)
                .getPaymentPayload(customerPhone, paymentTypeId, orderId, object: NetworkResult {
                    override fun <T> onSuccess(data: T) {
                        // Assumes the payload arrives as a PaymentData whose mResponse is a
                        // Response.
                        handlePaymentResponse((data as PaymentData).mResponse as Response, customerPhone, paymentTypeId)
                    }

                    override fun onSuccess() {}
                    override fun onFailure() {}
                    override fun <T> onSuccess(success: Boolean, message: String) {}
                })
    }

    /**
     * Both fields are set before checkout opens because onPaymentSuccess reads them later. Any
     * exception from setting up or opening checkout shows a generic error and is recorded in
     * Crashlytics.
     */
    private fun startRazorpayCheckout(payload: JSONObject, response: Response) {
        try {
            paymentOrderId = response.mNote.mShoppingOrderId
            amount = response.mAmount

            val checkout = Checkout()
            checkout.setKeyID(response.mKey)
            checkout.setImage(R.mipmap.ic_launcher)
            checkout.open(mActivity, payload)
        } catch (e: Exception) {
            showErrorDialog("Unable to complete Payment. Please try again")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun handlePaymentResponse(response: Response, customerPhone: String, paymentTypeId: String) {
        // The whole Response is turned to JSON with Gson. Razorpay receives it as a JSONObject,
        // and Paytm receives it flattened into a string map.
        val payload = JSONObject(Gson().toJson(response))
        // Payment type "1" is handled by the Paytm SDK, all others by Razorpay
        if (paymentTypeId != "1") startRazorpayCheckout(payload, response)
        else try {
            // The Paytm callbacks report against this id until onTransactionResponse replaces it.
            this.paymentOrderId = response.ORDER_ID

            val itr = payload.keys()
            val map = HashMap<String, String>()
            // If any value can't be read as a string, the JSONException leaves the loop and Paytm
            // is not started.
            while (itr.hasNext()) {
                val key = itr.next()
                map[key] = payload.getString(key)
            }
            startPaytmPayment(map)
        } catch (ignored: JSONException) { }
    }

    private fun startPaytmPayment(paramMap: HashMap<String, String>) {
        // Uses the production service, builds the order from the flattened map, and initializes it
        // with a null second argument.
        val Service = com.paytm.pgsdk.PaytmPGService.getProductionService()
        val Order = com.paytm.pgsdk.PaytmOrder(paramMap)
        Service.initialize(Order, null)
        // Every outcome except a missing network goes through completePayment2 with source "1" and
        // an empty transaction id and amount. A missing network only shows an error.
        Service.startPaymentTransaction(mActivity, true, true, object : com.paytm.pgsdk.PaytmPaymentTransactionCallback {
            override fun onBackPressedCancelTransaction() {
                completePayment2("", paymentOrderId, "", false, "1", resources.getString(R.string.payment_cancelled))
            }

            override fun clientAuthenticationFailed(s: String) {
                completePayment2("", paymentOrderId, "", false, "1", "" + s)
            }

            override fun networkNotAvailable() {
                showErrorDialog(resources.getString(R.string.network_error))
            }

            override fun onErrorLoadingWebPage(i: Int, s: String, s1: String) {
                completePayment2("", paymentOrderId, "", false, "1", "" + s)
            }

            override fun someUIErrorOccurred(s: String) {
                completePayment2("", paymentOrderId, "", false, "1", "" + s)
            }

            override fun onTransactionResponse(bundle: Bundle) {
                // The "" + prefix builds plain strings; !! throws if the bundle lacks STATUS or
                // RESPCODE.
                val responseStatus = "" + bundle.getString("STATUS")!!
                val responseCode = "" + bundle.getString("RESPCODE")!!
                paymentOrderId = bundle.getString("ORDERID")

                // Process Payment
                if (responseStatus.equals("TXN_SUCCESS", ignoreCase = true)
                        && responseCode.equals("01", ignoreCase = true)) {
                    completePayment2("", paymentOrderId, "", true, "1", resources.getString(R.string.payment_successful))
                } else completePayment2("", paymentOrderId, "", false, "1", resources.getString(R.string.payment_failed))
            }
        })
    }

    /**
     * This activity is finished before the web screen starts, so going back from that screen does
     * not return here. The URL is passed with notiAction "web".
     */
    private fun openUrl(url: String) {
        closeActivity()
        val intent = Intent(mActivity, ViewMoreDetailsActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("notiAction", "web")
        startActivity(intent)
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * runOnUiThread is used because this is called from network and gateway callbacks. The success
     * dialog gets paymentCloseClickListener, and any exception is dropped.
     */
    private fun showSuccessDialog(msg: String) {
        try {
            runOnUiThread { CommonMethods.showOkBottomDialog(msg, null, mActivity, false, paymentCloseClickListener) }
        } catch (e: Exception) { }
    }

    /**
     * Unlike the success dialog, this one gets no close listener, so the user stays on the options
     * screen. If showing it fails, the message and exception are sent to Crashlytics.
     */
    private fun showErrorDialog(msg: String) {
        try {
            runOnUiThread { CommonMethods.showOkBottomDialog_WithOutTryCatchBlock(msg, null, mActivity, false, false, null) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("PaymentTransactionActivity -  showPaymentTransactionErrorStatusAlert -  $msg")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
