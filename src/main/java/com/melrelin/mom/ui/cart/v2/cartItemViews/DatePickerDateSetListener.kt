/*
 * Turns a date picked in the material date picker into the matching offered delivery-date entry
 * plus a display string, and passes both to onDateSelected. If the lookup fails, it logs all
 * offered dates to Crashlytics and rethrows.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.ui.cart.v2.availability.DeliveryDateKeys
import com.melrelin.mom.utils.getDateInShortMonth
import com.melrelin.mom.utils.getDayPostText
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class DatePickerDateSetListener(
        private val fragment: CartMedicineViewHolderV2,
        private val dateFormats: java.util.ArrayList<HashMap<String, String>>,
        private val onDateSelected: (java.util.HashMap<String, String>, String) -> Unit
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, so March arrives as 2 and becomes "03". The padded text is
        // compared as an Int below.
        var month = (monthOfYear + 1).toString()
        if (month.toInt() < 10)
            month = "0$month"
        else
            month = month
        var day: String = dayOfMonth.toString()
        if (dayOfMonth < 10)
            day = "0$dayOfMonth"
        else
            day = day

        // The display string uses the unpadded day. For example, 5, 2, 2024 gives "5", then the
        // day suffix, then the short month, then " 2024".
        val dateInString = "$dayOfMonth" + getDayPostText(dayOfMonth) + " " + getDateInShortMonth(monthOfYear) + " " + "$year"

        try {
            // Entry of the offered dates that matches the picked day, month and year
            var dateFormat = dateFormats.firstOrNull { it[DeliveryDateKeys.getDateKey()]!!.toInt() == dayOfMonth && it[DeliveryDateKeys.getMonthKey()]!!.toInt() == month.toInt() && it[DeliveryDateKeys.getYearKey()]!!.toInt() == year }
            // If no entry matches, dateFormat is null and the !! throws into the catch below. An
            // entry that lacks one of the three keys throws the same way.
            onDateSelected(dateFormat!!, dateInString)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().log(fragment.logTag + " showMaterialDatePickerDialogV2 - " + dateFormats. toJSONString())
            throw e
        }
    }
}
