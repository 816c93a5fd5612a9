/*
 * Declares an empty event class with no fields or members.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events

class PreviouslyUploadedPrescripitionsImageClickEvent {

}
