/*
 * Gives the presenter a fresh copy of the captured availability list, so adding to or removing
 * from either list leaves the other unchanged, then refreshes with false.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.AvailabilityResponse

internal class ReplaceCartItemsLambda(private val presenter: HomePresenter, private val list: ArrayList<AvailabilityResponse>) : () -> Unit{
    override fun invoke() {
      updateList()
    }
    private fun updateList(){
        presenter.setAvailabilityResponseList(ArrayList(list))
        presenter.refreshItems(false)
        }
    }
