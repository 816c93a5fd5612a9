/*
 * Holds the address screen's user-facing texts as mutable companion strings. These are prompts for
 * missing form fields, the network-error toast and a tag used as a dialog title.
 */
package com.melrelin.mom.ui.address.addressDetails

internal abstract class AddressDetailsMessages {

    companion object {
        var flatDetailsError = "Please enter flat/house details !"
        var localityError = "Please enter locality !"
        var customerNameError = "Please enter customer name !"
        var labelError = "Please enter label !"
        var addressTypeError = "Please pick address type!"
        var streetError = "Please enter street !"
        var bottomBarTag = "BottomBar"
        var networkErrorMessage = "Network Error. Please try again later !"
    }
}
