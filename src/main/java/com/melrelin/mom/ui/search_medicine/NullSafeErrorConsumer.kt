package com.melrelin.mom.ui.search_medicine

import io.reactivex.functions.Consumer

/**
 * Rx error adapter. A null callback turns both calls into no-ops.
 */
class NullSafeErrorConsumer(private val callback: ResultObserver<*>?) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        callback?.onFailure(error)
        callback?.onComplete()
    }

}
