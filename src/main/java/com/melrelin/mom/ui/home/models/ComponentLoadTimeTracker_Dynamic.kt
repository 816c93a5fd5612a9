package com.melrelin.mom.ui.home.models

/*
+Helper Data Classes(facilitating helpers burden of keys & retrieving relevant data
+Data Class
+Single responsibility(holding trivial information about Dynamic Components)
+Static methods only for helping purpose
 */
data class ComponentLoadTimeTracker_Dynamic(
    var initialLoadTimeInMillis: Long,
    var dynamicPageInitialLoadTimeInMillis: Long = System.currentTimeMillis(),
    var num_of_comp_requested: Int,
    var num_of_comp_received: Int = 0,
    var totalLoadTimeInSecs: Float? = null,
    var isSuccess: Boolean = true
) {
    /*
    Calculate Individual component load time
     */
    fun calculateIndividualComponentLoadTime() =
        ((System.currentTimeMillis() - dynamicPageInitialLoadTimeInMillis).toFloat() / 1000)

    /*
    Calculate the total load time
     */
    fun calculateTotalLoadTime() {
        // Measured from dynamicPageInitialLoadTimeInMillis, not initialLoadTimeInMillis; 2500 ms
        // elapsed gives 2.5f seconds. Each call overwrites the previous value.
        totalLoadTimeInSecs =
            ((System.currentTimeMillis() - dynamicPageInitialLoadTimeInMillis).toFloat() / 1000)
    }

    /**
     * Spans the whole page from initialLoadTimeInMillis, so it is at least the dynamic time when
     * that start was set later.
     */
    fun getPageLoadTime() =
        ((System.currentTimeMillis() - initialLoadTimeInMillis).toFloat() / 1000)

    /*
    + static data
     */
    companion object {
        /*
        Key made of the component id, followed by the name when it is not empty
         */
        fun getComponentIdAndNameKey(componentId: String, componentName: String): String {
            var keyIdSegment = componentId

            // An empty name leaves only the id: "7" gives "dynComp_7", while "7" with "banner"
            // gives "dynComp_7_banner".
            if (componentName.isNotEmpty()) {
                keyIdSegment = "${componentId}_$componentName"
            }

            return ComponentLoadTimeTracker.DYNAMIC_COMPONENT + "_" + keyIdSegment
        }

        /*
        Get the component Load Key
         */
        fun getIndividualComponentLoadTimeKey(componentIdAndName: String) = componentIdAndName + "_" + ComponentLoadTimeTracker.LOAD_TIME

        /*
       Get the component Success key
        */
        fun getIndividualComponentSuccessKey(componentIdAndName: String) = componentIdAndName + "_" + ComponentLoadTimeTracker.IS_API_SUCCESS

        /*
        Get the component's Number Of Components key
         */
        fun getNumberOfComponentsKey() = "${ComponentLoadTimeTracker.DYNAMIC_COMPONENT}_${ComponentLoadTimeTracker.NUMBER_OF_COMPONENTS}"

        /*
       Get the total component Load Key
        */
        fun getTotalLoadTimeKey() = "${ComponentLoadTimeTracker.DYNAMIC_COMPONENT}_${ComponentLoadTimeTracker.LOAD_TIME}"
    }
}
