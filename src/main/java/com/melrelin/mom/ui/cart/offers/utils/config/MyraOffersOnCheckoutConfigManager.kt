/*
 * Loads the checkout promotions JSON from MyraConfig, parses it with Gson and caches the result in
 * a field of one shared instance. loadProperties registers a PropertyListener, and every non-null
 * result replaces the cache. The caller's listener gets the response from that callback, or
 * straight away when a response is already cached.
 */
package com.melrelin.mom.ui.cart.offers.utils.config

import com.google.gson.Gson
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener

/*
* get offers on checkout config for referral and no coupons text....
* */
class MyraOffersOnCheckoutConfigManager{

    companion object {
        /**
         * Created on first access and shared, so every caller reads the same cached response.
         */
        val instance: MyraOffersOnCheckoutConfigManager by lazy {
            MyraOffersOnCheckoutConfigManager()
        }
    }

    var myraOffersOnCheckoutPromotionsConfigResponse: MyraOffersOnCheckoutPromotionsConfigResponse? = null

    fun loadProperties(listener: ((MyraOffersOnCheckoutPromotionsConfigResponse) -> Unit?)?) {
        // the config callback hands the result on at most once, then drops the listener
        var callback = listener
        MyraConfig.getInstance().getConfigValueString(
            MyraConfig.CONFIG_MYRA_OFFERS_ON_CHECKOUT_PROMOTIONS,
            object : PropertyListener {
                override fun onResult(dataList: String?) {
                    // A null string from the config is ignored, and any cached response stays as
                    // it was.
                    dataList?.let {
                        if (myraOffersOnCheckoutPromotionsConfigResponse == null) {
                            myraOffersOnCheckoutPromotionsConfigResponse = Gson().fromJson(
                                dataList,
                                MyraOffersOnCheckoutPromotionsConfigResponse::class.java
                            )
                            myraOffersOnCheckoutPromotionsConfigResponse?.let {
                                callback?.invoke(it)
                            }
                            callback = null
                        } else {
                            // Later results overwrite the cache, and the listener only hears of
                            // them while callback is still set.
                            myraOffersOnCheckoutPromotionsConfigResponse = Gson().fromJson(
                                dataList,
                                MyraOffersOnCheckoutPromotionsConfigResponse::class.java
                            )
                        }
                        myraOffersOnCheckoutPromotionsConfigResponse?.let {
                            callback?.invoke(it)
                        }
                        callback = null
                    }
                }
            })
        // With a cached response, the listener is called at once, and callback is cleared so a
        // later onResult does not call it.
        myraOffersOnCheckoutPromotionsConfigResponse?.let {
            callback = null
            listener?.invoke(it)
        }
    }


}
