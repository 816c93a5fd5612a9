/*
 * Renders one cart delivery bucket: a scheduling row (time slot or date), a title line and the
 * bucket's medicine cards, all read from containerData. Callers set containerData and activity
 * before bindView, because bindView stores the root view and at once calls refreshContent, which
 * dereferences containerData with !! and inflates cards through activity. Visibility and labels
 * come from bucketData fields (isDeliverySchedulingEnabled, showView, currentTimeSlot), so after
 * those change the caller reruns refreshContent or the matching update method. The date picker and
 * the time-slot list dialog hand their results to handler objects built around this holder, and a
 * hint bubble is gated by flags in MyraAppStateManager.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.daasuu.bl.BubbleLayout
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.availability.DeliveryDateKeys
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_BucketData
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.MyraAppStateManager
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.melrelin.mom.utils.showListSelectionDialog
import com.melrelin.mom.views.MyraTextView
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class CartMedicineViewHolderV2 {
    val logTag = "CartMedicineViewHolderV2 -"
    var rootView: View? = null
        private set
    var containerData: CartItemModels_ContainerToShowOnView? = null
    var activity: Activity? = null

    /**
     * Both row listeners re-check isSchedulingEnabled on every tap, so a row that is still visible
     * does nothing once scheduling is turned off in bucketData.
     */
    fun bindView(view: View) {
        rootView = view
        view.findViewById<LinearLayout>(R.id.ll_cart_time_slot_root).setOnClickListener {
            if (isSchedulingEnabled()) {
                showTimeSlotSelectionDialog()
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_cart_date_root).setOnClickListener {
            if (isSchedulingEnabled()) {
                openDatePicker()
            }
        }
        // Must come after rootView is stored, since refreshContent and showTimeSlotHint find every
        // view through rootView.
        refreshContent()
        showTimeSlotHint(view.findViewById<LinearLayout>(R.id.ll_cart_time_slot_root))
    }

    fun openDatePicker() {
        // Throws if containerData or its availability list is null; the same list supplies the
        // selectable days and goes to the date-set listener.
        val dateList: ArrayList<HashMap<String, String>> = containerData!!.bucketData.timeSlotAvailabilityFromatMap!!
        showDatePicker(dateList, TimeSlotSelectedHandler(this))
    }

    /**
     * Shows at most one scheduling row: the time-slot row for SHOW_VIEW_TIME_SLOT, the date row
     * for SHOW_VIEW_DATE, and neither when scheduling is off or showView matches neither constant.
     */
    fun updateSectionVisibility() {
        if (isSchedulingEnabled()) {
            if (isShowingTimeSlotView()) {
                rootView!!.findViewById<LinearLayout>(R.id.ll_cart_time_slot_root).visible()
                rootView!!.findViewById<LinearLayout>(R.id.ll_cart_date_root).gone()
            } else if (isShowingDateView()) {
                rootView!!.findViewById<LinearLayout>(R.id.ll_cart_date_root).visible()
                rootView!!.findViewById<LinearLayout>(R.id.ll_cart_time_slot_root).gone()
            } else {
                rootView!!.findViewById<LinearLayout>(R.id.ll_cart_time_slot_root).gone()
                rootView!!.findViewById<LinearLayout>(R.id.ll_cart_date_root).gone()
            }
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.ll_cart_time_slot_root).gone()
            rootView!!.findViewById<LinearLayout>(R.id.ll_cart_date_root).gone()
        }
    }

    fun isSchedulingEnabled(): Boolean {
        return containerData!!.bucketData.isDeliverySchedulingEnabled
    }

    fun isShowingTimeSlotView(): Boolean {
        return containerData!!.bucketData.showView == CartItemModels_BucketData.SHOW_VIEW_TIME_SLOT
    }

    fun isShowingDateView(): Boolean {
        return containerData!!.bucketData.showView == CartItemModels_BucketData.SHOW_VIEW_DATE
    }

    /**
     * Acts only when scheduling is on and the time-slot view is current: it opens the slot list
     * and switches showView to the date mode, but does not redraw, so the rows change only on the
     * next updateSectionVisibility or refreshContent.
     */
    fun showDateView() {
        if (isSchedulingEnabled()) {
            if (isShowingTimeSlotView()) {
                showTimeSlotSelectionDialog()
                containerData!!.bucketData.showView = CartItemModels_BucketData.SHOW_VIEW_DATE
            }
        }
    }

    fun showDatePicker(
        timeSlotAvailabilityFormatList: ArrayList<HashMap<String, String>>,
        onDateSelectedCallback: (dateMap: HashMap<String, String>, timeSlotLabel: String) -> Unit,
    ) {
        // The listener gets the same list that setSelectableDays is built from, so both work from
        // one set of entries.
        val datePickerDialog = DatePickerDialog.newInstance(DatePickerDateSetListener(this, timeSlotAvailabilityFormatList, onDateSelectedCallback))
        datePickerDialog.setSelectableDays(buildSelectableDays(timeSlotAvailabilityFormatList))
        // A null activity or one that is not a FragmentActivity makes this cast throw.
        datePickerDialog.show((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager, "Datepickerdialog")
    }

    /**
     * Entries whose enabled value is null or not "true" (ignoring case) are skipped; in an enabled
     * entry, a missing or non-numeric year, month or day throws.
     */
    fun buildSelectableDays(timeSlotAvailabilityFormatList: ArrayList<HashMap<String, String>>): Array<Calendar> {
        val calendarList = ArrayList<Calendar>()
        for (date in timeSlotAvailabilityFormatList) {
            if (date.get(DeliveryDateKeys.getIsEnabledKey()).toBoolean()) {
                val calendar = Calendar.getInstance()
                // Calendar months are zero-based, so a stored month of "1" becomes index 0,
                // January; only year, month and day are set, so the current time of day stays on
                // each Calendar.
                calendar.set(date[DeliveryDateKeys.getYearKey()]!!.toInt(), date.get(DeliveryDateKeys.getMonthKey())!!.toInt() - 1, date.get(DeliveryDateKeys.getDateKey())!!.toInt())
                calendarList.add(calendar)
            }
        }
        return calendarList.toTypedArray()
    }

    fun trackScheduleOrder() {
        CleverTapUtil.getInstance().cartScheduleOrder()
    }

    fun showTimeSlotSelectionDialog() {
        containerData?.timeSlotList
        // Throws if containerData or its timeSlotList is null; the labels keep the list's order,
        // and an empty list passes an empty label list to the dialog.
        val labels = ArrayList(containerData?.timeSlotList!!.map { it.slot_label })
        showListSelectionDialog(activity!!, TimeSlotChosenHandler(this), labels)
    }

    fun updateSelectedDate() {
        // The date row also shows the current slot's label, with "Select Date" when that label is
        // null or empty.
        var value = containerData?.bucketData?.currentTimeSlot?.slot_label
        if (value.isNullOrEmpty()) {
            value = "Select Date"
        }
        rootView!!.findViewById<MyraTextView>(R.id.tv_cart_date).text = value
    }

    fun updateTimeSlotText() {
        // Unlike the date row there is no fallback text, so a missing slot label leaves this view
        // blank.
        rootView!!.findViewById<MyraTextView>(R.id.tv_cart_time_slot).text = containerData?.bucketData?.currentTimeSlot?.slot_label
    }

    fun showTimeSlotHint(view: View) {
        // Hidden first so a rebound view never keeps an old bubble; it shows again only if
        // scheduling is on, the global show flag is set and no view has shown it yet.
        rootView!!.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).gone()
        if (isSchedulingEnabled() && MyraAppStateManager.showTimeSlotBubbleLayout) {
            if (!MyraAppStateManager.isTimeSlotBubbleLayoutAlreadyShownOnView) {
                // Raises the bubble's frame above its siblings so the hint draws over the
                // scheduling rows.
                rootView!!.findViewById<FrameLayout>(R.id.fl_bl_cart_change_slot_time_hint_root).bringToFront()
                rootView!!.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).visible()
                rootView!!.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).setOnClickListener {
                    rootView!!.findViewById<BubbleLayout>(R.id.bl_cart_change_slot_time_hint_root).gone()
                }
                // A global flag, so while it stays true no other bound view shows the hint.
                MyraAppStateManager.isTimeSlotBubbleLayoutAlreadyShownOnView = true
            }
        }
    }

    fun refreshContent() {
        updateSectionVisibility()
        rootView!!.findViewById<MyraTextView>(R.id.tv_cart_delivering_all_items_info).text = containerData!!.bucketData.cartItemsContainerTitle
        updateTimeSlotText()
        updateSelectedDate()
        renderMedicineItems()
    }

    fun renderMedicineItems() {
        // Cleared first so repeated refreshes replace the cards instead of appending duplicates.
        rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_card_view_root).removeAllViews()
        for (i in 0 until containerData!!.itemData.size) {
            val itemData: CartItemModels_ItemDataToShowOnView = containerData!!.itemData.get(i)
            val view = LayoutInflater.from(activity).inflate(R.layout.item_cart_medicine_card_view, null)
            CartItemView.createView(view, itemData).updateMedicine(activity!!, itemData.orderItem.mMedicine)
            // Only the last card hides its divider: with three items, cards 0 and 1 keep it and
            // card 2 hides it; an empty itemData adds no cards.
            if ((i) == (containerData!!.itemData.size - 1)) {
                view.findViewById<View>(R.id.view_divider).gone()
            } else {
                view.findViewById<View>(R.id.view_divider).visible()
            }
            rootView!!.findViewById<LinearLayout>(R.id.ll_cart_medicine_card_view_root).addView(view)
        }
    }
}
