/*
 * Times the static components' load: the start time defaults to when the object is built,
 * calculateTotalLoadTime stores elapsed seconds and a success flag, and the companion builds the
 * matching metric keys.
 */
package com.melrelin.mom.ui.home.models

data class ComponentLoadTimeTracker_Static(
    var initialLoadTimeInMillis: Long = System.currentTimeMillis(),
    var num_of_comp: Int = 0,
    var totalLoadTimeInSecs: Float? = null,
    var isSuccess: Boolean = true
) {
    fun calculateTotalLoadTime(isSuccess: Boolean) {
        // Elapsed milliseconds divided by 1000 as a Float, so a gap of 1500 ms gives 1.5.
        totalLoadTimeInSecs =
            ((System.currentTimeMillis() - initialLoadTimeInMillis).toFloat() / 1000)
        this.isSuccess = isSuccess
    }

    companion object {
        /**
         * Joins the two fragments with an underscore, giving "stComp_loadTime".
         */
        fun getLoadTimeKey(): String {
            return "${ComponentLoadTimeTracker.STATIC_COMPONENT}_${ComponentLoadTimeTracker.LOAD_TIME}"
        }

        fun getNumberOfComponentsKey(): String {
            return "${ComponentLoadTimeTracker.STATIC_COMPONENT}_${ComponentLoadTimeTracker.NUMBER_OF_COMPONENTS}"
        }

        fun getSuccessKey(): String {
            return "${ComponentLoadTimeTracker.STATIC_COMPONENT}_${ComponentLoadTimeTracker.IS_API_SUCCESS}"
        }
    }
}
