/*
 * Each onResume2 call requests the user's empty addresses on an IO thread and delivers the result
 * on the main thread to a UserLocationsSubscriber for display.
 */
package com.melrelin.mom.ui.address.emptyAddress

import com.melrelin.mom.MyraApplication
import com.melrelin.mom.base.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmptyAddressPresenter2(val view: EmptyAddressView) : EmptyAddressPresenter, BasePresenter(){
    override fun onResume2() {
        MyraApplication.mInstance.myraApiService.getUserEmptyAddresses().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserLocationsSubscriber(this, view.getActivityContext(), false))
    }
}
