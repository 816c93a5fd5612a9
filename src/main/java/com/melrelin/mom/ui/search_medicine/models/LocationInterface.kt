/*
 * Callback contract that receives a Location through its one method.
 */
package com.melrelin.mom.ui.search_medicine.models

import com.melrelin.mom.models.Location

interface LocationInterface {
    fun getLocation(location: Location)
}
