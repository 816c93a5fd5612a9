/*
 * Defers a deliverability decision as a no-argument function value: the response, medicine,
 * quantity, flag and log model are captured now and forwarded unchanged to
 * onDeliverabilityResolved when the value is invoked.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine

internal class AvailabilityUpdateLambda(private val presenter: HomePresenter, private val response: AvailabilityResponse, private val medicine: Medicine,
                                       private val quantity: Int, private val isAvailable: Boolean, private val logModel: AvailabilityLogModel) : () -> Unit {
    override fun invoke() {
        dispatchAvailability()
    }

    private fun dispatchAvailability(){
        presenter.onDeliverabilityResolved(response,medicine,quantity,isAvailable,logModel)
    }
}
