package com.melrelin.mom.activities

/**
 * Host of the old cart pages (fragments.CartFragment and CartAddressFragment): what those pages
 * ask of the screen they sit on.
 */
abstract class CartActivity : BaseActivity() {

    abstract fun openPrescriptionUpload()

    abstract fun placeOrder()
}
