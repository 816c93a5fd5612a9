/*
 * Holds one string-to-string map and, unlike its siblings, is not Parcelable.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import java.util.HashMap

data class MyraCheckoutPropertiesValues_CartTitleInCaseOfScheduling(
    var cartTitleInCaseOfSchedulingMap: HashMap<String, String>
)
