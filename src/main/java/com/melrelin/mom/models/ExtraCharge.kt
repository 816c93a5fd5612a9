/*
 * Holds one extra charge: integer type id and position, a Double amount, Extras and a description.
 */
package com.melrelin.mom.models

data class ExtraCharge(val extra_charge_type_id: Int,
                       val position: Int,
                       val amount: Double,
                       val extras: Extras,
                       val desc: String)
