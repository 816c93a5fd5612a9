/*
 * Binds one medicine search result row and reports the user's actions through callBack. The init
 * block attaches the listeners once. bind first resets the substitute views and the progress bar,
 * because holders are reused, and then decides on the delivery info and the substitute link.
 * Product view events go through MedicineActionListener. Taps on the view-substitute link go
 * through SubstituteClickListener to requestSubstitutes, which shows the progress bar and sends
 * VIEW_SUBSTITUTE only while substitutes are not shown. The next bind with the updated medicine
 * clears the progress bar.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.utils.kotlinExtensions.fromHtml
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.invisible
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.loadExpressOrStandardIcon
import com.melrelin.mom.utils.loadImageFromColorAndType
import kotlinx.android.synthetic.main.item_medicine_search_result.view.*

class MedicineViewHolder(itemView: View, val callBack: (Medicine, Action) -> Unit)
    : RecyclerView.ViewHolder(itemView){
    // Set by bind. requestSubstitutes returns early while it is null, but hasSubstitute assumes it
    // has been set.
    private var medicine: Medicine? = null

    init {
        itemView.productView.setActionListener(MedicineActionListener(this))
        itemView.tv_view_substitute.setOnClickListener(SubstituteClickListener(this))
    }

    fun bind(mMedicine: Medicine) {
        medicine = mMedicine
        itemView.productView.bindMedicine(mMedicine)
        // These views are reset first so that a recycled row never keeps substitute or progress
        // views from a previous medicine.
        hideViewSubstitute()
        hideSubstituteVisible()
        hideProgressBar()
        val instance = MyraCheckoutPropertiesManager.getInstance()
        // The link text comes from the loaded checkout properties, and is applied inside the block
        // passed to loadProperties.
        instance.loadProperties {
            itemView.tv_view_substitute.text = it.view_substitute_button_text
        }
        // Delivery info is shown for items in the cart, undeliverable items and discontinued medicines
        if ((mMedicine.deliveryBucket == null || !mMedicine.isItemAddedToCart) &&
                (mMedicine.deliveryBucket == null || mMedicine.deliveryBucket?.isDeliverable != false) &&
                !mMedicine.mIsDiscontinued) {
            // For example, a medicine that is not in the cart, has a deliverable bucket and is not
            // discontinued matches none of the three cases, so the container is hidden.
            itemView.ll_bucket_container.gone()
        }else {
            itemView.ll_bucket_container.visible()
            if (mMedicine.mIsDiscontinued) {
                itemView.tv_delivery_time.text = mMedicine.mSubstituteText
                itemView.iv_out_of_stock.visible()
                itemView.iv_delivery_time.gone()
                loadImageFromColorAndType(itemView.iv_out_of_stock, "out_of_stock", "#e84851")
            } else {
                // A medicine that is not discontinued also needs a non-empty fulfilment text from
                // its availability response; otherwise the container it just made visible is
                // hidden again.
                if (mMedicine.mAvailabilityResponse != null &&
                        (mMedicine.mAvailabilityResponse?.fulfilmentText
                                ?: "").length > 0
                ) {
                    itemView.tv_delivery_time.text = fromHtml(mMedicine.mFulfilmentText)
                    // Without a bucket notification color the text keeps its color; a malformed
                    // one still makes Color.parseColor throw.
                    mMedicine.deliveryBucket?.notification_text_color?.let { itemView.tv_delivery_time.setTextColor(Color.parseColor(it)) }
                    loadExpressOrStandardIcon(itemView.iv_delivery_time, itemView.iv_out_of_stock, mMedicine.deliveryBucket)
                } else {
                    itemView.ll_bucket_container.gone()
                }
            }

        }
        // hasSubstitute is true only for a discontinued medicine with a non-null mSubstitute.
        if (hasSubstitute()) {
            itemView.tv_view_substitute_root.visible()
            // Once substitutes are shown, the link is made invisible rather than gone, so it keeps
            // its space in the layout while the label appears.
            if (mMedicine.isSubstituteVisible) {
                showSubstituteVisible()
                itemView.tv_view_substitute.invisible()
            } else {
                itemView.tv_substitute_visible.invisible()
                showViewSubstitute()
            }
        } else {
            itemView.tv_view_substitute_root.gone()
        }

    }

    private fun showViewSubstitute() {
        itemView.tv_view_substitute.visible()
    }

    private fun showSubstituteVisible() {
        itemView.tv_substitute_visible.visible()
    }

    private fun hasSubstitute(): Boolean {
        return if (medicine!!.mIsDiscontinued) {
            medicine!!.mSubstitute != null
        } else false
    }

    fun requestSubstitutes() {
        medicine ?: return
        // Checking isSubstituteVisible stops a second request for substitutes that are already
        // shown.
        if (!medicine!!.isSubstituteVisible) {
            showProgressBar()
            hideViewSubstitute()
            callBack(medicine!!, Action().apply { mAction = VIEW_SUBSTITUTE })
        }
    }

    private fun showProgressBar() {
        itemView.progressBar_view_substitutes.visible()
    }

    private fun hideProgressBar() {
        itemView.progressBar_view_substitutes.gone()
    }

    private fun hideViewSubstitute() {
        itemView.tv_view_substitute.gone()
    }

    private fun hideSubstituteVisible() {
        itemView.tv_substitute_visible.gone()
    }

    companion object FACTORY {
        fun create(parent: ViewGroup, callBack: (Medicine, Action) -> Unit): MedicineViewHolder{
            return LayoutInflater.from(parent.context).inflate(R.layout.item_medicine_search_result, parent, false)
                .run {
                    MedicineViewHolder(this, callBack)
                }
        }
    }

}
