/*
 * View contract through which the empty-address screen receives a user's saved locations response.
 */
package com.melrelin.mom.ui.address.emptyAddress

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.old.api.dataStruct.UserLocationData

interface EmptyAddressView:BottomDialogHost {
    fun showLocations(mLocationsResponse: UserLocationData)
}
