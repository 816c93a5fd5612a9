/*
 * Error callback that records the throwable in Crashlytics, then posts progress dismissal and the
 * cancel callback to the UI thread. With no activity, only the recording happens.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class ErrorHandlerLambda(
	val owner: ItemAvailabilityChangedDialog,
): Function1<Throwable, Unit> {

	fun onError(t: Throwable) {
		FirebaseCrashlytics.getInstance().recordException(t)


		owner.activity?.runOnUiThread(DismissProgressAndNotifyTask(this@ErrorHandlerLambda))
	}

	override fun invoke(t: Throwable) {
		onError(t)
	}

}
