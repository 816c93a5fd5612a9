/*
 * Mutable action code, suggestion flag and parent suggestion id, with code constants.
 */
package com.melrelin.mom.ui.search_medicine.models

class Action {
    var mIsSuggestion: Boolean? = null
    var mAction: Int? = null
    val ADD = 0
    val EDIT = 1
    val REMOVE = 2
    val VIEW_SUBSTITUTE = 3
    val NOTIFY_USER = 4
    var mParentMedicineDvId: Long? = null
    val EXTENDED_ITEM_ADD = 6
}
