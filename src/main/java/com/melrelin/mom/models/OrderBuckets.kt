/*
 * Groups order items under a bucket label, with a starting timeslot that may be null.
 */
package com.melrelin.mom.models

data class OrderBuckets(var bucket_text: String, var starting_timeslot: String?, var items: ArrayList<OrderItem>)
