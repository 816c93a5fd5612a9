/*
 * Routes an Rx stream error to the given observer's onFailure, followed by onComplete.
 */
package com.melrelin.mom.ui.search_medicine

import io.reactivex.functions.Consumer

class ErrorHandlerConsumer(private val callback: ResultObserver<*>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callback.onFailure(throwable)
        callback.onComplete()
    }

}
