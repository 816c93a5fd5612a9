/*
 * Row view for one medicine showing its name, manufacturer, image, prices, discount badge and cart
 * controls. bindMedicine draws everything from a Medicine and caches it in mMedicine. The add,
 * remove and packing click handlers report to the ProductActionListener, set a pending flag on
 * that cached medicine and rebind, so the status label replaces the controls at once. When the
 * medicine is not deliverable, the add control becomes a notify action governed by the loaded
 * search-notification properties. The handlers dereference mMedicine with !!, so bindMedicine must
 * run before any click.
 */
package com.melrelin.mom.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.melrelin.mom.R
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.events.OnShowFullScreenImageEvent
import com.melrelin.mom.utils.EventBusObjects.HideOrShowKeyBoard
import com.melrelin.mom.utils.MyraLoadPropertiesManager
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.toFormatedText
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.item_medicine.view.*
import org.greenrobot.eventbus.EventBus

class ProductView : LinearLayout {
    var mMedicine: Medicine? = null
    /**
     * URL from the last image request, null included, so rebinding with the same image does not
     * reload it.
     */
    private var lastImageUrl: String? = null
    /**
     * Optional; clicks still set flags and rebind when it is absent.
     */
    private var actionListener: ProductActionListener? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attached to this layout so the synthetic view references below resolve against the
        // inflated children.
        inflater.inflate(R.layout.item_medicine, this, true)

