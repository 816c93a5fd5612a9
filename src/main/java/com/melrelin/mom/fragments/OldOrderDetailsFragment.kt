/*
 * Shows a past order: a header with its status and date, its prescriptions, one row per ordered
 * item with its own reorder button, and a bill section. The order arrives as a JSON string in the
 * fragment arguments, which newInstance sets and onCreate parses. onCreateView inflates the layout
 * and fills the header and prescriptions. Each onResume re-attaches the cart and availability
 * listeners, redraws the items and rebuilds the bill section, and onPause removes both listeners.
 * The bill section hosts a BillDetailsFragment and requests the order's charges.
 * setCheckoutBarVisible, setCartCount, updateReorderButton, styleReorderButton and showBillingInfo
 * are the entry points that update the view after it has been built.
 */
package com.melrelin.mom.fragments

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.R
import com.melrelin.mom.activities.OrderDetailsActivity
import com.melrelin.mom.adapters.PrescriptionAdapter
import com.melrelin.mom.builders.BillDetailsFragment
import com.melrelin.mom.builders.FragmentBuilder
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.models.Prescription
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.loadExpressOrStandardIcon
import com.melrelin.mom.views.MyraTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil

/**
 * Needs an OrderDetailsActivity host and an "order" argument, because most render methods
 * dereference order with !!.
 */
class OldOrderDetailsFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * Stays null until onCreate parses the "order" argument, so every render path that uses
     * order!! needs that argument to be present.
     */
    internal var order: Order? = null

    /**
     * Set by attachReactFragment; until then showBillingInfo has nowhere to send its props and
     * does nothing.
     */
    private var reactFragment: BillDetailsFragment? = null
    /**
     * The checkout bar shows only while the cart has at least one item.
     */
    private val cartListener = OrderCartChangeListener(this)

    /**
     * Added on resume and removed on pause: refreshes the items' availability.
     */
    private val cartStateListener = AvailabilityCallback(this)

    /**
     * Runs on every resume, paired with removeCartListener in onPause so the cart listener is
     * never registered twice. The checkout bar's click listener is simply replaced each time.
     */
    private fun registerListeners() {
        rootView.findViewById<RelativeLayout>(R.id.ll_checkout_bottom_bar).setOnClickListener(
                GoToCartClickListener(this)
        )
        CartManager.getInstance(mActivity).listenTOCart(cartListener)
    }

    /**
     * The request runs on the io scheduler and its result is observed on the main thread, so
     * ChargesSubscriber2 can touch views.
     */
    private fun loadCharges(id: String) {
        app.api().getCharges(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())?.subscribe(ChargesSubscriber2(this, mActivity, false))
    }

    fun getOrderDetailsActivity(): OrderDetailsActivity {
        return mActivity
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var app: MyraApplication
    private lateinit var mActivity: OrderDetailsActivity

    override public fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // Needs the fragment to be attached, otherwise context!! throws; the application object
        // must be a MyraApplication.
        app = context!!.applicationContext as MyraApplication
        // A host activity of any other type makes this cast throw ClassCastException.
        mActivity = getActivity() as OrderDetailsActivity
        var bundle = arguments

        if (bundle != null) {
            Log.e("order", bundle.getString("order"))
            // Gson returns null for a null JSON string, so a missing key leaves order null.
            order = Gson().fromJson(bundle.getString("order"), Order::class.java)
        }
    }


    /**
     * A null item list counts as empty, which hides both the items section and the return option.
     */
    private fun renderOrderItems() {

        if ((order!!.mOrderItems ?: emptyList()).isNotEmpty()) {

            rootView.findViewById<RelativeLayout>(R.id.ll_order_items_section).visibility = View.VISIBLE

            // Clearing first matters because onResume calls this on every resume; without it the
            // rows would pile up again each time.
            rootView.findViewById<LinearLayout>(R.id.ll_order_items).removeAllViews()
            order!!.mOrderItems.forEach {
                rootView.findViewById<LinearLayout>(R.id.ll_order_items).addView(createOrderItemView(it))
            }

            rootView.findViewById<LinearLayout>(R.id.ll_place_return).setOnClickListener(ReturnItemsClickListener(this))

        } else {
            //Hiding the return option and the items section
            rootView.findViewById<LinearLayout>(R.id.ll_place_return).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.ll_order_items_section).visibility = View.GONE
        }

    }

    /**
     * A null list is treated like an empty one and hides the section.
     */
    private fun renderPrescriptions(prescriptions: ArrayList<Prescription>?) {

        if ((prescriptions ?: emptyList<Prescription>()).isNotEmpty()) {

            rootView.findViewById<RelativeLayout>(R.id.ll_prescriptions).visibility = View.VISIBLE
            rootView.findViewById<RecyclerView>(R.id.rv_prescriptions).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The !! cannot fail here, because this branch runs only for a non-empty list.
            rootView.findViewById<RecyclerView>(R.id.rv_prescriptions).adapter = PrescriptionAdapter(prescriptions!!, activity, false)
        } else {
            rootView.findViewById<RelativeLayout>(R.id.ll_prescriptions).visibility = View.GONE
        }

    }

    override public fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Not attached to the container here; the fragment manager adds the returned view. The
        // header is filled only after rootView exists, because populateOrderHeader looks views up
        // through it.
        rootView = inflater.inflate(R.layout.fragment_old_order_details, container, false)
        populateOrderHeader()
        return rootView
    }

    /**
     * Expects milliseconds and uses the device's default locale and time zone. An invalid pattern
     * throws, which is caught and turned into an empty string.
     */
    private fun formatTimestamp(ts: Long, format: String): String {
        return try {
            val sdf = SimpleDateFormat(format)
            sdf.format(Date(ts))
        } catch (ex: Exception) {
            ""
        }
    }

    private fun populateOrderHeader() {
        rootView.findViewById<MyraTextView>(R.id.tv_order_id).text = "Order ID • " + order?.mDisplayId
        // Any status other than cancelled is shown as delivered.
        var statusString = if (order!!.mStatusId === Order.STATUS_CANCELLED) "Order Cancelled" else "Order Delivered"
        // A completed timestamp of 0 means none was recorded, so the entry time is shown instead.
        var timestamp = if (order!!.mCompletedTimestamp === 0.toLong()) order!!.mEntryTimestamp else order!!.mCompletedTimestamp
        // The order timestamps are in seconds, while Date needs milliseconds. For example,
        // 1,600,000,000 becomes 1,600,000,000,000. The pattern gives a two-digit day, a short
        // month name and a four-digit year.
        val formattedDate = formatTimestamp(timestamp * 1000, "dd MMM, yyyy")
        rootView.findViewById<MyraTextView>(R.id.tv_date).text = statusString + " • " + formattedDate.toUpperCase()
        renderPrescriptions(order!!.mPrescriptions)
        if (activity != null) {
            // Runs only while attached to an activity, and only passes the medicines on when the
            // order has an item list.
            if (order?.mOrderItems != null) CartManager.getInstance(getActivity()).parseMedicine(order!!.mOrderItems.mapTo(ArrayList<Medicine>()) { it.mMedicine })
            renderOrderItems()
        }
        rootView.findViewById<MyraTextView>(R.id.tv_reorder_all)!!.setOnClickListener(ReorderClickListener2(this))
    }

    private fun createOrderItemView(orderItem: OrderItem): View {
        //Order item View
        val context = activity!!
        val inflater = LayoutInflater.from(context)
        val parent = rootView.findViewById<LinearLayout>(R.id.ll_order_items)
        val itemView = inflater.inflate(R.layout.item_past_order_item, parent, false)
        itemView.findViewById<MyraTextView>(R.id.tv_medicine_name)
                .text = orderItem.mMedicine.mFormattedName
        itemView.findViewById<MyraTextView>(R.id.tv_manufacturer)
                .text = orderItem.mMedicine.mManufacturerName
        // Rounds fractional quantities up, so 1.5 shows as 2 and 2.0 stays 2.
        val quantity: Int = ceil(orderItem.processedQuantityV2_InDoubleFormat).toInt()
        itemView.findViewById<MyraTextView>(R.id.tv_quantity).text =
                "Quantity: $quantity"
        itemView.findViewById<MyraTextView>(R.id.tv_price)
                .text = context.getString(R.string.price_string, orderItem.discountPriceV2.toString())
        val originalPrice = itemView.findViewById<TextView>(R.id.tv_original_price)
        originalPrice.text = context.getString(
                R.string.price_string,
                orderItem.priceWithoutDiscountOfOrderItemV2.toString()
        )
        // OR-ing the flag adds the strike-through and keeps the existing paint flags.
        originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val values: Int = orderItem.discountPercent
        // A positive discount shows both the percent badge and the struck-through original price.
        // At 0 or below, both are hidden.
        if (values > 0) {
            itemView.findViewById<MyraTextView>(R.id.tv_discount_percent).text =
                    context.getString(R.string.offer_percent_string, values.toString())
            itemView.findViewById<MyraTextView>(R.id.tv_discount_percent).visible()
            originalPrice.visible()
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_discount_percent).text =
                    ""
            itemView.findViewById<MyraTextView>(R.id.tv_discount_percent).gone()
            originalPrice.gone()
        }
        //Bottom divider
        itemView.findViewById<View>(R.id.bottom_divider).visibility =
                View.INVISIBLE

        // The delivery row appears only when the availability response, its bucket and a non-empty
        // fulfilment text all exist.
        if (orderItem.mMedicine.mAvailabilityResponse != null && orderItem.mMedicine.mAvailabilityResponse!!.mBucket != null
                && (orderItem.mMedicine.mAvailabilityResponse?.fulfilmentText
                        ?: "").isNotEmpty()
        ) {
            itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).visible()
            itemView.findViewById<MyraTextView>(R.id.tv_delivery_time).text = orderItem.mMedicine.mAvailabilityResponse?.fulfilmentText
            // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB".
            orderItem.mMedicine.mAvailabilityResponse?.mBucket?.notification_text_color?.let { textColor ->
                itemView.findViewById<MyraTextView>(R.id.tv_delivery_time)
                        .setTextColor(Color.parseColor(textColor))
            }
            val fulfillmentIcon = itemView.findViewById<ImageView>(R.id.iv_delivery_time)
            val nonDeliveryIcon = itemView.findViewById<ImageView>(R.id.iv_out_of_stock)
            // The !! is backed by the null check on mBucket in the condition above.
            loadExpressOrStandardIcon(fulfillmentIcon, nonDeliveryIcon, orderItem.mMedicine.mAvailabilityResponse?.mBucket!!)
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).gone()
        }

        //Reorder item button
        itemView.findViewById<MyraTextView>(R.id.tv_reorder)
                .setOnClickListener(
                        ReorderClickListener(
                                this,
                                itemView,
                                context,
                                orderItem
                        )
                )

        // Button states: 1 reorder, 2 adding, 3 already added, 4 out of stock
        val medicine = orderItem.mMedicine
        // "Adding" takes precedence over "added", and neither gives the plain reorder state. State
        // 4 is never chosen here; only updateReorderButton picks it.
        if (medicine.isAdding) {
            styleReorderButton(
                    2,
                    itemView.findViewById(R.id.tv_reorder)
            )
        } else if (medicine.isItemAddedToCart) {
            styleReorderButton(
                    3,
                    itemView.findViewById(R.id.tv_reorder)
            )
        } else {
            styleReorderButton(
                    1,
                    itemView.findViewById(R.id.tv_reorder)
            )
        }
        return itemView
    }

    /**
     * getInstance may return null, in which case the safe call skips the removal.
     */
    private fun detachCartUiListener() {
        AvailabilityManager.getInstance()?.removeListener(cartStateListener)
    }

    /**
     * Both listeners come off here so no cart or availability callbacks reach this fragment while
     * it is paused; onResume adds them back.
     */
    override fun onPause() {
        super.onPause()
        detachCartUiListener()
        removeCartListener()
    }

    /**
     * Rebuilding the bill section on every resume also replaces the bill fragment and requests the
     * charges again.
     */
    override fun onResume() {
        super.onResume()
        attachCartUiListener()
        registerListeners()
        renderOrderItems()
        renderBillSection()
    }

    /**
     * Uses the activity's fragment manager, not the child one. replace leaves at most one fragment
     * in the bill container, and commit applies the transaction later rather than immediately.
     */
    private fun attachReactFragment() {
        val appCompatActivity = getActivity() as AppCompatActivity
        this.reactFragment = FragmentBuilder("MyReactNativeApp").build()
        val transaction = appCompatActivity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_delivery_bill_section, this.reactFragment!!)
        transaction.commit()

    }

    private fun renderBillSection() {
        // Cancelled orders and orders with a blank MRP total hide the address, the extra charges
        // and the bill total.
        if (order!!.mStatusId === Order.STATUS_CANCELLED || order!!.mTotalMrp.isNullOrBlank()) {
            rootView.findViewById<LinearLayout>(R.id.ll_delivry_adress_section).visibility =
                View.GONE
            rootView.findViewById<LinearLayout>(R.id.ll_extra_charges_container).visibility =
                View.GONE
            rootView.findViewById<MyraTextView>(R.id.tv_total_bill_amount).visibility =
                View.GONE
        } else {

            rootView.findViewById<LinearLayout>(R.id.ll_extra_charges_container).visibility =
                View.VISIBLE
            // reactFragment is assigned synchronously here, before the charges request starts, so
            // it is already set when the asynchronous result is delivered on the main thread.
            attachReactFragment()
            loadCharges(order!!.mId)

            rootView.findViewById<LinearLayout>(R.id.ll_delivry_adress_section).visibility =
                View.VISIBLE
            rootView.findViewById<MyraTextView>(R.id.tv_delivery_address).text =
                order!!.mDeliveryLocation
                    .mAddress
            rootView.findViewById<MyraTextView>(R.id.tv_delivery_address_label).text =
                order!!.mDeliveryLocation
                    .mLabal

            rootView.findViewById<MyraTextView>(R.id.tv_total_bill_amount).visibility =
                View.VISIBLE
            // The amount shown is mTotalAmount, while the visibility check above tests mTotalMrp.
            rootView.findViewById<MyraTextView>(R.id.tv_total_bill_amount).text =
                "Bill Total • " + getActivity()!!.getString(R.string.price_string, order!!.mTotalAmount)
        }
    }

    /**
     * Counterpart of the listenTOCart call in registerListeners, and must be passed the same
     * cartListener instance.
     */
    private fun removeCartListener() {
        CartManager.getInstance(mActivity).removeCartListner(cartListener)
    }

    /**
     * Uses rootView, so it must only be called after onCreateView.
     */
    fun setCheckoutBarVisible(visible: Boolean) {
        if (visible) {
            rootView.findViewById<RelativeLayout>(R.id.ll_checkout_bottom_bar).visible()
        } else {
            rootView.findViewById<RelativeLayout>(R.id.ll_checkout_bottom_bar).gone()
        }
    }

    private fun attachCartUiListener() {
        AvailabilityManager.getInstance()?.addListener(cartStateListener, true)
    }

    /**
     * Also depends on rootView, so it must not be called before the view is inflated.
     */
    fun setCartCount(mCountText: String) {
        rootView.findViewById<MyraTextView>(R.id.tv_cart_count).text = mCountText
    }

    /**
     * Three outcomes. Without a bucket, the button returns to reorder and the delivery row is
     * hidden. With a deliverable bucket, the button shows as added. With an undeliverable bucket,
     * it gets state 4 and disappears. The toast flag controls the success toast in the first two
     * cases, and the analytics event only in the deliverable case.
     */
    internal fun updateReorderButton(
        medicine: Medicine,
        itemView: View,
        orderItem: OrderItem,
        toast: Boolean
    ) {
        if (medicine.mAvailabilityResponse?.mBucket != null) {
            itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).visible()
            // The delivery row is made visible above but hidden again when there is no fulfilment
            // text to show.
            if ((medicine.mAvailabilityResponse?.fulfilmentText ?: "").isNotEmpty()
            ) {

                loadExpressOrStandardIcon(
                    itemView.findViewById<ImageView>(R.id.iv_delivery_time),
                    itemView.findViewById<ImageView>(R.id.iv_out_of_stock),
                    medicine.mAvailabilityResponse?.mBucket!!
                )

                itemView.findViewById<MyraTextView>(R.id.tv_delivery_time)
                        .text = medicine.mAvailabilityResponse?.fulfilmentText
                medicine.mAvailabilityResponse?.mBucket?.notification_text_color?.let { textColor ->
                    itemView.findViewById<MyraTextView>(R.id.tv_delivery_time)
                            .setTextColor(Color.parseColor(textColor))
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).gone()
            }
            if (medicine.mAvailabilityResponse?.mBucket?.isDeliverable == true) {
                styleReorderButton(
                    3,
                    itemView.findViewById(R.id.tv_reorder)
                )

                if (toast) {
                    CommonMethods.showToastMessage(
                            getActivity(),
                            "Item successfully added to cart",
                            false
                    )
                    // Records one unit added from the "Home" source for this item's drug
                    // variation.
                    CleverTapUtil.getInstance(getActivity())
                        .previouslyOrderdAddToCart(
                            orderItem.mDrugVariationId,
                            orderItem.mMedicine.mFormattedName,
                            "1",
                            "Home"
                        )
                }
            } else {
                styleReorderButton(
                        4,
                        itemView.findViewById(R.id.tv_reorder)
                )
            }
        } else {
            styleReorderButton(
                    1,
                    itemView.findViewById(R.id.tv_reorder)
            )
            if (toast) {
                CommonMethods.showToastMessage(
                    getActivity(),
                    "Item successfully added to cart",
                    false
                )
            }
            itemView.findViewById<LinearLayout>(R.id.ll_bucket_container).gone()
        }
    }

    /**
     * newInstance stores the JSON under "order", the same key onCreate reads back.
     */
    companion object OrderDetailsFactory {

        fun newInstance(order: String): OldOrderDetailsFragment {
            val fragment = OldOrderDetailsFragment()
            val args = Bundle()
            args.putString("order", order)

            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Returns early when the fragment is detached, because every state needs a context for colours
     * or strings. State 3 also replaces the click listener, so tapping an added item runs
     * AlreadyAddedClickListener instead of the reorder listener. State 2 keeps whatever listener
     * the button already has.
     */
    internal fun styleReorderButton(view: Int, textViewButton: TextView) {
        if (activity == null) {
            return
        }
        val context = activity!!


        when (view) {
            1 -> {
                textViewButton.background.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    ), PorterDuff.Mode.SRC_ATOP
                )

                textViewButton.setBackgroundResource(R.drawable.bg_round_corner_light_boarder_small_radius)
                textViewButton.text = context.resources.getString(R.string.reorder)
                textViewButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.orange
                    )
                )
            }
            2 -> {
                textViewButton.text = context.resources.getString(R.string.adding)
                textViewButton.background.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    ), PorterDuff.Mode.SRC_ATOP
                )
                textViewButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.myraTextGreyishBrown
                    )
                )
            }
            3 -> {
                textViewButton.text = context.resources.getString(R.string.added)
                textViewButton.background.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.light_gray3
                    ), PorterDuff.Mode.SRC_ATOP
                )
                textViewButton.setTextColor(Color.WHITE)
                textViewButton.setOnClickListener(AlreadyAddedClickListener(context))
            }

            4 -> {
                textViewButton.gone()
            }
        }
    }

    /**
     * Sends the charges string and fixed labels to the bill fragment as props. If
     * attachReactFragment has not run yet, the safe call does nothing.
     */
    internal fun showBillingInfo(charges: String) {
        val bundle = Bundle()
        bundle.putString("BillHeading", "Billing Information")
        bundle.putString("FromOldOrder", "true")
        bundle.putString("Charges", charges)
        bundle.putString("ChargesContext", "OldOrderDetails")
        reactFragment?.updateProps(bundle)
    }

}
