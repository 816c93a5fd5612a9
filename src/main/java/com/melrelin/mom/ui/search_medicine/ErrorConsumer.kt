/*
 * Rx error consumer that reports the throwable to its observer, then calls onComplete.
 */
package com.melrelin.mom.ui.search_medicine

import io.reactivex.functions.Consumer

class ErrorConsumer(private val callback: ResultObserver<*>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        callback.onFailure(error)
        callback.onComplete()
    }

}
