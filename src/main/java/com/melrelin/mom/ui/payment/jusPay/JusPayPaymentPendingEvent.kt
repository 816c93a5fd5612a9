/*
 * Declares an empty class that carries no fields or behavior.
 */
package com.melrelin.mom.ui.payment.jusPay

class JusPayPaymentPendingEvent
