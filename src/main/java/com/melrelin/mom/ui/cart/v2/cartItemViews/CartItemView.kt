/*
 * Drives one cart item row. It fills the name, prices, discount, delivery timer, quantity and
 * progress label from a CartItemModels_ItemDataToShowOnView, and it reacts to taps on the remove
 * icon and the quantity control. CartItemViewFactory.createView binds the row and wires the click
 * listeners, and that wiring also draws the first state through updateViews. A remove tap goes
 * through RemoveClickListener to removeItem, and a quantity tap goes through QuantityClickListener
 * to a dialog whose answer QuantityResultListener posts on EventBus. updateMedicine must run
 * before either tap is handled, because mContext and medicine are lateinit and are set only there.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.melrelin.mom.R
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.loadImageFromColorAndType
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.toFormatedText
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class CartItemView : CartItemBindable {
    companion object CartItemViewFactory {

        /**
         * rootView and viewData have to be set before setupClickListeners, because it calls
         * updateViews, which reads both lateinit fields and would throw otherwise.
         */
        fun createView(itemView: View, viewData: CartItemModels_ItemDataToShowOnView): CartItemView {
            val view = CartItemView()
            ButterKnife.bind(view, itemView)
            view.rootView = itemView
            view.viewData = viewData
            view.setupClickListeners()
            return view
        }
    }

    lateinit var viewData: CartItemModels_ItemDataToShowOnView
    /**
     * Set only by updateMedicine; removeItem and QuantityResultListener read it, so they throw
     * UninitializedPropertyAccessException if it was never set.
     */
    lateinit var medicine: Medicine
    lateinit var rootView: View
    lateinit var mContext: Activity


    /**
     * Swaps in new row data and redraws every field; mContext and medicine are left as they were.
     */
    override fun bindViewData(viewData: CartItemModels_ItemDataToShowOnView) {
        this.viewData = viewData
        updateViews()
    }

    fun updateMedicine(context: Activity, medicine: Medicine)
    {
        this.mContext = context
        this.medicine = medicine
        setQuantity(this.medicine)
    }

    fun setupClickListeners() {
        rootView
            .findViewById<ImageView>(R.id.fl_cart_item_remove_icon_root)
            .setOnClickListener(RemoveClickListener(this))

        rootView
            .findViewById<LinearLayout>(R.id.ll_quantity_root)
            .setOnClickListener(QuantityClickListener(this))

        updateViews()
    }

    /**
     * Needs a non-null bucket with a non-null notification_icon_type, since the !! operators throw
     * NullPointerException otherwise; updateViews calls it only when shortTimeText is not empty.
     */
    fun loadTimerIcon(mBucket: MyraOrderedDeliveryBucketsValues?) {
        loadImageFromColorAndType(
            rootView.findViewById<ImageView>(R.id.iv_cart_item_timer_icon),
            mBucket?.notification_icon_type!!,
            mBucket!!.notification_icon_color
        )
    }

    /**
     * Marks the medicine as removing, asks CartManager to drop it with an availability log tagged
     * "user" and the availability response uuid, records the removal for analytics, and swaps the
     * controls for a "Removing..." label.
     */
    fun removeItem() {
        medicine.isRemoving = true
        updateMedicine(mContext, medicine)
        val availabilityLogModelTobePassedOnOtherRequests =
            AvailabilityLogModel_ToBePassedOnOtherRequests(viewData.availabilityResponse.uuid, "user")
        CartManager.getInstance(mContext).removeItemFromCart(
            medicine.orderItemId,
            medicine.orderID,
            medicine.mId,
            availabilityLogModelTobePassedOnOtherRequests,
            mContext
        )
        CleverTapUtil.getInstance(mContext).cartRemoveItem(medicine.mId.toString(), medicine.mFormattedName)
        showProgress("Removing...")
    }

    /**
     * An empty mrp clears the text, and any other value gets the rupee sign, so "120.00" shows as
     * "₹120.00"; the strike-through flag is OR-ed in on every call, so it stays set in both cases.
     */
    fun setActualMrp(mrp: String) {
        if (mrp.isNotEmpty()) {
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_actual_mrp)
                .text = "₹$mrp"

        } else {
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_actual_mrp)
                .text = ""
        }

        // Strike through the price before discount
        rootView
            .findViewById<MyraTextView>(R.id.tv_cart_item_actual_mrp)
            .paintFlags = rootView
            .findViewById<MyraTextView>(R.id.tv_cart_item_actual_mrp)
            .paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Color changes only when the bucket and its notification_text_color are both non-null,
     * otherwise the view keeps its previous color; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    fun setTimer(time: String, mBucket: MyraOrderedDeliveryBucketsValues?) {
        rootView
            .findViewById<MyraTextView>(R.id.tv_cart_item_timer)
            .text = time

        mBucket?.notification_text_color?.let { textColor ->
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_timer)
                .setTextColor(Color.parseColor(textColor))
        }
    }

    fun setDiscountPercent(discount: String) {
        rootView
            .findViewById<MyraTextView>(R.id.tv_cart_item_discount_in_percent)
            .text = discount
    }

    /**
     * Same empty-string and rupee-sign rule as setActualMrp, without the strike-through.
     */
    fun setDiscountedMrp(mrp: String) {
        if (mrp.isNotEmpty()) {
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_discounted_mrp)
                .text = "₹$mrp"
        } else {
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_discounted_mrp)
                .text = ""
        }
    }

    fun setItemName(itemName: String) {
        rootView
            .findViewById<MyraTextView>(R.id.tv_cart_item_name)
            .text = itemName
    }

    /**
     * A non-null msg shows that text in the progressBar text view and hides the remove icon and
     * quantity control, and null reverses this. The let block ends in an assignment and yields
     * Unit, so the elvis branch runs only when msg is null.
     */
    fun showProgress(msg: String?) {
        msg?.let {
            rootView
                .findViewById<MyraTextView>(R.id.progressBar)
                .visible()

            rootView
                .findViewById<ImageView>(R.id.fl_cart_item_remove_icon_root)
                .gone()

            rootView
                .findViewById<LinearLayout>(R.id.ll_quantity_root)
                .gone()

            rootView
                .findViewById<MyraTextView>(R.id.progressBar)
                .text = msg
        }?:let {
            rootView
                .findViewById<MyraTextView>(R.id.progressBar)
                .gone()

            rootView
                .findViewById<ImageView>(R.id.fl_cart_item_remove_icon_root)
                .visible()

            rootView
                .findViewById<LinearLayout>(R.id.ll_quantity_root)
                .visible()
        }
    }

    /**
     * Removing wins over updating when both flags are set; the flags come from viewData's
     * medicine, not from the medicine field.
     */
    fun updateProgressState(viewData: CartItemModels_ItemDataToShowOnView ) {
        if (viewData.orderItem.mMedicine.isRemoving) {
            showProgress("Removing...")
        }
        else if (viewData.orderItem.mMedicine.isUpdatingQuantity) {
            showProgress("Updating...")
        }
        else {
            showProgress(null)
        }
    }

    /**
     * Shows medicine.quantity divided by salablePacking.looseQuantity rather than the raw
     * quantity.
     */
    fun setQuantity(medicine: Medicine) {
        rootView
            .findViewById<MyraTextView>(R.id.tv_cart_quantity)
            .text = (medicine.quantity / medicine.salablePacking.looseQuantity).toString()
    }

    /**
     * Redraws the whole row from viewData; when shortTimeText is empty the timer icon and text are
     * hidden and the bucket is never read.
     */
    fun updateViews() {
        if (viewData.shortTimeText.isEmpty()) {
            rootView
                .findViewById<ImageView>(R.id.iv_cart_item_timer_icon)
                .gone()
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_timer)
                .gone()
        } else {
            rootView
                .findViewById<ImageView>(R.id.iv_cart_item_timer_icon)
                .visible()
            rootView
                .findViewById<MyraTextView>(R.id.tv_cart_item_timer)
                .visible()
            loadTimerIcon(viewData.availabilityResponse.mBucket)
            setTimer(viewData.shortTimeText, viewData.availabilityResponse.mBucket)
        }

        setItemName(viewData.orderItem.mMedicine.mFormattedName)
        setDiscountedMrp(viewData.orderItem.discountPriceV2.toFormatedText())

        // A discount of 0 clears the struck-through price and the badge, while 15 shows the
        // pre-discount price and "15% OFF".
        if (viewData.orderItem.discountPercentV2 == 0) {
            setActualMrp("")
            setDiscountPercent("")
        } else {
            setActualMrp(viewData.orderItem.priceWithoutDiscountOfOrderItemV2.toFormatedText())
            setDiscountPercent("${viewData.orderItem.discountPercentV2}% OFF")
        }
        updateProgressState(viewData)
    }


    /**
     * The chosen value reaches QuantityResultListener, which needs mContext and medicine from
     * updateMedicine.
     */
    fun showQuantityDialog() {
        CommonMethods.showQuantitySelectionDialoge(
            this.mContext,
            QuantityResultListener(
                this
            )
        )

    }
}
