/*
 * Uploads a list of local image files to the server in one multipart request and reports the
 * outcome through a callback. Each path becomes a part named "files". The parts go to the cached
 * API's upload call on the I/O scheduler. The single reply or error ends in either onSuccess or
 * onFailure.
 */
package com.melrelin.mom.utils.imageUpload

import android.util.Log
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object ImageUploadManager {
    val TAG = "ImageUploadManager"

    interface ImageUploadStatus {
        fun onSuccess(response: ImageUploadRespose)
        fun onFailure(message: String)
    }

    fun uploadImages(imagesList: ArrayList<String>, imageUploadStatus: ImageUploadStatus) {
        // Every slot is filled by index in the loop below, so no null is sent; an empty list sends
        // an empty array.
        var images = arrayOfNulls<MultipartBody.Part>(imagesList.size)
        for (index in 0 until imagesList.size) {
            Log.d(TAG, "requestUploadSurvey: survey image $index  ${imagesList[index]}")
            val file = File(imagesList[index])
            val surveyBody: RequestBody =
                RequestBody.create(MediaType.parse("image/*"), file)
            images[index] = MultipartBody.Part.createFormData(
                "files",
                file.getName(),
                surveyBody
            )
        }
        ApiClient.getCachedMyraApi()
            .uploadImages(images)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ImageUploadRespose> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(imageUploadRespose: ImageUploadRespose) {
                    // A reply can arrive normally yet be flagged unsuccessful; its status message
                    // is then passed to onFailure.
                    if (imageUploadRespose.isSuccess()) {
                        imageUploadStatus.onSuccess(imageUploadRespose)
                    } else {
                        imageUploadStatus.onFailure(imageUploadRespose.mStatus.mMessage)

                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Transport and parsing errors are turned into a display message by the shared
                    // exception helper.
                    imageUploadStatus.onFailure(MyraExceptionUtils.getErrorMessage(e))

                }

            })

    }
}
