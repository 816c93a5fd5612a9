/*
 * Has no fields, so only its type carries any meaning.
 */
package com.melrelin.mom.ui.cart.v2.events

class OnTimeSlotChoosedEvent
