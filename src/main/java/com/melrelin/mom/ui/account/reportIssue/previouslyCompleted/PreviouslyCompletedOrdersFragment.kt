/*
 * Shows previously completed orders in a recycler view and fills it from events on the default
 * EventBus. onCreateView inflates the root view once, builds the adapter, and registers for
 * events. onPause unregisters and onResume registers again, so the list only receives updates
 * while the fragment is active. Each ReportIssuePreviouslyCompletedOrdersEvent hands its list to
 * the adapter's updateItems on the main thread.
 */
package com.melrelin.mom.ui.account.reportIssue.previouslyCompleted

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssuePreviouslyCompletedOrdersEvent
import com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.ReportIssuePreviousOrdersAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviouslyCompletedOrdersFragment : BaseFragment(){

    private var rootView: View?=null
    private var adapter: ReportIssuePreviousOrdersAdapter?=null

    private fun setupRecyclerView() {
        // Guarded so a reused rootView keeps its existing adapter. rootView must already be
        // inflated, and all three lookups find the same RecyclerView inside it.
        if (adapter == null) {
            adapter = ReportIssuePreviousOrdersAdapter(ArrayList())
            rootView!!.findViewById<RecyclerView>(R.id.rv_completed).adapter = adapter
            rootView!!.findViewById<RecyclerView>(R.id.rv_completed).layoutManager = LinearLayoutManager(context)
            rootView!!.findViewById<RecyclerView>(R.id.rv_completed).itemAnimator = NoChangeItemAnimator()
        }
    }

    private fun initViews() {
        setupRecyclerView()
    }

    /**
     * onCreateView and onResume both call this, and EventBus throws when the same subscriber
     * registers twice. The catch swallows that second attempt.
     */
    fun registerEventBus() {
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getActivityContext(): Context {
        // Throws if the fragment is not attached to an activity.
        return activity!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The root view is inflated only once and reused afterwards
        if (rootView == null) {
            // The view is inflated without attaching it to the container; the framework attaches
            // the returned view.
            rootView = inflater.inflate(R.layout.fragment_report_issue_previously_completed_orders, container, false)
            initViews()
            // Registration comes after initViews, so the adapter exists before any event can reach
            // onMessageEvent.
            registerEventBus()
        }
        return rootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssuePreviouslyCompletedOrdersEvent) {
        // Relies on setupRecyclerView having run first; the registration order in onCreateView and
        // onResume guarantees this.
        adapter!!.updateItems(event.completedOrdersModelBasedOnUiList)
    }

    override fun onPause() {
        super.onPause()
        // The subscription is not sticky, so events posted while paused are not delivered later.
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * One shared factory; its constructor is internal, so code outside the module creates
         * fragments through this instance.
         */
        val factory = PreviouslyCompletedOrdersFragmentFactory()
    }


}
