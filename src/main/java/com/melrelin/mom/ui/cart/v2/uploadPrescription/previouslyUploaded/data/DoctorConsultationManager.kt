package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data

import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.api.MyraApi
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * DoctorConsultationManager - Centralized manager for previously uploaded prescriptions.
 * 
 * Keeps the response in memory and only calls the API when nothing is cached.
 */
object DoctorConsultationManager {

  /**
   * Process-wide state. It lasts until clearCache() runs or setCachedResponse replaces it.
   */
  private var cachedResponse: PreviouslyUploadedPrescriptionsResponse? = null

  /**
   * Check if the cached response holds any prescriptions
   */
  fun hasPrescriptions(): Boolean = cachedResponse?.prescriptions?.isNotEmpty() ?: false

  /**
   * Set the cached response (called from PrescriptionsSubscriber)
   */
  fun setCachedResponse(response: PreviouslyUploadedPrescriptionsResponse?) {
    cachedResponse = response
  }

  /**
   * Clear the cache
   */
  fun clearCache() {
    cachedResponse = null
  }

  /**
   * Load previously uploaded prescriptions (uses cache if available)
   * 
   * @param mActivity The activity context
   * @param callback Callback with the response
   */
  fun loadPrescriptions(mActivity: BaseActivity, callback: (PreviouslyUploadedPrescriptionsResponse) -> Unit) {
    // This is only a null check. A cached empty response counts as loaded, so the API is not
    // called again until clearCache().
    if (cachedResponse == null) {
      // Fetch from API
      fetchPrescriptions(mActivity) {
        // Runs only after PrescriptionsSubscriber cached a successful response. On failure this
        // callback never fires.
        callback(getOrCreateResponse())
      }
    } else {
      // Use cached data
      callback(getOrCreateResponse())
    }
  }

  /**
   * Fetch prescriptions from API
   */
  private fun fetchPrescriptions(mActivity: BaseActivity, callback: () -> Unit) {
    // Hidden in PrescriptionsSubscriber.onComplete.
    mActivity.showProgressDialog("Please wait while we get your previously uploaded prescriptions")

    val apiService: MyraApi = ApiClient.getCachedMyraApi()

    // The request runs on the io scheduler. Results arrive on the main thread, where the
    // subscriber touches the activity's dialogs.
    apiService.getPreviouslyUploadedPrescriptions()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(PrescriptionsSubscriber(callback, mActivity))
  }

  /**
   * Get the cached response, caching an empty one first if there is none
   */
  private fun getOrCreateResponse(): PreviouslyUploadedPrescriptionsResponse {
    // Guarantees a non-null result. The empty map stays cached, so hasPrescriptions() then returns
    // false and later loads skip the API.
    if (cachedResponse == null) {
      cachedResponse = PreviouslyUploadedPrescriptionsResponse(prescriptions = HashMap<String, ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptions>>())
    }
    return cachedResponse!!
  }

  /**
   * The prescription history as the sheets read it: whether the user has earlier prescriptions,
   * which decides if the camera-or-gallery sheet also offers the previously uploaded ones.
   */
  class PrescriptionStore {
    companion object {
      fun fetchPreviousPrescriptions(activity: BaseActivity, callback: (PreviouslyUploadedPrescriptionsResponse) -> Unit) {
        loadPrescriptions(activity, callback)
      }

      fun hasPreviousPrescriptions(): Boolean = hasPrescriptions()

      fun isQuickOrderEnabled(): Boolean = hasPrescriptions()

      fun isPrescriptionRequired(): Boolean = hasPrescriptions()
    }
  }

}
