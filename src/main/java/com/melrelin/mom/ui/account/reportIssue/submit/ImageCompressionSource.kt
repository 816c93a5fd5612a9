/*
 * Observable source that compresses each given image path in order, emits each compressed path,
 * and then completes.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import com.melrelin.mom.utils.imageUpload.ImageCompressor
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ImageCompressionSource(val fragment : ReportIssueSubmitFormFragment, val imagePaths : ArrayList<String>) : ObservableOnSubscribe<String>{
    override fun subscribe(emitter: ObservableEmitter<String>) {

        for(imagePath : String in imagePaths){

            // Runs on the subscribing thread. If compressImage throws, RxJava routes the exception
            // to onError and the remaining paths are not emitted.
            val compressedPath : String = ImageCompressor.compressImage(imagePath, fragment.context)

            emitter.onNext(compressedPath)

        }

        emitter.onComplete()

    }

}
