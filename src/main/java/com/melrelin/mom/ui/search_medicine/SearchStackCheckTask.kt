/*
 * Timer task that, once its delay passes, offers to run the search for its text. It does so only
 * when that text is still the newest query and no search is pending; the confirm action calls
 * submitSearch.
 */
package com.melrelin.mom.ui.search_medicine

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import java.util.TimerTask

class SearchStackCheckTask(val presenter: SearchMedicinePresenterImpl, val text: String, val TAG: String) : TimerTask() {
    override fun run() {
        try {
            // Only act if this text is still the latest query on the stack
            if (presenter.getSearchStack().isNotEmpty() && presenter.getSearchStack().peek() == text && !presenter.isSearchPending()) {
                presenter.view.showConfirmDialog(UpdateSearchUiAction(this))
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().log("${presenter.logTag} $TAG run() - mText = $text, searchStack = ${presenter.getSearchStack().toJSONString()}")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

}
