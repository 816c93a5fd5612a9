/*
 * Event type with no fields, so only its type carries meaning.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.events

class PrescriptionRequiredOnPrescriptionAddedEvent {

}
