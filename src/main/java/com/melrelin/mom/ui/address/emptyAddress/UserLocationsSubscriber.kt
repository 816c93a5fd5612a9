/*
 * Receives the location request's result and passes each UserLocationData it gets to the
 * presenter's view through showLocations.
 */
package com.melrelin.mom.ui.address.emptyAddress

import android.content.Context

import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.old.api.dataStruct.UserLocationData

class UserLocationsSubscriber(private val presenter: EmptyAddressPresenter2, context: Context, cancelOnDestroy: Boolean) : MyraSubscriber<UserLocationData>(context, cancelOnDestroy) {

    override fun onNext(mLocationsResponse: UserLocationData) {
        presenter.view.showLocations(mLocationsResponse)
    }

    /**
     * Nothing is left to do on completion, because the data was already shown in onNext.
     */
    override fun onComplete() {}

}
