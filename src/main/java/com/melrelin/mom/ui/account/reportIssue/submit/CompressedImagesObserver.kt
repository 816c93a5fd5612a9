/*
 * Collects each emitted compressed image path into the shared holder list. When the stream
 * completes, it hands the whole list to the fragment's uploadImages. onError does nothing, so a
 * failed stream never reaches uploadImages.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class CompressedImagesObserver(val fragment : ReportIssueSubmitFormFragment, val resultHolder : Ref.ObjectRef<ArrayList<String>>) : Observer<String>{
    override fun onComplete() {

        fragment.uploadImages(resultHolder.element)

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: String) {

        resultHolder.element.add(t)

    }

    override fun onError(e: Throwable) {
    }

}
