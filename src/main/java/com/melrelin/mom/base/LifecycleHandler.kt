/*
 * Declares five lifecycle callbacks, none with a default body, so an implementer must supply all
 * of them.
 */
package com.melrelin.mom.base

interface LifecycleHandler {
    fun onPause()
    fun onResume()
    fun onStart()
    fun onStop()
    fun onDestroy()
}
