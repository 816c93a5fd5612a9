/*
 * Shows cancelled orders for issue reporting in a RecyclerView whose rows arrive only over
 * EventBus. The view is inflated once and kept in rootView, and the adapter starts empty.
 * onActivityCreated posts a load request, and each ReportIssuePreviouslyCancelledOrdersEvent
 * received on the main thread replaces the rows. The fragment stays subscribed from onCreateView
 * or onResume until onPause.
 */
package com.melrelin.mom.ui.account.reportIssue.cancelled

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
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssueLoadPreviousOrdersEvents
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssuePreviouslyCancelledOrdersEvent
import com.melrelin.mom.ui.account.reportIssue.tabs.pager.adapter.ReportIssuePreviousOrdersAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CancelledOrdersFragment: BaseFragment(){

    /**
     * Lets callers build the fragment with CancelledOrdersFragment.create() through the inherited
     * factory.
     */
    companion object : CancelledOrdersFragmentFactory()

    private var adapter: ReportIssuePreviousOrdersAdapter? = null
    private var rootView: View? = null

    private fun setupRecyclerView() {
        // The guard keeps the first adapter and its rows if setup runs again; the list starts
        // empty, so nothing shows until an event arrives.
        if(adapter == null){
            adapter = ReportIssuePreviousOrdersAdapter(arrayListOf())
            rootView!!.findViewById<RecyclerView>(R.id.rv_cancelled).adapter = adapter
            rootView!!.findViewById<RecyclerView>(R.id.rv_cancelled).layoutManager = LinearLayoutManager(context)
            rootView!!.findViewById<RecyclerView>(R.id.rv_cancelled).itemAnimator = NoChangeItemAnimator()
        }
    }

    private fun initViews() {
        setupRecyclerView()
    }

    fun registerEventBus(){
        // EventBus throws when a subscriber registers twice, which happens when onResume follows
        // the registration in onCreateView; the exception is only logged.
        try{
            EventBus.getDefault().register(this)
        }catch (exception: Exception){
            exception.printStackTrace()
        }
    }

    fun unregisterEventBus(){
        try{
            EventBus.getDefault().unregister(this)
        }catch (exception: Exception){
            exception.printStackTrace()
        }
    }
    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun getActivityContext(): Context =this.activity!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requests loading of previous orders; the rows here change only when a matching event
        // reaches onMessageEvent.
        EventBus.getDefault().post(ReportIssueLoadPreviousOrdersEvents())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls return the same view, so inflation, setup and the first registration happen
        // once per fragment instance.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_report_issue_previously_cancelled_orders, container, false)
            initViews()
            registerEventBus()
        }
        return rootView
    }

    /**
     * Runs on the main thread so the adapter can be changed; adapter is set before any
     * registration, so it is non-null here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssuePreviouslyCancelledOrdersEvent) {
        adapter!!.updateItems(event.cancelledOrdersModelBasedOnUiList)
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
