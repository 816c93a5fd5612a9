/*
 * Shows one current order, loaded by the id passed to newInstance. onCreateView binds the views,
 * wires pull-to-refresh and the add-prescription row, and starts the first order request through
 * refreshOrderDetails, whose answer goes to an OrderTrackerObserver holding this fragment.
 * bindOrder redraws the timeline, items, prescriptions and pay button from the order and timeline
 * it is given. The order itself is kept through setOrder and read back through getOrder, and
 * isActive tells callers whether views may still be touched. A camera capture comes back in
 * onActivityResult and is uploaded straight to this order.
 */
package com.melrelin.mom.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.activities.OrderDetailsActivity
import com.melrelin.mom.adapters.PrescriptionAdapter
import com.melrelin.mom.common.PrescriptionCache
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderTimeLine
import com.melrelin.mom.old.activities.CameraActivity
import com.melrelin.mom.utils.CommonMethods
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A current order by id: its status timeline, items and prescriptions from the order
 * tracker, pull-to-refresh, pay now and a quick prescription re-upload by camera.
 */
class CurrentOrderDetailsFragment : Fragment() {
    @BindView(R.id.tv_estimated_amount)
    lateinit var tvEsimatedAmount: TextView
    @BindView(R.id.tv_order_id)
    lateinit var tvOredrId: TextView
    @BindView(R.id.ll_order_status_container)
    lateinit var llOrderStatusContainer: LinearLayout
    @BindView(R.id.ll_pres_req_not)
    lateinit var llOrderItems: LinearLayout
    @BindView(R.id.rv_prescriptions)
    lateinit var rvPrescriptions: RecyclerView

    lateinit var rootView: View
    private lateinit var mActivity: OrderDetailsActivity
    private lateinit var orderId: String
    private var order: Order? = null

    companion object factory {
        /**
         * The order id is stored under "order_id" and read back in onCreate.
         */
        fun newInstance(orderId: String): CurrentOrderDetailsFragment {
            val fragment = CurrentOrderDetailsFragment()
            val args = Bundle()
            args.putString("order_id", orderId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an OrderDetailsActivity, or the cast throws.
        mActivity = activity as OrderDetailsActivity
        // Both !! throw if the fragment was built without newInstance or the id was stored as
        // null.
        orderId = arguments!!.getString("order_id")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_current_order_details, container, false)
        ButterKnife.bind(this, rootView)
        rootView.findViewById<SwipeRefreshLayout>(R.id.sr_refresh_page).setOnRefreshListener(RefreshListener(this))
        rootView.findViewById<View>(R.id.ll_add_prescription).setOnClickListener(QuickOrderClickListener(this))
        // The progress dialog shows for the first load only; refreshes use the pull spinner.
        CommonMethods.showBottomProgressDialoge(mActivity, "Please wait a moment")
        refreshOrderDetails()
        return rootView
    }

    fun getOrderDetailsActivity(): OrderDetailsActivity {
        return mActivity
    }

    fun getOrder(): Order? {
        return order
    }

    fun setOrder(order: Order) {
        this.order = order
    }

    /**
     * False once the fragment has left its activity, so late results touch no views.
     */
    fun isActive(): Boolean {
        return isAdded && activity != null && view != null
    }

    /**
     * The request runs on the IO scheduler and its result is delivered on the main thread, so the
     * observer may touch views. Every call subscribes anew, and nothing here cancels an earlier
     * request.
     */
    fun refreshOrderDetails() {
        (mActivity.applicationContext as MyraApplication).api().getOrderDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderTrackerObserver(this))
    }

    /**
     * Both containers are emptied before rows are added, so binding again after a refresh replaces
     * the rows instead of doubling them. A null timeline or item list leaves its container empty.
     */
    fun bindOrder(order: Order, timeline: OrderTimeLine?) {
        // The title uses the display id, not the id the order was loaded by.
        tvOredrId.text = "Order #" + order.mDisplayId
        tvEsimatedAmount.text = getString(R.string.rs) + order.mTotalPayableAmount

        llOrderStatusContainer.removeAllViews()
        // Done stages show green, the current one in the accent colour, the ones still to come grey.
        timeline?.mOrderTimelineItems?.forEach {
            // Each row shows the status with its description on a second line. A sub-state of
            // "completed" gives green_dark and "active" gives colorAccent; null or any other value
            // falls to light_gray.
            addRow(llOrderStatusContainer, it.mStatus + "\n" + it.mDescription).setTextColor(ContextCompat.getColor(mActivity,
                    when (it.mSubState) { "completed" -> R.color.green_dark; "active" -> R.color.colorAccent; else -> R.color.light_gray }))
        }

        llOrderItems.removeAllViews()
        order.mOrderItems?.forEach {
            // The row is the name, two spaces, the quantity, one space and the packet label; a
            // quantity of 2 with label "strip" ends in "  2 strip".
            addRow(llOrderItems, it.mMedicine.mFormattedName + "  " + it.processedQuantity + " " + it.packetTypeLabel)
        }

        rvPrescriptions.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // A null prescription list becomes an empty one, so the adapter always gets a list.
        rvPrescriptions.adapter = PrescriptionAdapter(order.mPrescriptions ?: ArrayList(), mActivity, false)

        // The pay button shows while no payment has succeeded or is pending, as on the home card.
        val payNow = rootView.findViewById<View>(R.id.tv_pay_now)
        // The status match ignores case: null, "FAILED" or "failed" show the button, and any other
        // value, such as "PENDING", hides it.
        if (order.mPaymentStatus == null || "FAILED".equals(order.mPaymentStatus, true)) {
            payNow.visibility = View.VISIBLE
            payNow.setOnClickListener(PayNowClickListener(this, order))
        } else {
            payNow.visibility = View.GONE
            // Clearing the listener drops the PayNowClickListener that held an earlier order.
            payNow.setOnClickListener(null)
        }
    }

    private fun addRow(parent: LinearLayout, text: String): TextView {
        // simple_list_item_1 has a TextView as its root, which the cast relies on.
        val row = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        row.text = text
        parent.addView(row)
        return row
    }

    /**
     * Request code 1: the camera screen leaves the captured image in PrescriptionCache.
     */
    fun openCamera() {
        startActivityForResult(Intent(mActivity, CameraActivity::class.java), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled captures are passed over, and a result with no cached
        // image uploads nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val stream = PrescriptionCache.getOutputStream() ?: return
            // toByteArray copies the captured bytes, so clearing the cache below does not affect
            // the request body.
            val image = RequestBody.create(MediaType.parse("image/*"), stream.toByteArray())
            val file = MultipartBody.Part.createFormData("prescription_image", "prescription.jpg", image)
            // A null intent or a missing extra sends "0" for that flag.
            val allItems = RequestBody.create(MediaType.parse("text/plain"), data?.getStringExtra("isAllItems") ?: "0")
            val callBack = RequestBody.create(MediaType.parse("text/plain"), data?.getStringExtra("isCallBackUser") ?: "0")
            PrescriptionCache.clearAll()
            // This dialog covers the upload, whose answer goes to a CartInfoSubscriber holding
            // this fragment.
            CommonMethods.showBottomProgressDialoge(mActivity, "Uploading prescription")
            (mActivity.applicationContext as MyraApplication).api().uploadPrescription(file, null, allItems, callBack, orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CartInfoSubscriber(this, mActivity, false))
        }
    }
}
