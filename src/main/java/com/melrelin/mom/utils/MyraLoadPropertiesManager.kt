/*
 * Keeps one shared LoadPropertiesValues parsed with Gson. It is seeded from a bundled JSON asset
 * and replaced each time MyraConfig hands its listener a non-null string. initLoadProperties
 * should run first, because loadProperties asserts that a stored value exists.
 */
package com.melrelin.mom.utils

import android.content.Context
import com.google.gson.Gson
import com.melrelin.mom.api.response.LoadPropertiesValues
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener

class MyraLoadPropertiesManager private constructor(){

    private var lastFetchTime : Long = 0
    private var loadPropertiesValuesResponse : LoadPropertiesValues? = null

    private  fun getLoadPropertiesValueFromString(response: String): LoadPropertiesValues {
        return Gson().fromJson<LoadPropertiesValues>(
            response,
            LoadPropertiesValues::class.java
        )
    }

    fun initLoadProperties(context: Context) {
        // Only the first successful call parses the asset; later calls do nothing.
        if(loadPropertiesValuesResponse == null){
            loadPropertiesValuesResponse = getLoadPropertiesValueFromString(CommonMethods.loadJSONFromAsset(context,"json/load_properties.json"));
            loadPropertiesFromCCManager()
        }
    }

    fun loadProperties() : LoadPropertiesValues {
        // lastFetchTime starts at 0, so the first call refreshes; after that, a call 30 s after
        // the last refresh only returns the cached value.
        if(System.currentTimeMillis() - lastFetchTime > 60 * 1000) {
            lastFetchTime = System.currentTimeMillis()
            loadPropertiesFromCCManager()
        }
        // Returns the value stored now; a refresh started above changes it only when its listener
        // runs.
        return loadPropertiesValuesResponse!!
    }

    fun loadPropertiesFromCCManager(){
        MyraConfig.getInstance().getConfigValueString(
            MyraConfig.CONFIG_LOAD_PROPOERTIES,
            object : PropertyListener {
                override fun onResult(value: String?) {
                    if (value != null) {
                        loadPropertiesValuesResponse = getLoadPropertiesValueFromString(value)
                    }
                }
            })
    }

    /**
     * Also passes the new value to callback, which is never called when the config value is null.
     */
    fun loadPropertiesFromCCManager(callback : (LoadPropertiesValues) -> Unit){
        MyraConfig.getInstance().getConfigValueString(
            MyraConfig.CONFIG_LOAD_PROPOERTIES,
            object : PropertyListener {
                override fun onResult(value: String?) {
                    if (value != null) {
                        loadPropertiesValuesResponse = getLoadPropertiesValueFromString(value)
                        callback(loadPropertiesValuesResponse!!)
                    }
                }
            })
    }

    companion object {
        /**
         * Created on the first getInstance call.
         */
        private val lazyInstance: MyraLoadPropertiesManager by lazy { MyraLoadPropertiesManager() }

        fun getInstance(): MyraLoadPropertiesManager {
            return lazyInstance
        }
    }
}
