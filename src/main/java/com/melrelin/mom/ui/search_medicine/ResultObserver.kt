package com.melrelin.mom.ui.search_medicine

/**
 * A simplified listener that gets updates about whether the observable completed successfully or
 * with an error.
 *
 * @param T the value type
 */
interface ResultObserver<T> {
    /**
     * onComplete and onFailure report the two ways the observable finishes.
     */
    fun onNext(t: T)
    fun onComplete()
    fun onFailure(e: Throwable)
}
