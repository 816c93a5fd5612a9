/*
 * Orders elements by their type using compareValues. Every element must be a
 * PrescriptionsRequiredModelBasedOnUi, or the cast throws ClassCastException.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredModelBasedOnUi

class PrescriptionTypeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = run {
        compareValues((a as PrescriptionsRequiredModelBasedOnUi).type, (b as PrescriptionsRequiredModelBasedOnUi).type)
    }
}
