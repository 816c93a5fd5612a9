/*
 * RxJava observer that passes each recommendations response to the fragment for display. Errors,
 * completion and the subscription are ignored, so a failed request shows nothing and the
 * Disposable is not kept.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.RecommendationsResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RecommendationsObserver(private val activity: CartItemsFragment) : Observer<RecommendationsResponse> {
    override fun onNext(recommendationsResponse: RecommendationsResponse) {
        activity.showRecommendations(recommendationsResponse)
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}
}
