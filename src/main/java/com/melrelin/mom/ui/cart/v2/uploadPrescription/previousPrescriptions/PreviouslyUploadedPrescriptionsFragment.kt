/*
 * Bottom dialog that lists previously uploaded prescriptions and hands the user's choice back
 * through selectionCallback. When the activity is created it builds an
 * UploadedPrescriptionsPresenter with the chosen display mode and asks it to fetch. The presenter
 * then pushes rows, the selected-info text and the confirm button's visibility back through the
 * view methods. Between onResume and onPause the presenter is started and the fragment listens on
 * the default EventBus for dismiss, hint-bubble and full-screen-image events. A choice leaves
 * either through the confirm button, which passes the presenter's whole selection, or through the
 * full-screen viewer, which passes a one-item list.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.daasuu.bl.BubblePopupHelper
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseBottomDialogFragment
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events.PreviouslyUploadedPrescriptionShowImageSelectHintEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage.FullScreenImageFragment
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage.PrescriptionUploadOnShowFullScreenImageEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsBasedOnUi
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionList.adapter.PrescriptionListAdapter
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.events.DismissFragmentEvent
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog listing the previously uploaded prescriptions for selection.
 */
class PreviouslyUploadedPrescriptionsFragment :BaseBottomDialogFragment(),PrescriptionsView{

