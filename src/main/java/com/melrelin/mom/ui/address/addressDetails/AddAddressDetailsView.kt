/*
 * Adds nothing of its own to BottomDialogHost.
 */
package com.melrelin.mom.ui.address.addressDetails

import com.melrelin.mom.base.BottomDialogHost

internal interface AddAddressDetailsView: BottomDialogHost{


}
