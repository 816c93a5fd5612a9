/*
 * Holds one row of the home list: a view-type number plus at most one payload. Each constructor
 * sets the type and the field its holder reads. The setters are private, so an item's type and
 * payload are fixed once it is built.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.StoreClosed
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.models.Order

class HomeListItem {
    /**
     * -1 marks an unknown type, which HomeAdapter shows as the end-view card.
     */
    var viewType: Int = -1
        private set
    var storeClosed: StoreClosed? = null
        private set
    var shimmer: ShimmerState? = null
        private set

    var component: HomeViewComponent? = null
        private set
    var order: Order? = null
        private set

    /**
     * Takes the type as given instead of deriving it from component_type.
     */
    constructor(mViewComponent: HomeViewComponent, viewType: Int) {
        component = mViewComponent
        this.viewType = viewType
    }


    constructor(mViewComponent: HomeViewComponent) {
        component = mViewComponent
        // For example, "grid" gives 1 and a grid holder, while any unlisted component_type gives
        // -1.
        viewType = when (mViewComponent.component_type) {
            "continuous_image_scroller" -> {
                13
            }
            "image_scroller" -> {
                5
            }
            "grid" -> {
                1
            }
            "image" -> {
                6
            }
            "text" -> {
                12
            }
            else -> {
                -1
            }
        }
    }

    /**
     * The flag's value is ignored, so every call builds a type-7 prescription row with no payload.
     */
    constructor(flag: Boolean) {
        viewType = 7
    }

    constructor(mStoreClosedObject: StoreClosed) {
        viewType = 9
        storeClosed = mStoreClosedObject
    }

    constructor(mCurrentOrder: Order) {
        viewType = 8
        order = mCurrentOrder
    }

    constructor(mShimmer: ShimmerState) {
        viewType = 10
        shimmer = mShimmer
    }

    /**
     * Sets a type with no payload; paired with a type whose holder HomeAdapter binds from a
     * payload field, the !! there would throw.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

}
