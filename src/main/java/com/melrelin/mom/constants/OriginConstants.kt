/*
 * Exposes the fixed key "origin" through a read-only companion property; the abstract class holds
 * no instance state.
 */
package com.melrelin.mom.constants

abstract class OriginConstants {

    companion object {
        private const val ORIGIN = "origin"

        val origin: String
            get() = ORIGIN
    }
}
