/*
 * Tracks one order by hosting a BillDetailsFragment built as "TrackOrderView", and handles payment
 * requests raised while it is shown. The order id comes from start's extra, or for a VIEW deep
 * link it is rewritten into that extra by loadValuesFromIntent. onStart then adds the fragment
 * once. EventBus events arrive only while the activity is resumed. A DoPaymentEvent goes either to
 * JusPay, whose failure shows a retry sheet, or to PaymentTransactionActivity; a pending event
 * shows a dialog that onPause dismisses.
 */
package com.melrelin.mom.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.builders.BillDetailsFragment
import com.melrelin.mom.builders.FragmentBuilder
import com.melrelin.mom.ui.payment.DoPaymentEvent
import com.melrelin.mom.ui.payment.jusPay.JusPayPaymentPendingEvent
import com.melrelin.mom.ui.payment.jusPay.MakeJusPayPayment
import com.melrelin.mom.ui.payment.jusPay.views.JusPayPaymentFailedBottomSheetDialog
import com.melrelin.mom.ui.payment.jusPay.views.JusPayPaymentPendingBottomSheetDialog
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.UserHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrackOrderActivity : BaseActivity(), DefaultHardwareBackBtnHandler {

    /**
     * What DoPaymentAction needs of its screen: the activity and the payment to start again.
     */
    interface PaymentStarter {
        val outer: TrackOrderActivity
        val payment: DoPaymentEvent
    }

    private val logTag = "TrackOrderActivity - "
    /**
     * True between onSaveInstanceState and the next onResume; while it is true, no dialog fragment
     * is shown, because committing one after state is saved raises an IllegalStateException.
     */
    private var isStateSaved = false
    private var openHomeOnBack = false
    private var trackerFragment: BillDetailsFragment? = null
    private var pendingPaymentDialog : JusPayPaymentPendingBottomSheetDialog? = null

    companion object Navigator {
        private val orderIdKey = "order_id"
        private val displayIdKey = "display_id"
        private val fromCartKey = "isFromCartScreen"

        fun start(mContext : Context, OrderId : String, mDisplayId : String?, fromCart: Boolean = false) {
            mContext.startActivity(Intent(mContext, TrackOrderActivity::class.java).apply {
                putExtra(getOrderIdKey(), OrderId)
                putExtra(getDisplayIdKey(), mDisplayId)
                putExtra(getFromCartKey(), fromCart)
            })
        }

        fun getOrderIdKey(): String {
            return orderIdKey
        }

        fun getDisplayIdKey(): String {
            return displayIdKey
        }

        fun getFromCartKey(): String {
            return fromCartKey
        }
    }

    override fun handleActionBar() {
        showToolbar(false)
    }

    override fun initViews() {
    }

    override fun loadValuesFromIntent() {
        val intent = intent
        val action = intent.action
        val data = intent.dataString
        // A deep link keeps the text after the last "/" as the order id. With no "/", lastIndexOf
        // gives -1, so substring(0) keeps the whole string.
        if (Intent.ACTION_VIEW == action && data != null) {
            val pos = data.lastIndexOf("/")
            val subStr = data.substring(pos + 1)
            // Writing the id back into the intent means addTrackerFragment, which reads this same
            // extra, uses the deep-link id.
            intent.putExtra(getOrderIdKey(), subStr)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_order)
    }

    private fun addTrackerFragment() {

        // onStart runs on every return to the foreground, and this guard keeps the fragment from
        // being added a second time.
        if (trackerFragment == null) {
            val bundle = Bundle()
            bundle.putString("orderId",  intent.getStringExtra(getOrderIdKey()))
            bundle.putString("accessToken", "MRAuth ${UserHelper.getInstance().token}")
            bundle.putString("baseUrl", com.melrelin.mom.common.ApiEndpoint.baseURL1.path)
            bundle.putString("displayId", intent.getStringExtra(getDisplayIdKey()))

            val fragmentBuilder = FragmentBuilder("TrackOrderView");
            fragmentBuilder.withArguments(bundle)
            trackerFragment = fragmentBuilder.build()

            val fragmentTransaction = supportFragmentManager?.beginTransaction()
            fragmentTransaction?.add(R.id.tracker_container, trackerFragment!!)
            fragmentTransaction?.commit()
        }
    }

    override fun onBackPressed() {
        if(openHomeOnBack)
            startActivity(Intent(this, HomeActivity::class.java))
        else
            super.onBackPressed()
    }

    override fun invokeDefaultOnBackPressed() {
        // React Native calls this when its JavaScript side does not consume back, so the press
        // falls through to this activity's own handling.
        onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The fragment under billDetails gets the key first; the default handling runs only when
        // it returns false.
        val fragment = supportFragmentManager.findFragmentById(R.id.billDetails)
        var stop = false
        if (fragment is BillDetailsFragment) {
            stop = fragment.onKeyUp(keyCode, event)
        }
        return stop || super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus();

        if (pendingPaymentDialog != null)
            pendingPaymentDialog!!.dismiss();

        FirebaseCrashlytics.getInstance().log("$logTag onPause")

    }

    override fun onResume() {
        super.onResume();
        registerEventBus();
        isStateSaved = false
        FirebaseCrashlytics.getInstance().log("$logTag onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
        FirebaseCrashlytics.getInstance().log("$logTag onSaveInstanceState")
    }

    override fun onStart() {
        super.onStart()
        addTrackerFragment()
    }

    fun registerEventBus() {
        try {
            // EventBus throws when the same object is registered twice or has no subscriber
            // methods; the error is printed and the lifecycle call carries on.
            EventBus.getDefault().register(this);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun showPaymentFailure(messge: String, event: DoPaymentEvent) {

        if (!isStateSaved) {
            // The sheet is shown 500 ms later on this thread's looper. isStateSaved is checked
            // only when posting, and any exception from show is recorded to Crashlytics.
            Handler().postDelayed({
                try {
                    JusPayPaymentFailedBottomSheetDialog.newInstance(DoPaymentAction(object : PaymentStarter {
                        override val outer = this@TrackOrderActivity
                        override val payment = event
                    })).show(supportFragmentManager, "ShowPayStatus")
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            }, 500)
        } else {
            try {
                // With state saved the sheet is skipped, and a RuntimeException carrying the flag
                // is thrown and caught at once only to record it in Crashlytics.
                throw RuntimeException("isStateAlreadySaved $isStateSaved")
            } catch (exception: Exception) {
                exception.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

    }

    fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doPayment(event: DoPaymentEvent) {
        val orderId = event.orderId
        val displayId = event.displayId

        // JusPay parameters are fetched by display id rather than order id; only the failure
        // callback acts here, passing its message on to showPaymentFailure.
        if (event.isJusPayEnabled) {
            MakeJusPayPayment.getJusPayParamsAndDoPayment(displayId, this,{

            },{
                showPaymentFailure(it, event)
            })
        } else {
            // Other payments open PaymentTransactionActivity by order id and log a CleverTap
            // pay-now event with the source "Track order".
            PaymentTransactionActivity.launch(this, orderId)
            CleverTapUtil.getInstance(this).payNow("Track order", orderId)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPaymentPendingStatus(event : JusPayPaymentPendingEvent) {

        // Each event replaces the reference with a new dialog, so onPause dismisses only the
        // latest one.
        pendingPaymentDialog = JusPayPaymentPendingBottomSheetDialog.newInstance();
        pendingPaymentDialog?.show(supportFragmentManager, "pending");

    }


}
