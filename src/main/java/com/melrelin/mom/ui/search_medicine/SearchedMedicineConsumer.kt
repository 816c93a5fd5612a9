/*
 * Rx consumer that gives each search result batch to the observer through onNext, followed by
 * onComplete.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.SearchedMedicineData
import io.reactivex.functions.Consumer

class SearchedMedicineConsumer(private val callback: ResultObserver<SearchedMedicineData>) : Consumer<SearchedMedicineData> {
    override fun accept(item: SearchedMedicineData) {
        callback.onNext(item)
        callback.onComplete()
    }

}
