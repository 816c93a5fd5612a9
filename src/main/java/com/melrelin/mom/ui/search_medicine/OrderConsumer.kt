package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.Order
import io.reactivex.functions.Consumer

/**
 * Rx success adapter: delivers the order, then calls onComplete.
 */
class OrderConsumer(private val callback: ResultObserver<Order>) : Consumer<Order> {
    override fun accept(item: Order) {
        callback.onNext(item)
        callback.onComplete()
    }

}
