/*
 * Two-argument callback that tells the listener the medicine was removed, then dismisses the
 * presenter's progress dialog if one exists.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.models.Medicine

internal class MedicineSelectedLambda(
	private val owner: MedicineAvailabilityDialogPresenter,
): Function2<MedicineActionListener, Medicine, Unit> {

	override fun invoke(callback: MedicineActionListener, mMedicine: Medicine) {
		callback.onMedicineRemoved(mMedicine)
		if (owner.progressDialog != null) owner.progressDialog!!.dismiss()
	}

}
