/*
 * Lists the payment options the server returns for one order and lets the user switch the order to
 * another one. The order id and the current method's name arrive as intent extras, and
 * loadValuesFromIntent starts the fetch. Its success callback passes the option list to
 * populatePaymentOptions, which inflates one row per option into paymentMethodLayout. Tapping an
 * unselected row calls savePaymentMethod, and only its no-argument success callback sends the
 * chosen name back as RESULT_OK and finishes. Row population depends on initViews having set
 * paymentMethodLayout; otherwise the later !! calls throw.
 */
package com.melrelin.mom.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrelin.mom.R
import com.melrelin.mom.api.response.PaymentMethod
import com.melrelin.mom.models.PaymentOption
import com.melrelin.mom.old.api.interfaces.NetworkResult
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.PaymentManager
import java.util.ArrayList

class PaymentMethodChangeActivity : BaseActivity() {

    /**
     * Container for the option rows; stays null until initViews finds it in the content view.
     */
    private var paymentMethodLayout: LinearLayout? = null
    private var orderId: String? = null
    /**
     * Label of the current method. Rows are matched against it by label, not by id, to decide
     * which one shows the check mark.
     */
    private var selectedPaymentMethod: String? = null

    /**
     * method to call after choosing a payment method, update the selected payment method name to the result and finish activity
     */
    private fun setResultAndFinish(paymentMethodName: String?) {
        // An empty name finishes with no result, so the caller gets the default canceled result. A
        // null name is not equal to "", so it still sets RESULT_OK with a null extra.
        if (!paymentMethodName.equals("", false)) {
            val intent = Intent()
            intent.putExtra(paymentMethodKey, paymentMethodName)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * method to fetch all payment methods from the server and populate them
     */
    private fun fetchPaymentMethods() {
        // fetch all available payment methods
        // and populate the layout
        CommonMethods.showBottomProgressDialoge(mActivity, resources.getString(R.string.please_wait))
        // Of the callbacks here, only the single-result onSuccess does anything: it treats the
        // result as a PaymentMethod and builds the rows.
        PaymentManager(mActivity).getPaymentMethods(orderId, object : NetworkResult {

            override fun onSuccess() {
            }

            override fun <T : Any?> onSuccess(result: T) {
                // The unchecked cast throws ClassCastException if the result is of any other type.
                val paymentOptions = result as PaymentMethod
                populatePaymentOptions(paymentOptions.mPaymentOptionList)
            }

            override fun <T : Any?> onSuccess(result: Boolean, value: String) {

            }

            override fun onFailure() {

            }
        })
    }

    /**
     * method to save the selected payment method on cart
     */
    private fun savePaymentMethod(paymentMethodID: String?, paymentMethodName: String?) {
        CommonMethods.showBottomProgressDialoge(mActivity, resources.getString(R.string.please_wait))
        // making an api call to save the selected payment method
        // and finishing activity on successful api call
        PaymentManager(mActivity).saveSelectedPaymentMethod(paymentMethodID, orderId, object : NetworkResult {

            // Only this callback finishes the screen; the others just hide the dialog and leave
            // the list open.
            override fun onSuccess() {
                CommonMethods.hideBottomProgressDialoge()
                setResultAndFinish(paymentMethodName)
            }

            override fun <T : Any?> onSuccess(result: T) {
                CommonMethods.hideBottomProgressDialoge()
            }

            override fun <T : Any?> onSuccess(result: Boolean, value: String) {
                CommonMethods.hideBottomProgressDialoge()
            }

            override fun onFailure() {
                CommonMethods.hideBottomProgressDialoge()
            }
        })
    }

    /**
     * method to prepare the UI for available payment methods
     */
    fun populatePaymentOptions(paymentOptionsList: ArrayList<PaymentOption>) {

        // Clears earlier rows so that a repeated call does not show each option twice.
        if (paymentMethodLayout != null)
            paymentMethodLayout!!.removeAllViews()

        paymentOptionsList?.let {

            // temp var
            var methodName: String? = ""
            // These vars hold the values of the row being built. The click listeners overwrite
            // them from their own captured option before saving.
            var methodID: String? = ""
            // Makes sure only the first user-preferred row across all groups is moved to the top.
            // Later preferred rows are appended in order.
            var isPreferredAdded = false
            var userPreferred = false

            val options = LayoutInflater.from(mActivity)
            for (i in 0 until paymentOptionsList.size) {
                // The copy is shallow: items are shared with the server list, so relabeling an
                // item below also changes it there.
                val optionsList = ArrayList(paymentOptionsList[i].mOptionsList)
                val type = paymentOptionsList[i].mType

                // only the first online option is kept, shown under a generic label
                if (type == "online") {
                    // Dropping the last entry repeatedly leaves the first online entry; for
                    // example [A, B, C] becomes [A]. This works on a copy of the server list.
                    while (optionsList.size > 1) {
                        optionsList.removeAt(optionsList.size - 1)
                    }

                    if (optionsList.size > 0) {
                        val options1 = optionsList[0]
                        options1.mLabel = mActivity!!.resources.getString(R.string.online_payment)
                    }
                }

                for (j in optionsList.indices) {

                    methodName = optionsList[j].mLabel
                    userPreferred = optionsList[j].mIsUserPreferred
                    methodID = optionsList[j].mId

                    val payment_method: View = options.inflate(R.layout.item_cart_payment_method, null, false)
                    payment_method.setBackgroundColor(resources.getColor(R.color.white))

                    // finding payment method icon view
                    val paymentIcon = payment_method.findViewById<ImageView>(R.id.iv_payment)
                    // Ids are matched as strings. Any id not listed, including null, gets the
                    // placeholder icon.
                    when (methodID) {
                        "1" -> paymentIcon.setImageResource(R.drawable.paytm_logo)
                        "2" -> paymentIcon.setImageResource(R.drawable.fc_logo)
                        "3" -> paymentIcon.setImageResource(R.drawable.mobikwik_logo)
                        "4" -> paymentIcon.setImageResource(R.drawable.payment_online_icon)
                        "5" -> paymentIcon.setImageResource(R.drawable.payment_online_icon)
                        "6" -> paymentIcon.setImageResource(R.drawable.payment_cash_icon)
                        "7" -> paymentIcon.setImageResource(R.drawable.payment_card_swipe_icon)
                        "8" -> paymentIcon.setImageResource(R.drawable.payment_simpl_icon)
                        else -> paymentIcon.setImageResource(R.drawable.payment_placeholder_icon)
                    }

                    // The check mark starts hidden and is later shown only on a case-sensitive
                    // label match. Its visibility also acts as the selected flag that the click
                    // listener reads.
                    val isSelected = payment_method.findViewById<ImageView>(R.id.iv_payment_selected)
                    isSelected.visibility = View.INVISIBLE

                    (payment_method.findViewById<View>(R.id.tv_payment_method_name) as TextView).text = methodName

                    val message = payment_method.findViewById<LinearLayout>(R.id.ll_payment_message)
                    // The per-row message area is hidden on every row.
                    message!!.visibility = View.GONE

                    val otherCardPaymentMessage = payment_method.findViewById<View>(R.id.tv_payment_option) as TextView?

                    if (selectedPaymentMethod.equals(methodName, false))
                        isSelected.visibility = View.VISIBLE
                    else
                        isSelected.visibility = View.INVISIBLE

                    // The extra option text is shown only on the row carrying the online label,
                    // whether that label came from relabeling or from the server.
                    if (methodName == mActivity!!.resources.getString(R.string.online_payment))
                        otherCardPaymentMessage!!.visibility = View.VISIBLE
                    else
                        otherCardPaymentMessage!!.visibility = View.GONE

                    // The listener keeps the whole trimmed list plus the index finalJ, so each row
                    // saves its own option rather than the last values left in methodID and
                    // methodName.
                    val finalMethodName = optionsList

                    // setting onclick listener on payment method view
                    val finalJ = j
                    payment_method.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Tapping the row that is already checked sends no request and only
                            // shows a toast.
                            if (isSelected.visibility != View.VISIBLE) {
                                methodID = finalMethodName[finalJ].mId
                                methodName = finalMethodName[finalJ].mLabel
                                savePaymentMethod(methodID, methodName)
                            } else {
                                CommonMethods.showToastMessage(mActivity, resources.getString(R.string.already_selected), false)
                            }
                        }
                    })

                    // Example: for rows A, B (preferred), C (preferred), the layout order becomes
                    // B, A, C, because only B is inserted at index 0.
                    if (userPreferred && !isPreferredAdded) {
                        paymentMethodLayout!!.addView(payment_method, 0)
                        isPreferredAdded = true
                    } else
                        paymentMethodLayout!!.addView(payment_method)
                }
            }
        }
    }

    override fun handleActionBar() {
        setToolbarTitle(resources.getString(R.string.payment_methods))
        showToolbar(true)
        enableBackButton()
    }

    override fun initViews() {
        paymentMethodLayout = findViewById(R.id.paymentMethodLL)
    }

    /**
     * The extras are read before the fetch so that the request carries orderId and the rows can be
     * compared with the current method.
     */
    override fun loadValuesFromIntent() {
        orderId = intent.getStringExtra(orderIdKey)
        selectedPaymentMethod = intent.getStringExtra(paymentMethodKey)
        fetchPaymentMethods()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews looks up paymentMethodLL, so it needs this content view to be set first.
        setContentView(R.layout.activity_payment_method_change)
    }

    /**
     * The caller passes these keys in. paymentMethodKey is used both to read the current method
     * and to return the chosen one.
     */
    companion object {
        private const val orderIdKey = "order_id"
        private const val paymentMethodKey = "paymentMethod"
    }
}
