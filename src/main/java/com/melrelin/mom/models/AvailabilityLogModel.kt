/*
 * Describes one availability log entry as a mutable data class. source and context must be given,
 * while sub_context, action and primary_dv_id default to empty strings. The companion object
 * supplies string values grouped by prefix to match the fields they fill.
 */
package com.melrelin.mom.models

data class AvailabilityLogModel(var source: String,
                                var context: String,
                                var sub_context: String = "",
                                var action: String = "",
                                var primary_dv_id: String = "")
{
    companion object
    {
        const val CONTEXT_HOME = "home"
        const val CONTEXT_HOME_COMPONENTS = "home_components"
        const val CONTEXT_SEARCH = "search"
        const val CONTEXT_ADDRESS = "address"
        // CONTEXT_CART and SUB_CONTEXT_CART both hold "cart", and the two PREVIOUSLY_ORDERED
        // constants share "previously_ordered", so a stored string alone does not show which
        // constant set it.
        const val CONTEXT_CART = "cart"
        const val CONTEXT_CHECKOUT = "checkout"
        const val CONTEXT_REORDER = "reorder"
        const val CONTEXT_REORDER_ITEM = "reorder_item"
        const val CONTEXT_PREVIOUSLY_ORDERED = "previously_ordered"
        const val SUB_CONTEXT_RETRIEVE_SUBSTITUTES = "retrieve_substitutes"
        const val SUB_CONTEXT_ADDRESS_CHANGED = "address_change"
        const val SUB_CONTEXT_CART = "cart"
        const val SUB_CONTEXT_MY_ORDERES = "my_orders"
        const val SUB_CONTEXT_PREVIOUSLY_ORDERED = "previously_ordered"
        const val SUB_CONTEXT_SIMILAR_ITEMS = "similar_items"
        const val SUB_CONTEXT_RECOMMENDATIONS = "recommendations"
        const val SUB_CONTEXT_ORDER_DETAILS = "order_details"
        const val ACTION_ADDED = "added"
        const val ACTION_CHANGED_QUANTITY = "changed_quantity"
        const val SOURCE_USER = "user"
        const val SOURCE_AUTO = "auto"
    }

}
