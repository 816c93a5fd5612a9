/*
 * Keeps one shared manager holding checkout properties parsed with Gson from the config string
 * under CONFIG_CHECKOUT_PROPERTIES. loadProperties asks MyraConfig for that string, and each
 * non-null result replaces the stored values. Inside the listener, the caller's completion is
 * called at most once.
 */
package com.melrelin.mom.ui.cart.v2.ccmConfig

import com.google.gson.Gson
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener

 class MyraCheckoutPropertiesManager {
    companion object {
         /**
          * The manager is built on the first getInstance call, and by lazy synchronizes that first
          * build by default, so all callers share one instance.
          */
         private val lazyInstance by lazy { MyraCheckoutPropertiesManager() }
         fun getInstance() = lazyInstance
    }

    /**
     * Holds the most recent parsed values and stays null until a non-null config string arrives.
     */
    var checkoutPropertiesValuesResponse: MyraCheckoutPropertiesValues? = null

     fun loadProperties(completion: ((MyraCheckoutPropertiesValues) -> Unit)?) {
        // Cleared after the first delivery so later config results do not call it again
        var pendingCompletion = completion
        MyraConfig.getInstance().getConfigValueString(MyraConfig.CONFIG_CHECKOUT_PROPERTIES, object : PropertyListener {
            override fun onResult(s: String?) {
                if (s != null) {
                    if (checkoutPropertiesValuesResponse == null) {
                        checkoutPropertiesValuesResponse = Gson().fromJson(s, MyraCheckoutPropertiesValues::class.java)
                        checkoutPropertiesValuesResponse?.let {
                            pendingCompletion?.invoke(it)
                        }
                        pendingCompletion = null
                    }else{
                        checkoutPropertiesValuesResponse = Gson().fromJson(s, MyraCheckoutPropertiesValues::class.java)
                    }
                    checkoutPropertiesValuesResponse?.let {
                        pendingCompletion?.invoke(it)
                    }
                    pendingCompletion = null
                }
            }
        })
        // If values are already held, the caller gets them at once. The listener's copy of the
        // completion is then cleared, so a later result only refreshes the field.
        checkoutPropertiesValuesResponse?.let {
            pendingCompletion = null
            completion?.invoke(it)
        }
    }
}
