/*
 * Runs with checkout properties to build a substitute-suggestion entry for one medicine and store
 * it on the presenter. Entries matched by MedicineSuggestionMatcher for this adder are removed
 * before the new one is added. The list and view are refreshed even if that step throws.
 */
package com.melrelin.mom.ui.search_medicine

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.ui.search_medicine.models.Suggestion

class SuggestionAdder(
    private val owner: SearchMedicinePresenterImpl,
    private val items: ArrayList<Medicine>,
    internal val medicine: Medicine
) : (MyraCheckoutPropertiesValues) -> Unit {
    override fun invoke(checkoutProperties: MyraCheckoutPropertiesValues) {
        val mSuggestion = Suggestion()
        // Copies items so later changes to the caller's list do not alter the stored suggestion.
        mSuggestion.mSuggestion = ArrayList(items)
        mSuggestion.mSuggestionDvID = medicine.mId
        mSuggestion.mSuggestionsText =
            checkoutProperties.view_substitute_header
        try {
            owner.suggestions.removeAll(MedicineSuggestionMatcher(this))
            owner.suggestions.add(mSuggestion)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        owner.refreshSearchItems()
        owner.refreshView()
    }

}
