/*
 * OK click on the empty-substitute dialog: clears the medicine's substitute, resets adding state,
 * refreshes the view and hides the dialog.
 */
package com.melrelin.mom.ui.search_medicine

import android.view.View
import com.melrelin.mom.utils.CommonMethods

class SubstituteClearClickListener (private val parent: SubstituteEmptyDialogAction) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.owner.medicine.mSubstitute = null
        parent.owner.presenter.resetAddingState()
        parent.owner.presenter.refreshView()
        CommonMethods.hideBottomOkDialoge()
    }

}
