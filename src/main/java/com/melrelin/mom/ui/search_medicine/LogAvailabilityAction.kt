/*
 * Action that rechecks a medicine's availability with the fixed arguments 1 and false. It reads
 * the log model from the shared holder at call time, so a value set after construction is used.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import kotlin.jvm.internal.Ref

class LogAvailabilityAction(private val presenter: SearchMedicinePresenterImpl,
                         private val medicine: Medicine,
                         private val callback: Ref.ObjectRef<AvailabilityLogModel>) : () -> Unit {
    override operator fun invoke() {
        logAvailability()
    }

    private fun logAvailability() {
        presenter.checkAvailability(medicine, 1, false, callback.element)
    }

}
