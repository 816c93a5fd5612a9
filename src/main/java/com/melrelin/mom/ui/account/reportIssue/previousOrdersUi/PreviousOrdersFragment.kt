/*
 * Hosts the previous-orders screen: tabs linked to a view pager fed by a pager adapter, a toolbar
 * with a back button, and a presenter that loads the orders. Loading is driven over EventBus. A
 * load event makes the presenter fetch orders and post list events, and an option-selected event
 * becomes a request to open the help screen for that order. The layout is inflated once and
 * cached, so setup runs once per fragment instance.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssueLoadPreviousOrdersEvents
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssuePreviousOrderOptionSelectedEvent
import com.melrelin.mom.ui.account.reportIssue.tabs.pager.ReportIssuePagerAdapter
import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueLoadFragmentEvent
import com.melrelin.mom.ui.account.reportIssue.utils.models.ReportIssueHelpOptionDataModel
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.views.MyraTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviousOrdersFragment : BaseFragment(),
    PreviousOrdersView {


    companion object {
        fun newInstance(): PreviousOrdersFragment {
            return PreviousOrdersFragment()
        }
    }

    /**
     * Cached inflated layout, set on the first onCreateView; every setup method dereferences it
     * with !!.
     */
    private var rootView: View? = null

    private fun setupToolbar() {
        val toolbarBackButton = rootView!!.findViewById<ImageView>(R.id.iv_toolbar_back)
        toolbarBackButton.setOnClickListener(BackClickListener(this))
        val tvMyrToolbarTitle = rootView!!.findViewById<MyraTextView>(R.id.tv_toolbar_title)
        tvMyrToolbarTitle.text = "Previous Orders"
    }

    /**
     * Called from initViews and again from onResume, so the catch keeps a second register of an
     * already registered subscriber from crashing.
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
        return this.activity!!
    }

    private var presenter: PreviousOrdersPresenter? = null

    fun initViews() {
        // Keeps one page on each side of the current page alive.
        rootView!!.findViewById<ViewPager>(R.id.viewpager_container).offscreenPageLimit =
            1
        rootView!!.findViewById<ViewPager>(R.id.viewpager_container).adapter =
            ReportIssuePagerAdapter(childFragmentManager)
        // The two listeners link pager and tabs in both directions, so swiping moves the tab
        // indicator and tapping a tab switches the page.
        rootView!!.findViewById<ViewPager>(R.id.viewpager_container)
            .addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    rootView!!.findViewById(R.id.tabs)
                )
            )
        rootView!!.findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                rootView!!.findViewById(R.id.viewpager_container)
            )
        )

        // Created only once; the event handlers rely on it being set here before any event
        // arrives.
        if (presenter == null) presenter =
            PreviousOrdersPresenterImpl(this)
        registerEventBus()
        setupToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reusing the cached view means initViews runs only once, even if the view is created
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.fragment_report_issue_previous_orders,
                container,
                false
            )
            initViews()
        }
        return rootView
    }


    /**
     * Runs on the main thread and requires initViews to have created the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssueLoadPreviousOrdersEvents) {
        presenter!!.loadPreviousOrders()
    }

    /**
     * Unregistering here limits event handling to the resumed state and the initial setup.
     */
    override fun onPause() {
        super.onPause()
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    /**
     * Turns the chosen order into a help-screen load request that carries the past-order help
     * config and the order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ReportIssuePreviousOrderOptionSelectedEvent) {
        EventBus.getDefault().post(
            ReportIssueLoadFragmentEvent(
                ReportIssueLoadFragmentEvent.HELP_SCREEN, ReportIssueHelpOptionDataModel(
                    MyraConfig.CONFIG_PAST_ORDER_HELP_V2, event.order.mId
                )
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
