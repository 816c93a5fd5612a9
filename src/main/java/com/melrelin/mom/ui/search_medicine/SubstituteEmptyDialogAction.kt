/*
 * Called with loaded checkout properties when no similar items exist; shows an Alert OK bottom
 * dialog using the configured empty-substitute text.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.utils.CommonMethods

class SubstituteEmptyDialogAction
    (val owner: SimilarItemsCallback) :
        kotlin.Function1<MyraCheckoutPropertiesValues, Unit> {
    override fun invoke(checkoutProperties: MyraCheckoutPropertiesValues) {
        showSubstituteEmptyDialog(checkoutProperties)
    }

    private fun showSubstituteEmptyDialog(checkoutProperties: MyraCheckoutPropertiesValues) {
        // The button is wired to SubstituteClearClickListener, which reaches back to the medicine
        // and presenter through owner.
        CommonMethods.showOkBottomDialog(checkoutProperties.view_substitute_empty_dialog_text, "Alert",
            owner.presenter.view.getActivityContext(),
            false, SubstituteClearClickListener(this))
    }
}
