package com.melrelin.mom.utils.EventBusObjects

/**
 * Asks the cart screen to enable (true) or disable its next button.
 */
class EnableCartNextButton(val enable: Boolean)
