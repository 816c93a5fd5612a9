/*
 * Hosts the report-issue screen. It inflates its layout once and gets a view model whose
 * reportItems live data feeds the recycler adapter. It also creates a ReportIssuePresenter2 that
 * loads the list on first creation and on each pull-to-refresh. The presenter's onStart and onStop
 * follow the fragment's, and EventBus events are received only between onStart and onStop. A
 * call-support event stores the phone number and checks the call permission; a later
 * permission-granted event dials the stored number.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.permission.PermissionHelper
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity
import com.melrelin.mom.ui.account.reportIssue.adapter2.ReportIssueAdapter
import com.melrelin.mom.ui.account.reportIssue.home.events.ReportIssueHomeCallSupportEvent
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.utils.events.CallPhonePersmissionGrantedEvent
import com.melrelin.mom.views.MyraTextView

import kotlinx.android.synthetic.main.report_issue_fragment.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportIssueFragment : BaseFragment(), ReportIssueView {

    private var viewModel: ReportIssueHomeViewModel? = null

    companion object {
        fun createFragment(): ReportIssueFragment {
            return ReportIssueFragment()
        }
    }

    private var presenter: ReportIssuePresenter? = null
    private var adapter: ReportIssueAdapter? = null
    private var rootView: View? = null
    private var phoneNumber: String? = null

    /**
     * Adapter, layout manager and animator are set only the first time. Later calls keep the same
     * adapter, so only its items change. rootView must already be inflated.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = ReportIssueAdapter()
            rootView!!.rv_report_issue.adapter = adapter
            rootView!!.rv_report_issue.layoutManager = LinearLayoutManager(context)
            rootView!!.rv_report_issue.itemAnimator = NoChangeItemAnimator()
        }
    }

    /**
     * When isCallall is true, the number is dialled with no permission check. Otherwise it dials
     * only if the helper's check returns true. On false, dialling is left to the
     * permission-granted event handler, which uses the stored number when that event arrives.
     */
    private fun checkCallPermission(isCallall: Boolean, phoneNumber: String) {
        if (isCallall) {
            dialPhoneNumber(isCallall, phoneNumber)
        } else {
            if (PermissionHelper.getInstance(activity).checkPermissionWithRequestCode(
                    false, "CALL_PHONE",
                    resources.getString(com.melrelin.mom.R.string.permission_call_phone_message),
                    ReportIssueActivity.callPhonePermissionRequestCode
                )
            ) {
                dialPhoneNumber(false, phoneNumber)
            }
        }
    }


    private fun setupToolbar() {
        val iv_toolbar_back = rootView!!.findViewById<ImageView>(com.melrelin.mom.R.id.iv_toolbar_back)
        iv_toolbar_back.setOnClickListener {
            activity?.onBackPressed()
        }
        val tv_toolbar_title = rootView!!.findViewById<MyraTextView>(com.melrelin.mom.R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Report Issue"
    }

    /**
     * The adapter is set up first in case this is the first list. The refresh spinner is then
     * stopped before the items are handed over.
     */
    private fun showReportIssues(list: ArrayList<ReportIssueModelBasedOnUi>) {
        setupAdapter()
        if (rootView != null) {
            rootView!!.srl_rv_report_issue?.isRefreshing = false
        }
        adapter?.updateItems(list)
    }


    /**
     * Errors from register, such as registering the same subscriber twice, are printed and
     * swallowed, and so are errors from unregister below.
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

    /**
     * This throws if the fragment is not attached, because activity is force-unwrapped.
     */
    override fun getActivityContext(): Context {
        return activity!!
    }

    /**
     * The view model and presenter are each created only once. The observer is bound to the
     * fragment's lifecycle and skips null lists.
     */
    fun initViews() {
        if (viewModel == null) {
            this.viewModel = ViewModelProviders.of(this).get(ReportIssueHomeViewModel::class.java)
            viewModel!!.reportItems.observe(
                this,
                Observer<ArrayList<ReportIssueModelBasedOnUi>?> { list ->
                    if (list != null) {
                        showReportIssues(list)
                    }
                })
        }
        if (presenter == null) {
            // This must come after the view model block, since the presenter receives viewModel.
            // Its refresh below is the initial load.
            presenter = ReportIssuePresenter2(this, viewModel!!)
            if (presenter != null) {
                presenter!!.refresh()
            }
        }
        setupToolbar()
        rootView!!.srl_rv_report_issue.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (presenter != null) {
                    presenter!!.refresh()
                }
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and returned on later calls, so initViews and the first
        // refresh run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(com.melrelin.mom.R.layout.report_issue_fragment, container, false)
            initViews()
        }
        return rootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssueHomeCallSupportEvent) {
        // The number is stored so the permission-granted event can dial it later.
        phoneNumber = event.phoneNumber
        checkCallPermission(false, event.phoneNumber)
    }

    override fun onStart() {
        super.onStart()
        if (presenter != null) {
            presenter!!.onStart()
        }
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        if (presenter != null) {
            presenter!!.onStop()
        }
        unregisterEventBus()
    }

    override fun getHostActivity(): FragmentActivity? {
        return activity
    }

    override fun scrollToPosition(position: Int) {
        if (rootView != null) {
            rootView!!.rv_report_issue?.scrollToPosition(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CallPhonePersmissionGrantedEvent) {
        // This does nothing if no call-support event has stored a number yet.
        phoneNumber?.let { dialPhoneNumber(false, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
