/*
 * Item name, message text and an add-button state taking one of three constants.
 */
package com.melrelin.mom.ui.search_medicine.models

data class SearchExtendedNote(var itemName: String, var messsage: String = "", var addButtonState:Int) {
    companion object {
        const val ADD_BUTTON_STATE_ADD = 0
        const val ADD_BUTTON_STATE_ADDING = 1
        const val ADD_BUTTON_STATE_ADDED = 2
    }
}
