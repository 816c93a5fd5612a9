/*
 * Builds HomeFragment instances and stores their start-up arguments in a Bundle. Both variants
 * store the page name and the should_load_data flag, and one also stores the attributes as a JSON
 * string.
 */
package com.melrelin.mom.home

import android.os.Bundle
import com.melrelin.mom.models.Attributes
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

object PageFragmentFactory {
    fun buildWithAttributes(mAttributes: Attributes, page: String = "", shouldLoadData: Boolean = true): HomeFragment {
        return HomeFragment().apply {
            arguments = Bundle().apply {
                // Attributes are passed as JSON text under "attributes"; whatever reads them must
                // use the same key names.
                putString("attributes", mAttributes.toJSONString())
                putString("page", page)
                putBoolean("should_load_data", shouldLoadData)
            }
        }
    }

    /**
     * Sets no "attributes" key, so Bundle.getString("attributes") returns null for fragments built
     * here.
     */
    fun buildWithPage(page: String = "", shouldLoadData: Boolean = true): HomeFragment {
        return HomeFragment().apply {
            arguments = Bundle().apply {
                putString("page", page)
                putBoolean("should_load_data", shouldLoadData)
            }
        }
    }
}
