/*
 * Turns grouped prescriptions into adapter rows and tracks which prescriptions the user has
 * selected. For each group, buildItems writes a title, an image strip and a divider, then adds one
 * end card and hands the list to the view. Selection changes arrive as EventBus events, received
 * only between onStart and onStop. Each event updates the selected list, enforces maxSelectable,
 * and refreshes the button and summary text.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previousPrescriptions

import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events.PreviouslyUploadedPrescripitionsSelectedEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsBasedOnUi
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi
import com.melrelin.mom.utils.SharedUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadedPrescriptionsPresenter constructor(val mView: PrescriptionsView,private val maxSelectable: Int) : BasePresenter(),
    PrescriptionsPresenter {


    val items = ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>()

    /**
     * Holds at most one entry per id, because an add is skipped when the id is already present.
     */
    private val selectedPrescriptions = ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>()

    override fun getSelectedPrescriptions() = selectedPrescriptions

    override fun fetchPrescriptions() {
        // Requires the view's context to be a BaseActivity; otherwise the cast throws.
        DoctorConsultationManager.loadPrescriptions(mView.getActivityContext() as BaseActivity, ResponseCallback(this))
    }

    /**
     * Example: two groups give seven rows: TITLE, IMAGE, DIVIDER, TITLE, IMAGE, DIVIDER, END_VIEW.
     * A group whose list is null still gets a title and an empty image row.
     */
    fun buildItems(response: PreviouslyUploadedPrescriptionsResponse) {
        items.clear()
        // The counter is read once per build. Within one build, every group's first item gets the
        // hint, and the stored value rises by one. From a stored 2, this build shows hints and
        // saves 3, and later builds show none.
        val showHint: Int =
            SharedUtils.getInt(mView.getActivityContext(), "show_prescription_hint")
        for (key in response.prescriptions.keys) {
            addItem(PreviouslyUploadedPrescriptionsBasedOnUi.TITLE, key)
            val prescriptionsResponsesList = response.prescriptions[key]

            val data = ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi>()
            if (prescriptionsResponsesList != null) {
                for (i in prescriptionsResponsesList.indices) {
                    // The first prescription of each group carries the hint while the stored counter is below 3
                    if (i == 0 && showHint < 3) {
                        SharedUtils.saveInt(mView.getActivityContext(), showHint + 1, "show_prescription_hint")
                        data.add(PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi(false,prescriptionsResponsesList[i],true))
                    } else {
                        data.add(PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi(false,prescriptionsResponsesList[i],false))
                    }
                }
            }

            addItem(
                PreviouslyUploadedPrescriptionsBasedOnUi.IMAGE, data
            )
            addItem(PreviouslyUploadedPrescriptionsBasedOnUi.DIVIDER, null)
        }
        addItem(PreviouslyUploadedPrescriptionsBasedOnUi.END_VIEW, null)
        updateView(items,true)
    }

    private fun addItem(type: Int, data: Any?) {
        items.add(PreviouslyUploadedPrescriptionsBasedOnUi(type, data))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PreviouslyUploadedPrescripitionsSelectedEvent) {
        // Checking an id that is already selected adds nothing, and unchecking removes the
        // matching entry if one exists.
        if(event.prescription.isChecked){
            if(selectedPrescriptions.firstOrNull { it.id == event.prescription.data.id } == null){
                selectedPrescriptions.add(event.prescription.data)
            }
        }else{
            removeById(selectedPrescriptions,event.prescription.data.id)
        }
        // -1 means there is no limit on the number of selected prescriptions
        if(maxSelectable != -1 ){
            // Example with maxSelectable 1: the first selection gives size 1 and opens the
            // full-screen image below. A second selection gives size 2, so its check flag is
            // cleared, it is removed again and a dialog is shown. The return then skips the button
            // and summary updates.
            if(maxSelectable < selectedPrescriptions.size){
                event.prescription.isChecked = false
                removeById(selectedPrescriptions,event.prescription.data.id)
                mView.showBottomOkDialog("Please upload ${maxSelectable} prescription at a time.",
                    HideDialogAction(this))
                return
            }
        }
        // With -1 this never matches a size, so the full-screen image is never opened.
        if(maxSelectable == (selectedPrescriptions.size)){
            mView.showFullScreenImage()
        }
        // The button shows only while something is selected. The text uses the singular for 0 and
        // 1, and the plural from 2 on.
        mView.setButtonVisible(selectedPrescriptions.isNotEmpty())
        var msg = "${selectedPrescriptions.size} Prescription Selected"
        if(selectedPrescriptions.size > 1){
            msg = "${selectedPrescriptions.size} Prescriptions Selected"
        }
        mView.showSelectedInfo(msg)
    }

    /**
     * Removes only the first entry with this id, which is enough because the selected list never
     * holds an id twice.
     */
    private fun removeById(selectedPrescriptions: java.util.ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>, id: Int) {
        val iterator = selectedPrescriptions.iterator()
        while (iterator.hasNext()) {
            val o = iterator.next()
            if (o.id.equals(id)) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * buildItems always passes true, so it uses the async display path.
     */
    fun updateView(response: ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>, isAsync: Boolean) {
        if(isAsync){
            mView.showPrescriptionsAsync(response)
        }else {
            mView.showPrescriptions(response)
        }
    }

    /**
     * Stops event delivery. Any exception from the bus is printed and swallowed so that the
     * lifecycle call does not fail.
     */
    override fun onStop() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Selection events posted before this registration, or after onStop, do not reach
     * onMessageEvent.
     */
    override fun onStart() {
        try {
            EventBus.getDefault().register(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
