/*
 * Event object holding a keyboard hide/show flag and an optional view.
 */
package com.melrelin.mom.utils.EventBusObjects

import android.view.View

data class HideOrShowKeyBoard(var hideKeyboard: Boolean, var view: View? = null)
