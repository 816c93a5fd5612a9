/*
 * A no-argument action that hides the bottom OK dialog through the presenter of the
 * AvailabilityResponseCallback it was built with.
 */
package com.melrelin.mom.home

    internal class HideAvailabilityDialogLambda(private val outer: AvailabilityResponseCallback) : () -> Unit {
        override fun invoke() {
            hideDialog()
        }
        private fun hideDialog(){
            outer.presenter.mView.hideBottomOkDialog()
        }
    }
