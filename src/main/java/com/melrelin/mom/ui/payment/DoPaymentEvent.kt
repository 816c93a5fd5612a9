/*
 * Event payload naming an order, its display id, and a JusPay flag.
 */
package com.melrelin.mom.ui.payment

data class DoPaymentEvent(var orderId: String, var displayId: String, var isJusPayEnabled: Boolean)
