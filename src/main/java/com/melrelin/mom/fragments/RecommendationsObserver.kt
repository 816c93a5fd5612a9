/*
 * Passes each recommendations response to the cart fragment for display. Errors, completion and
 * subscription are ignored, so a failed request leaves the section unchanged.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.api.response.RecommendationsResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RecommendationsObserver(val fragment:CartFragment) : Observer<RecommendationsResponse> {
    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: RecommendationsResponse) {
        fragment.showRecommendations(t)
    }
}