        // Strike through the original price
        tv_actual_price.paintFlags = tv_actual_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Takes the notify path only when isDeliverable is exactly false; a null bucket or null
        // flag falls through to adding. In notify mode nothing happens while actionDisabled is
        // set; otherwise the medicine is marked notified and rebound so the post-action text
        // shows.
        tv_add_container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mMedicine?.deliveryBucket?.isDeliverable == false) {
                    (MyraLoadPropertiesManager.getInstance()
                        .loadProperties().mSearchNotification.actionDisabled).apply {
                        if (!this) {
                            actionListener?.onNotify(mMedicine!!)
                            mMedicine?.isNotified = true
                            bindMedicine(mMedicine!!)
                        }
                    }
                } else {
                    EventBus.getDefault().post(HideOrShowKeyBoard(true,null))
                    if (actionListener != null) {
                        actionListener!!.onAdd(mMedicine!!)
                    }
                    // Set after onAdd is called, so the listener still sees the item as not
                    // adding; the rebind then shows "Adding...".
                    mMedicine!!.isAdding = true
                    bindMedicine(mMedicine!!)
                }
            }
        })

        iv_remove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(HideOrShowKeyBoard(true,null))
                if (actionListener != null) {
                    actionListener!!.onRemove(mMedicine!!)
                }
                // Same order as adding: listener first, then the flag, then a rebind that shows
                // "Removing...".
                mMedicine!!.isRemoving = true
                bindMedicine(mMedicine!!)
            }
        })

        ll_packing_container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(HideOrShowKeyBoard(true,null))
                if (actionListener != null) {
                    actionListener!!.onPackingClick(mMedicine!!)
                }
                // No flag is set here, so the rebind redraws the current cart state unchanged.
                bindMedicine(mMedicine!!)
            }
        })
    }

    /**
     * A null URL loads the placeholder drawable itself, while a real URL shows it only until
     * loading finishes. lastImageUrl is updated even when the request is skipped.
     */
    private fun loadProductImage(url: String?) {
        if (url != lastImageUrl) {
            url?.also {
                Picasso.with(context)
                    .load(it)
                    .placeholder(R.drawable.placeholder_product)
                    .into(iv_product_image)
            } ?: run {
                Picasso.with(context)
                    .load(R.drawable.placeholder_product)
                    .into(iv_product_image)
            }
        }
        lastImageUrl = url
    }

    @SuppressLint("SetTextI18n")
    fun bindMedicine(medicine: Medicine) {
        val currency = context.resources.getString(R.string.rs)

        mMedicine?.apply {
            if (medicine.mId != mId) {
                tv_manufacturer.text = medicine.mManufacturerName
                tv_medicine_name.text = medicine.mFormattedName

                if (medicine.productImages.size > 0) {
                    loadProductImage(medicine.productImages[0])
                    iv_product_image.isEnabled = true
                    iv_product_image.setOnClickListener {
                        EventBus.getDefault().post(OnShowFullScreenImageEvent(medicine.productImages,iv_product_image))
                    }
                }
                else {
                    loadProductImage(null)
                    // Disabling the view keeps a click listener left from an earlier bind from
                    // firing.
                    iv_product_image.isEnabled = false
                }
            }
        } ?: apply {
            tv_manufacturer.text = medicine.mManufacturerName
            tv_medicine_name.text = medicine.mFormattedName
            if (medicine.productImages.size > 0) {
                loadProductImage(medicine.productImages[0])

                iv_product_image.isEnabled = true
                iv_product_image.setOnClickListener {
                    EventBus.getDefault().post(OnShowFullScreenImageEvent(medicine.productImages, iv_product_image))
                }
            }
            else {
                loadProductImage(null)
                iv_product_image.isEnabled = false
            }
        }
        // Cached only after the id comparison above, so that comparison sees the previous item.
        mMedicine = medicine

        // A discount of 15 shows "15% OFF" plus the struck-through original price. A zero discount
        // hides both.
        if (medicine.discount != 0) {
            discount_red_circle.visible()
            tv_actual_price.visible()
            discount_red_circle.text = "${(medicine.discount.toString() + "% OFF").replace(".0%", "%")}"
        } else {
            discount_red_circle.gone()
            tv_actual_price.gone()
        }
        // Both prices are always set, even when the original price is hidden.
        tv_actual_price.text = "$currency${medicine.totalPrice.toFormatedText()}"
        tv_discounted_price.text = "$currency${medicine.totalDiscountedPrice.toFormatedText()}"

        // Discontinued items hide the whole price and add area.
        if (medicine.mIsDiscontinued) {
            rl_price_and_add_container.gone()
            iv_remove.gone()
        } else {
            val isAddOrRemoveAllowed = medicine.deliveryBucket?.isDeliverable ?: null
            // False only when a bucket exists and reports itself undeliverable; otherwise the cart
            // branch below runs.
            if (isAddOrRemoveAllowed == false) {
                rl_price_and_add_container.visible()
                iv_remove.gone()
                ll_packing_container.gone()

                val mLoadedProperties = MyraLoadPropertiesManager.getInstance().loadProperties()
                // progressBar is used as a text label for status messages and is hidden unless the
                // item was already notified.
                progressBar.gone()
                if (!mLoadedProperties.mSearchNotification.actionDisabled) {
                    tv_add_container.visible()
                    val mLatestProperties = MyraLoadPropertiesManager.getInstance().loadProperties()
                    if (medicine.isNotified) {
                        progressBar.text = mLatestProperties.mSearchNotification.postActionText
                        tv_add.gone()
                        progressBar.visible()
                    } else {
                        tv_add.visible()
                        tv_add.text = mLoadedProperties.mSearchNotification.preActionText
                    }
                } else {
                    tv_add_container.gone()
                }
            } else {
                // Adding takes priority over removing, and removing over updating. These flags are
                // not cleared here; the state persists until a medicine with reset flags is bound.
                if (medicine.isAdding || medicine.isRemoving || medicine.isUpdatingQuantity) {
                    progressBar.text = if (medicine.isAdding) "Adding..." else {
                        if (medicine.isRemoving) "Removing..." else {
                            if (medicine.isUpdatingQuantity) "Updating..." else "..."
                        }
                    }
                    rl_price_and_add_container.visible()
                    iv_remove.gone()
                    ll_packing_container.gone()
                    tv_add_container.gone()
                    progressBar.visible()
                } else {
                    if (medicine.isItemAddedToCart) {
                        rl_price_and_add_container.visible()
                        iv_remove.visible()
                        ll_packing_container.visible()
                        // Shown in packs, for example a quantity of 20 with a looseQuantity of 10
                        // displays 2.
                        tv_quantity.text = "${
                            (medicine.quantity / medicine.salablePacking.looseQuantity)
                        }"
                        tv_add_container.gone()
                        progressBar.gone()
                    } else {
                        rl_price_and_add_container.visible()
                        iv_remove.gone()
                        ll_packing_container.gone()
                        tv_add_container.visible()
                        tv_add.text = "Add"
                        progressBar.gone()
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setActionListener(actionListener: ProductActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Each callback receives the cached medicine before the view changes its flags.
     */
    interface ProductActionListener {
        fun onAdd(medicine: Medicine)
        fun onRemove(medicine: Medicine)
        fun onPackingClick(medicine: Medicine)
        fun onNotify(medicine: Medicine)
    }
}
