/*
 * Location result observer whose onNext, onFailure and onComplete all do nothing, so every result
 * is discarded.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.models.Location
import com.melrelin.mom.ui.search_medicine.ResultObserver

class LocationSearchObserver : ResultObserver<Location> {
    override fun onNext(mResult: Location) {
    }

    override fun onFailure(t: Throwable) {

    }

    override fun onComplete() {

    }
}
