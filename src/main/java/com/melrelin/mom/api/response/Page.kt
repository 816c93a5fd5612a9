/*
 * Pairs a page name with the home view components shown on it.
 */
package com.melrelin.mom.api.response

import com.melrelin.mom.models.HomeViewComponent
import java.util.ArrayList

data class Page(
    val components: ArrayList<HomeViewComponent>,
    val name: String
)
