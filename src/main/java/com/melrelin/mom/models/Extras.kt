/*
 * Holds a mutable list of message strings as a single value.
 */
package com.melrelin.mom.models

data class Extras(val messages: ArrayList<String>)