    /**
     * Defaults to a no-op, so a fragment built without newInstance, or rebuilt by the system, can
     * still invoke it without a null check.
     */
    private var selectionCallback: (ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) -> Unit = {}
    /**
     * Created once in onActivityCreated, so it keeps the displayMode value current at that moment.
     */
    private var presenter: PrescriptionsPresenter? = null
    private var adapter: PrescriptionListAdapter? = null
    private var activity: AppCompatActivity? = null
    /**
     * Assigned on the first hint request and never reset to null, so the hint bubble appears at
     * most once per fragment instance, even after it is dismissed.
     */
    private var popupWindow: PopupWindow? = null
    private val dismissDialogKey = "dismiss_dialog"
    /**
     * In this class only SELECTED is tested, so any other value gives the full-screen viewer a
     * false second argument.
     */
    private var displayMode = NON_SELECTED
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The cast throws if the host is not an AppCompatActivity.
        activity = getActivity() as AppCompatActivity
        return inflater.inflate(R.layout.fragment_previously_uploaded_prescriptions, container, false)
    }

    fun registerEventBus() {
        // EventBus throws when a subscriber is already registered; catching it keeps a repeated
        // onResume from crashing.
        try {
            EventBus.getDefault().register(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showSelectHint(viewToShowHint: View) {
        if (popupWindow == null) {
            val inflate =
                LayoutInflater.from(activity)
                    .inflate(R.layout.view_previously_uploaded_prescriptions_image_card_hint_bubble, null)
            val bubbleLayout =
                inflate.findViewById(R.id.bl_previously_uploaded_prescriptions_image_hint_root) as BubbleLayout
            // popupWindow is assigned before any tap can arrive, so the !! holds when the bubble
            // is tapped.
            bubbleLayout.setOnClickListener(View.OnClickListener { popupWindow!!.dismiss() })
            popupWindow = BubblePopupHelper.create(activity!!, bubbleLayout)
            val arrayPosition = IntArray(2)
            viewToShowHint.getLocationInWindow(arrayPosition)
            bubbleLayout.setArrowDirection(ArrowDirection.TOP)
            val bubblePaddingInPx: Float = CommonMethods.pxFromDp(activity!!,50f)
            val toolbarIconPaddingInPx: Float = CommonMethods.pxFromDp(activity!!,16F)

            // Calculations to show the bubble centred below the hinted view
            val xOffset = arrayPosition[0] - bubblePaddingInPx - toolbarIconPaddingInPx / 2 + viewToShowHint.width / 2;
            // Example: anchor at x=200px with width 100px, and the paddings converting to 100px
            // and 32px, gives xOffset = 200 - 100 - 16 + 50 = 134; yOffset puts the bubble's top
            // at the anchor's bottom edge.
            val yOffset = arrayPosition[1] + viewToShowHint.height;
            popupWindow!!.showAtLocation(viewToShowHint, Gravity.NO_GRAVITY, xOffset.toInt(), yOffset);
        }
    }

    fun setupToolbar() {

      requireView().findViewById<MyraTextView>(R.id.tv_toolbar_title).text = "Previously Uploaded Prescriptions"
        requireView().findViewById<ImageView>(R.id.iv_toolbar_back).setOnClickListener{
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Presenter start and bus registration pair with the stop and unregister in onPause.
        presenter?.onStart()
        registerEventBus()
    }

    override fun showPrescriptions(previouslyUploadedPrescriptionBasedOnUi: ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>) {
        // The RecyclerView is wired only once, with a copy of the first list; that call and every
        // later one then go through setItems.
        if (adapter == null){
            adapter = PrescriptionListAdapter(ArrayList(previouslyUploadedPrescriptionBasedOnUi))
            requireView().findViewById<RecyclerView>(R.id.rv_previously_uploaded_prescriptions).apply {
                layoutManager = LinearLayoutManager(activity)
                itemAnimator = NoChangeItemAnimator()
                adapter = this@PreviouslyUploadedPrescriptionsFragment.adapter
            }
        }
        adapter?.setItems(previouslyUploadedPrescriptionBasedOnUi)
    }

    override fun showPrescriptionsAsync(previouslyUploadedPrescriptionBasedOnUi:ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi> ) {
        // Lets the presenter deliver rows from a background thread; if the fragment is detached,
        // getActivity() is null and the update is dropped.
        getActivity()?.runOnUiThread {
            showPrescriptions(previouslyUploadedPrescriptionBasedOnUi)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A repeated onActivityCreated reuses the presenter, but fetchPrescriptions still runs
        // each time.
        if (presenter == null){
            presenter = UploadedPrescriptionsPresenter(this,displayMode)
        }
        presenter?.fetchPrescriptions()
        // The confirm button stays hidden until the presenter calls setButtonVisible(true).
        setButtonVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userHelper : UserHelper = UserHelper.getInstance()
        // Without a delivery location the host activity is finished and initViews is skipped, so
        // the toolbar and the confirm button get no listeners.
        if (userHelper.deliveryLocation == null)
        {
            activity?.finish()
        } else {
            initViews()
        }

    }

    override fun onPause() {
        super.onPause()
        presenter?.onStop()
        unregisterEventBus()
    }

    /**
     * MAIN thread mode lets these handlers touch views whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DismissFragmentEvent) {
        dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PreviouslyUploadedPrescriptionShowImageSelectHintEvent) {
        showSelectHint(event.view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: PrescriptionUploadOnShowFullScreenImageEvent) {
        // The viewer reports one prescription at a time, so it is wrapped in a one-element list to
        // fit selectionCallback.
        val onPrescriptionSelected : (PreviouslyUploadedPrescriptionsResponsePrescriptions) -> Unit = {
            selectionCallback(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>().apply {
                add(it)
            })
        }
        // Differs from showFullScreenImage only in taking the event's images instead of the
        // presenter's selection and in passing false as the third flag.
        val fullscreenFragment1fragment = FullScreenImageFragment.create(event.images,
        displayMode == SELECTED, false , onPrescriptionSelected)
        // Throws if the fragment has lost its activity, because the fragment manager is forced
        // non-null.
        fullscreenFragment1fragment.show(activity?.supportFragmentManager!!, "FullScreenImageFragment")
    }

    override fun showSelectedInfo(prescriptionsSelectedInfo: String) {
        requireView().findViewById<TextView>(R.id.tv_myra_bottom_button_info).text = prescriptionsSelectedInfo
        requireView().findViewById<TextView>(R.id.tv_myra_bottom_button_action).text = "Add"

    }

    override fun showFullScreenImage() {
        val onPrescriptionSelected : (PreviouslyUploadedPrescriptionsResponsePrescriptions) -> Unit = {
            selectionCallback(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>().apply {
                add(it)
            })
        }
        // getPresenter()!! relies on onActivityCreated having already created the presenter.
        val fullscreenFragment1fragment = FullScreenImageFragment.create(getPresenter()!!.getSelectedPrescriptions(),
            displayMode == SELECTED, true, onPrescriptionSelected)
        fullscreenFragment1fragment.show(activity?.supportFragmentManager!!, "FullScreenImageFragment")

    }

    override fun setButtonVisible(buttonVisible: Boolean) {
        if (buttonVisible){
            requireView().findViewById<LinearLayout>(R.id.include_previously_upload_prescription_selected_button).visible()
        }
        else{
            requireView().findViewById<LinearLayout>(R.id.include_previously_upload_prescription_selected_button).gone()
        }
    }

    fun initViews() {
        setupToolbar()
        requireView().findViewById<LinearLayout>(R.id.include_previously_upload_prescription_selected_button)
            .setOnClickListener {
                // Hands over the presenter's whole selection and then closes; the presenter exists
                // here because onActivityCreated runs before any click can arrive.
                selectionCallback(presenter!!.getSelectedPrescriptions())
            dismiss()
        }
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // Always true, so any instance rebuilt from saved state closes itself in onCreate; such an
        // instance would hold only the no-op callback, since selectionCallback is set through
        // newInstance and never saved.
        outState.putBoolean(dismissDialogKey, true)
        super.onSaveInstanceState(outState)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyraAppTheme);
        // Dismiss a dialog restored from a saved state
        if (savedInstanceState != null && savedInstanceState.containsKey(dismissDialogKey)) {
            if (savedInstanceState.getBoolean(dismissDialogKey))
                dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getPresenter():PrescriptionsPresenter? {
        return presenter
    }

    fun getSelectionCallback():(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) -> Unit{
        return selectionCallback
    }

    fun setSelectionCallback(callback:(ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) -> Unit ){
        selectionCallback = callback
    }

    fun getPopupWindow():PopupWindow?{
        return popupWindow
    }

    /**
     * Takes effect on the presenter only if called before onActivityCreated, which reads the mode
     * once.
     */
    fun setDisplayMode(mode:Int){
        displayMode = mode
    }

    companion object {
        private const val NON_SELECTED = -1
        private const val SELECTED = 1

        fun newInstance(
            callback: (ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>) -> Unit,
            displayMode: Int = NON_SELECTED
        ): PreviouslyUploadedPrescriptionsFragment {
            return PreviouslyUploadedPrescriptionsFragment().apply {
                setSelectionCallback(callback)
                setDisplayMode(displayMode)
            }
        }
    }


}
