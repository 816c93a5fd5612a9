/*
 * Runs a Juspay checkout for one order in two stages: getJusPayParamsAndDoPayment fetches the
 * merchant, client, order and end-URL settings for a display id, then doJusPayPayment configures
 * the Juspay environment and opens the safe-browser checkout. Both network calls run on the IO
 * scheduler and deliver to the main thread, so the callbacks and dialogs run on the UI thread.
 * When the browser reaches the end URL, the outcome comes from the server's payment status rather
 * than from the browser. That outcome goes to successCallback or failureCallback, or opens a
 * pending bottom sheet.
 */
package com.melrelin.mom.ui.payment.jusPay

import android.app.Activity
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.melrelin.mom.BuildConfig
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.ui.payment.PaymentResponse
import com.melrelin.mom.ui.payment.jusPay.views.JusPayPaymentPendingBottomSheetDialog
import com.melrelin.mom.utils.CommonMethods

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import `in`.juspay.ec.sdk.api.Environment
import `in`.juspay.ec.sdk.api.PaymentInstrument
import `in`.juspay.ec.sdk.checkout.MobileWebCheckout
import `in`.juspay.godel.analytics.GodelTracker
import `in`.juspay.juspaysafe.BrowserCallback
import `in`.juspay.juspaysafe.BrowserParams
import `in`.juspay.juspaysafe.JuspaySafeBrowser

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

import java.util.HashMap

class MakeJusPayPayment {

    companion object {

        /**
         * The same displayId is used to fetch the checkout parameters and, later, to query the
         * final payment status.
         */
        fun getJusPayParamsAndDoPayment(
            displayId: String,
            activity: Activity,
            successCallback: (String) -> Unit,
            failureCallback: (String) -> Unit
        ) {

            // The progress dialog is hidden in both onNext and onError; a new exit path that skips
            // hiding it would leave the dialog on screen.
            CommonMethods.showBottomProgressDialoge(activity, "Please wait..")

            // These query values select Juspay as the payment type and Android as the request
            // source.
            val queryMap = HashMap<String, Any>()
            queryMap["payment_type_id"] = "juspay"
            queryMap["source"] = "android"

            ApiClient.getCachedMyraApi().getJusPayParams(displayId, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JuspayParams> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // Each emitted parameter set starts a checkout, so a single-result call opens
                    // exactly one browser.
                    override fun onNext(t: JuspayParams) {
                        CommonMethods.hideBottomProgressDialoge()
                        doJusPayPayment(t, activity, displayId, successCallback, failureCallback)
                    }

                    // Any network or parsing failure reaches the caller only as this generic
                    // message, with no retry.
                    override fun onError(e: Throwable) {
                        CommonMethods.hideBottomProgressDialoge()
                        failureCallback("Transaction Failed")
                    }
                })
        }

        /**
         * This can be called directly when the parameters are already known. The activity hosts
         * the checkout and, for a pending status, is cast to AppCompatActivity.
         */
        fun doJusPayPayment(
            juspayParamObj: JuspayParams,
            activity: Activity,
            displayId: String,
            successCallback: (String) -> Unit,
            failureCallback: (String) -> Unit
        ) {
            // The live endpoint is used only when the build type is not debug and the flavor is
            // not dev. For example, a release build of the dev flavor and a debug build of any
            // flavor both go to the sandbox.
            if (BuildConfig.BUILD_TYPE != "debug" && BuildConfig.FLAVOR != "dev") {
                Environment.configure(
                    "https://api.juspay.in",
                    juspayParamObj.mMerchantId
                )
            } else {
                Environment.configure(
                    "https://sandbox.juspay.in",
                    juspayParamObj.mMerchantId
                )
            }

            val params = BrowserParams()
            params.merchantId = juspayParamObj.mMerchantId
            params.clientId = juspayParamObj.mClientId

            // The single regex is the end-URL pattern; navigating to a matching URL triggers
            // endUrlReached. Card, wallet, UPI and net banking are offered.
            val call = MobileWebCheckout(
                juspayParamObj.mOrderId,
                arrayOf(juspayParamObj.mUrlRegex),
                arrayOf(
                    PaymentInstrument.CARD,
                    PaymentInstrument.WALLET,
                    PaymentInstrument.UPI,
                    PaymentInstrument.NB
                ) /* enum collection of instrument types*/,
                null
            )
            call.startPayment(activity, params, object : BrowserCallback() {
                // Reaching the end URL only means the browser flow returned. The tracker records
                // success, but the real result is then requested from the server.
                override fun endUrlReached(webView: WebView, data: JSONObject?) {
                    try {
                        GodelTracker.getInstance().trackPaymentStatus(
                            juspayParamObj.mOrderId,
                            GodelTracker.SUCCESS
                        )
                        Log.d("paymentSuccess", "=========>Your Payment is successful${data!!}")
                        // The browser is closed before the status query, so the user is back in
                        // the app while the status loads.
                        JuspaySafeBrowser.exit()
                        //success, check the server for the final status
                        ApiClient.getCachedMyraApi().getPaymentStatus(displayId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<PaymentResponse> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: PaymentResponse) {
                                    // Status matching ignores case. Any other value, including
                                    // null, matches no branch, so no callback fires and no dialog
                                    // opens.
                                    val payStatus = t.mPayStatus
                                    when {
                                        "FAILED".equals(payStatus, true) -> {
                                            failureCallback("Payment Failed. Please Try Again!!!")
                                        }
                                        "SUCCESS".equals(payStatus, true) -> {
                                            successCallback("Payment Successful!!!")
                                        }
                                        "PENDING".equals(payStatus, true) -> {
                                            //open custom dialog
                                            val customDialog =
                                                JusPayPaymentPendingBottomSheetDialog.newInstance()
                                            // This cast requires the activity to be an
                                            // AppCompatActivity; the sheet is added under the tag
                                            // "pending".
                                            customDialog.show(
                                                (activity as AppCompatActivity).supportFragmentManager,
                                                "pending"
                                            )

                                        }
                                    }

                                }

                                override fun onError(e: Throwable) {
                                    // A failed status query reports the same generic message as a
                                    // failed parameter fetch.
                                    failureCallback("Transaction Failed")
                                }
                            })

                    } catch (e: Exception) {
                        // An exception anywhere in this block is only printed, and the caller
                        // receives no callback.
                        e.printStackTrace()

                    }
                }

                // Abort or failure is tracked against the order, and the caller is notified before
                // the browser is closed.
                override fun onTransactionAborted(data: JSONObject?) {

                    GodelTracker.getInstance().trackPaymentStatus(
                        juspayParamObj.mOrderId,
                        GodelTracker.FAILURE
                    )
                    //failure
                    Log.d("paymentSuccess", "++++++++++++>Your Payment is FAILED")
                    failureCallback("Payment Failed!")
                    JuspaySafeBrowser.exit()
                }

                override fun onWebViewReady(webView: WebView?) {
                    // Logs the page URL once the checkout WebView is ready.
                    Log.d("JuspayUrl", "onWebViewReady: url " + webView!!.url)
                }
            })
        }
    }

}
