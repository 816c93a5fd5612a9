/*
 * A no-argument action that hides the bottom OK dialog via the presenter of the
 * AvailabilityOrderCallback it was created for.
 */
package com.melrelin.mom.home

    internal class HideDialogOuterLambda(private val outer: AvailabilityOrderCallback) : () -> Unit{
        override fun invoke() {
            hideDialog()
        }
        private fun hideDialog(){
            outer.presenter.mView.hideBottomOkDialog()
        }
    }
