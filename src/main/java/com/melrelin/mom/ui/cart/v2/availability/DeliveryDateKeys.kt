/*
 * Provides fixed string keys for a delivery date's enabled flag, year, month and day through
 * companion getters.
 */
package com.melrelin.mom.ui.cart.v2.availability

/**
 * The class is abstract but declares no abstract members, so the companion getters are its only
 * usable part without a subclass.
 */
public abstract class DeliveryDateKeys() {

    companion object {
        private val isEnabledKey = "is_enabled"
        private val yearKey = "year"
        private val monthKey = "month"
        private val dateKey = "date"
        public fun getIsEnabledKey(): String {
            return isEnabledKey
        }

        public fun getYearKey(): String {
            return yearKey
        }

        public fun getMonthKey(): String {
            return monthKey
        }

        public fun getDateKey(): String {
            return dateKey
        }
    }
}
