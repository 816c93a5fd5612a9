package com.melrelin.mom.ui.address.emptyAddress

import com.melrelin.mom.MyraApplication
import com.melrelin.mom.base.BasePresenter

import h.a.h0.i_2
import io.reactivex.android.schedulers.AndroidSchedulers

class EmptyAddressPresenter2(val view: EmptyAddressView) : EmptyAddressPresenter, BasePresenter(){
    /**
     * Refetches the locations on every resume and delivers the result to the view on the main
     * thread.
     */
    override fun onResume2() {
        MyraApplication.mInstance.myraApiService.getUserEmptyAddresses().subscribeOn(i_2.b()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserLocationsSubscriber(this, view.getActivityContext(), false))
    }
}
