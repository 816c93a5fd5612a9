/*
 * Hosts the delivery details screen of the cart. It inflates its root view once and keeps it
 * across onCreateView calls. On that first inflation it sets the toolbar title and adds a child
 * fragment built by FragmentBuilder into fl_delivery_details. Later calls return the kept root and
 * add nothing, so one fragment instance holds at most one child details screen.
 */
package com.melrelin.mom.ui.cart.v3.delivery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.builders.BillDetailsFragment
import com.melrelin.mom.builders.FragmentBuilder
import com.melrelin.mom.views.MyraTextView

class DeliveryDetailsFragment : BaseFragment() {

    private var rootView: View? = null
    private var detailsScreen: BillDetailsFragment? = null

    private fun addDetailsScreen() {
        // The null check keeps a second child from being added to the same container.
        if (detailsScreen == null) {
            detailsScreen = FragmentBuilder("CartV3DeliveryDetails").build()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(rootView!!.findViewById<FrameLayout>(R.id.fl_delivery_details).id, detailsScreen!!)
            // Commits even after state has been saved; such a commit can be lost if the activity
            // is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun setupToolbar() {
        rootView!!.findViewById<MyraTextView>(R.id.tv_toolbar_title).text = "Delivery Details"
        addDetailsScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse of rootView means setupToolbar, and with it the child add, runs once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart_v3_delivery_details, container, false)
            setupToolbar()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getActivityContext(): Context {
        return activity!!
    }

    companion object {
        val factory: DetailsFactory = DetailsFactory()
    }
}
