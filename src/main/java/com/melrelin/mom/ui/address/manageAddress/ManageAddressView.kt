/*
 * Screen-side contract the presenter drives: showing saved locations, opening details for a place
 * id, refreshing the header and list, and ending refresh and progress indicators.
 */
package com.melrelin.mom.ui.address.manageAddress

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData

interface ManageAddressView : BottomDialogHost {
    fun openAddressDetails(placeId: String, accuracy: Float?)

    fun showSavedLocations(accountLocationData: MyAccountLocationData)

    fun hideRefreshing()

    fun refreshHeader()

    fun refreshAddressList()

    fun dismissProgressDialog()
}
