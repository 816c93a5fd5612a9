/*
 * Listener notified when a medicine is updated or removed.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.models.Medicine

interface MedicineActionListener {
    fun onMedicineUpdated(medicine: Medicine)
    fun onMedicineRemoved(medicine: Medicine)
}
