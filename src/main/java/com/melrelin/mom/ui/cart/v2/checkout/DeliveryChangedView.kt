package com.melrelin.mom.ui.cart.v2.checkout

/**
 * The delivery-changed dialog content under the name its callers use: an [AddressScreen], built
 * by its companion.
 */
typealias DeliveryChangedView = AddressScreen
