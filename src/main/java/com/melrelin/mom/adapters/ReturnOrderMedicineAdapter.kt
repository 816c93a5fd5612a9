/*
 * Lists an order's items one row per OrderItem, showing name, manufacturer, quantity and price.
 * When an item has a discount, the row also shows a struck-through discount price and the
 * percentage. Only the first row shows the title and top divider. Each row's reason spinner is
 * filled with the cancel reason labels, and its popup is sized to three fifths of the screen
 * width. The reorder and spinner container views stay hidden. A null item list gives zero rows.
 */
package com.melrelin.mom.adapters

import android.app.Activity
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.CustomerCancelReasons
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.viewholders.ReturnOrderMedicineViewHolder

class ReturnOrderMedicineAdapter(private val context: Activity, private val orderItems: ArrayList<OrderItem>?, private val title: String,private val cancelReasons: ArrayList<CustomerCancelReasons>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Joins processedQuantity and the packet type label with a space, so 2 with label L gives "2
     * L".
     */
    private fun formatQuantity(selected: Boolean, item: OrderItem):String
    {
        return item.processedQuantity.toString() + " "+item.getPacketTypeLabel()

    }

    override fun getItemCount(): Int
    {
        // A null list counts as zero rows, so onBindViewHolder never indexes a null list.
        return this.orderItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is ReturnOrderMedicineViewHolder)
        {
            val orderItem = orderItems!![position]
            holder.tvMedicineName!!.text = orderItem.mMedicine.mFormattedName
            holder.tvManufacturer!!.text = orderItem.mMedicine.mManufacturerName
            holder.tvQuantity!!.text = formatQuantity(orderItem.isSelected,orderItem)
            holder.tvPrice!!.text = context.getString(R.string.price_string, orderItem.priceWithoutDiscountOfOrderItemV2.toString())
            holder.tvDiscount!!.text = context.getString(R.string.price_string, orderItem.discountPrice.toString())
            // The strike-through flag is ORed into the existing paint flags, so the text keeps its
            // other flags.
            holder.tvDiscount!!.setPaintFlags(holder.tvDiscount!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            // The discount views show only when discountPercent is above zero. Otherwise both are
            // hidden and the percent text is cleared, so a recycled row does not keep an earlier
            // item's offer.
            if (orderItem.discountPercent > 0) {
                holder.tvDiscountPercent!!.text = context.getString(R.string.offer_percent_string, orderItem.discountPercent.toString())
                holder.tvDiscountPercent!!.visible()
                holder.tvDiscount!!.visible()
            } else {
                holder.tvDiscountPercent!!.gone()
                holder.tvDiscount!!.gone()
                holder.tvDiscountPercent!!.text = ""
            }
            // Only position 0 shows the title and the top divider, which heads the whole list as
            // one group.
            holder.tvTitle!!.visibility = if (position == 0) View.VISIBLE else View.GONE
            holder.tvTitle!!.text = title
            holder.tvReorder!!.visibility = View.GONE
            holder.vTopDivider!!.visibility = if (position == 0) View.VISIBLE else View.GONE
            holder.vSpinnerContainer!!.visibility = View.GONE
            val displayMetrics = DisplayMetrics()
            val winManager = context.windowManager
            winManager.defaultDisplay.getMetrics(displayMetrics)
            // Multiplying before dividing keeps integer precision, so a 1080 px wide screen gives
            // a 648 px popup.
            holder.vReturnReasonSpinner!!.setPopUpWidth(3 * displayMetrics.widthPixels / 5)
            // A null reason list leaves the spinner with no items.
            holder.vReturnReasonSpinner!!.setItems((cancelReasons ?: emptyList()).map { it.label })
            holder.vReturnReasonSpinner!!.setDefaultText("Select a Reason")

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return ReturnOrderMedicineViewHolder(LayoutInflater.from(context).inflate(R.layout.item_past_order_item, parent, false))
    }
}
