/*
 * Shows a horizontal, page-snapping promo carousel and advances it on a java.util.Timer. bind
 * loads sub-components into a PromoAdapter and calls startAutoScroll. Attaching the view to the
 * window also starts the timer, and detaching cancels it. Each tick goes through AutoScrollTask
 * and the UI thread to ScrollToNextRunnable. Its smooth scroll reaches PromoScrollListener, which
 * cancels and recreates the timer. The nullable timer field is the shared state: null means no
 * countdown is running.
 */
package com.melrelin.mom.home.promo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.utils.kotlinExtensions.getSameOrEmpty
import kotlinx.android.synthetic.main.item_home_list_image_scroller.view.*
import java.util.Timer

class AutoScrollViewHolder(mActivity: Activity, itemView: View, callback: (HomeViewComponent) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    val activity = mActivity
    lateinit var mScrollablePromoAdapter: PromoAdapter
    /**
     * Public so PromoScrollListener can cancel and clear it.
     */
    var timer: Timer? = null
    private var intervalMillis: Long = 0
    private var item: HomeViewComponent? = null

    init {
        itemView.recycler_view.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mScrollablePromoAdapter = PromoAdapter(activity, callback)
        PagerSnapHelper().attachToRecyclerView(itemView.recycler_view)
        itemView.recycler_view.adapter = mScrollablePromoAdapter
        itemView.indicator.setRecyclerView(itemView.recycler_view)
        itemView.recycler_view.itemAnimator = NoChangeItemAnimator()
        itemView.recycler_view.addOnScrollListener(PromoScrollListener(this))
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startAutoScroll()
            }

            override fun onViewDetachedFromWindow(v: View) {
                timer?.cancel()
                timer = null
            }
        })
    }

    fun bind(homeListItem: HomeViewComponent) {
        item = homeListItem
        // This stays 0 until the first bind, so attaching an unbound holder never starts a timer.
        intervalMillis = 7000
        mScrollablePromoAdapter.updateItems(homeListItem.sub_components.getSameOrEmpty(), 100,homeListItem.attributes.child_margin_left?:0,homeListItem.attributes.child_margin_right?:0)

        startAutoScroll()
    }

    fun startAutoScroll() {
        // Both attach and bind call this, so the check keeps a second Timer from running alongside
        // the first.
        if (timer != null) {
            return
        }

        // Auto-scrolling only makes sense with more than one promo
        val itemCount = item?.sub_components?.size ?: 0
        if (itemCount <= 1 || intervalMillis <= 0) {
            return
        }

        timer = Timer()
        // With 7000 ms, the first tick lands 7 s after start and then every 7 s. A cancelled Timer
        // can't be reused, so each restart builds a new one.
        timer!!.scheduleAtFixedRate(AutoScrollTask(this), intervalMillis, intervalMillis)
    }

    companion object FACTORY {
        fun create(activity: Activity, parent: ViewGroup?, callback: ((HomeViewComponent) -> Unit)): AutoScrollViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_list_image_scroller, parent, false)
            return AutoScrollViewHolder(activity, view, callback)
        }
    }
}
