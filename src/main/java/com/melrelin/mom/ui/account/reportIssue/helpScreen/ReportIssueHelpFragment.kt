/*
 * Shows the issue categories for one configuration key in a list and hands a chosen category to
 * the presenter. After onCreateView inflates the layout once, onActivityCreated restores configKey
 * and source from saved state and runs initViews. initViews creates the presenter, fills the list
 * with its placeholder rows, wires the toolbar and then asks the presenter to load the config. The
 * presenter answers through showHelpItems, which swaps the adapter's rows, so that call must come
 * after the adapter exists. Taps on a row go back to the presenter with source attached.
 */
package com.melrelin.mom.ui.account.reportIssue.helpScreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseFragment
import com.melrelin.mom.ui.account.reportIssue.adapter.ReportIssueHelpAdapter
import com.melrelin.mom.ui.account.reportIssue.help.models.ReportIssueHelpModelBasedOnUi
import com.melrelin.mom.views.MyraTextView

/**
 * Report Issue Help screen listing the configured issue categories.
 *
 * MVP VALUES:
 * - Model: ReportIssueHelpModelBasedOnUi + CCM config models
 * - Presenter: ReportIssuePresenter
 * - View: ReportIssueHelpView
 */
class ReportIssueHelpFragment : BaseFragment(), ReportIssueHelpView {

    /** CCM configuration key. */
    var configKey: String? = null

    /** Optional value passed along with the selected category. */
    var source: String? = null

    /**
     * Created once in setupViews and kept while this fragment instance lives, so a rebuilt view
     * reuses the same presenter and the config it has loaded.
     */
    var presenter: ReportIssuePresenter? = null
        private set
    private var adapter : ReportIssueHelpAdapter? = null

    private var rootView: View? = null

    companion object {

        /**
         * Creates a new instance of ReportIssueHelpFragment for the given config key and source.
         */
        fun createFragment(configKey: String, source: String?): ReportIssueHelpFragment {
            return ReportIssueHelpFragment().apply {
                this.configKey = configKey
                this.source = source
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // configKey and source are saved under the same keys that restoreConfigKey reads back.
        outState.putString("configKey", configKey)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    /**
     * Fills only fields that are still unset, so values set by createFragment win over the bundle;
     * configKey counts as unset when null or empty, but source only when null.
     */
    private fun restoreConfigKey(bundle: Bundle?) {
        if (configKey.isNullOrEmpty() && bundle != null) {
            configKey = bundle.getString("configKey")
        }
        if (source == null && bundle != null) {
            source = bundle.getString("source")
        }
    }


    private fun setupToolbar() {
        requireView().findViewById<ImageView>(R.id.iv_toolbar_back)!!.setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<MyraTextView>(R.id.tv_toolbar_title)!!.setText("Report an Issue")
    }


    override fun setupViews() {
        super.setupViews()
        if (presenter == null) {
            presenter = ReportIssuePresenterImpl(this )
        }
    }

    fun setupRecyclerView() {
        // Turning off change animations makes rows that are updated in place redraw without the
        // default change animation.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Disable change animations
        (recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.apply { supportsChangeAnimations = false }

        val layoutManager = LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = layoutManager

        if (adapter == null) {
            // presenter!! requires setupViews to have run first; the first rows are the
            // presenter's five shimmer rows and one end row, and source is passed in the slot the
            // presenter names orderId.
            adapter = ReportIssueHelpAdapter(presenter!!.buildHelpItems()) { categoryDetail, subCategoryDetail ->
                presenter!!.onCategorySelected(categoryDetail,subCategoryDetail,source)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    override fun getActivityContext(): Context {
        return activity!!
    }

    /**
     * Order matters: the adapter needs the presenter, and loadConfig may reply through
     * showHelpItems, which needs the adapter.
     */
    fun initViews() {
        setupViews()
        setupRecyclerView()
        setupToolbar()
        // configKey!! throws when neither createFragment nor the saved state supplied a key.
        presenter?.loadConfig(configKey!!)
    }

    override fun showHelpItems(items: ArrayList<ReportIssueHelpModelBasedOnUi>) {
        adapter!!.updateItems(items)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restore configKey from savedInstanceState if needed
        restoreConfigKey(savedInstanceState)

        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout is cached, so later calls return the same view with its list and
        // adapter intact.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_help, container, false)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
