/*
 * Shows a "view all" footer for a home list section and reports its tap. bind stores the component
 * and shows tv_view_all with the button text only when action_type is set. The click listener is
 * attached once in init and reads component and callback from this holder at tap time.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class SkuFooterViewHolder(itemView: View, callback: (HomeViewComponent) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        val factory = SkuFooterViewHolderFactory
    }

    /**
     * Null until the first bind; ViewAllClickListener2 needs it to be set.
     */
    var component: HomeViewComponent? = null
        private set

    var callback: (HomeViewComponent) -> Unit = callback
        private set

    init {
        itemView.findViewById<MyraTextView>(R.id.tv_view_all).setOnClickListener(ViewAllClickListener2(this))
    }

    fun bind(mHomeListItem: HomeViewComponent) {
        component = mHomeListItem
        if (mHomeListItem.attributes?.let { it.action_type } != null) {
            itemView.findViewById<MyraTextView>(R.id.tv_view_all).text = component?.attributes?.let { it.button_text }
            itemView.findViewById<MyraTextView>(R.id.tv_view_all).visible()
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_view_all).gone()
        }
    }
}
