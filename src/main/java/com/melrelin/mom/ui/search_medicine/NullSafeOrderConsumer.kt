package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.Order
import io.reactivex.functions.Consumer

/**
 * Like OrderConsumer, but a null callback turns both calls into no-ops.
 */
class NullSafeOrderConsumer(private val callback: ResultObserver<Order>?) : Consumer<Order> {
    override fun accept(item: Order) {
        callback?.onNext(item)
        callback?.onComplete()
    }

}
