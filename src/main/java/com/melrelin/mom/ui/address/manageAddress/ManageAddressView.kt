package com.melrelin.mom.ui.address.manageAddress

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData

/**
 * Screen contract. As a BottomDialogHost it can also show bottom dialogs.
 */
interface ManageAddressView : BottomDialogHost {
    fun onAddressResolved(addr: String?, accuracy: Float?)

    fun showAddresses(results: MyAccountLocationData?)

    fun hideEmptyState()

    fun showEmptyState()

    fun onAddAddressClicked()

    fun showAddAddressPrompt()
}
