/*
 * Passes a base response from an Rx stream to an optional observer, onNext then onComplete; a null
 * observer means nothing happens.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.MyraBaseResponse
import io.reactivex.functions.Consumer

class BaseResponseConsumer(private val callback: ResultObserver<MyraBaseResponse>?) : Consumer<MyraBaseResponse> {
    override fun accept(response: MyraBaseResponse) {
        callback?.onNext(response)
        callback?.onComplete()
    }
}
