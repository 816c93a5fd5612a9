/*
 * Gson type token keeping the ArrayList<CustomerCancelReasons> element type for list
 * deserialization.
 */
package com.melrelin.mom.activities

import com.google.gson.reflect.TypeToken
import com.melrelin.mom.models.CustomerCancelReasons

import java.util.ArrayList

class CancelReasonsListTypeToken : TypeToken<ArrayList<CustomerCancelReasons>>() {
}
