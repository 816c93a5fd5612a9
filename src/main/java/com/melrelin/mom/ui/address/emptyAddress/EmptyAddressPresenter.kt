/*
 * Presenter contract for the empty-address screen; the activity calls onResume2 from its onResume.
 */
package com.melrelin.mom.ui.address.emptyAddress

import com.melrelin.mom.base.LifecycleHandler

interface EmptyAddressPresenter:LifecycleHandler {
    fun onResume2()
}
