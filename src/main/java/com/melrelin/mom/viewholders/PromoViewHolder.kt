/*
 * RecyclerView holder for a scrollable promo image. The factory inflates the item layout, sizes it
 * to a percentage of the screen width and pads it in dp. The constructor wires the click and touch
 * listeners. bindPromo stores the promo those listeners read and loads its image with Picasso.
 */
package com.melrelin.mom.viewholders

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.utils.kotlinExtensions.toPx
import com.squareup.picasso.Picasso

class PromoViewHolder(itemView: View, callback: ((HomeViewComponent) -> Unit)) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Set only in bindPromo; a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPromo: HomeViewComponent

    init {
        itemView.setOnClickListener(PromoClickListener(this, callback))
        // This listener returns false, so the click listener above still fires.
        itemView.setOnTouchListener(PassThroughTouchListener)
    }

    fun bindPromo(promo: HomeViewComponent) {
        this.mPromo = promo

        Picasso
            .with(itemView.context)
            .load(promo.attributes.image)
            .into(itemView.findViewById(R.id.image) as ImageView)
    }

    companion object PromoViewHolderFactory {
        fun createViewHolder(
            mActivity: Activity,
            parent: ViewGroup,
            callback: ((HomeViewComponent) -> Unit),
            width: Int,
            leftPadding: Int,
            rightPadding: Int
        ): PromoViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.scrollable_promo_item, parent, false)

            // width is a percentage of the screen width
            var displayMetrics = DisplayMetrics()
            mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            var layoutParas = view.layoutParams
            // For example, a 1080-pixel screen with width 80 gives 864 pixels; integer division
            // drops any remainder.
            layoutParas.width = displayMetrics.widthPixels * width / 100

            // Padding arguments are in dp and are converted with toPx.
            view.setPadding(leftPadding.toPx(), 0, rightPadding.toPx(), 0)
            view.layoutParams = layoutParas
            return PromoViewHolder(view, callback)
        }
    }
}
