/*
 * Rx consumer that delivers each emitted extended note to its observer as onNext, then signals
 * onComplete.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import io.reactivex.functions.Consumer

class ExtendedNoteConsumer(private val callback: ResultObserver<SearchExtendedNote>) : Consumer<SearchExtendedNote> {
    override fun accept(item: SearchExtendedNote) {
        callback.onNext(item)
        callback.onComplete()
    }

}
