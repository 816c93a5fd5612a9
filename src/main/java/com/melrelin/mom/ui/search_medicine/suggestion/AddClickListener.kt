/*
 * Handles taps on an extended note's add button: it marks the note as adding, redraws the button,
 * then reports EXTENDED_ITEM_ADD through the holder's callback.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import android.view.View
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote

class AddClickListener(private val holder: ExtendedNoteViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // A holder that has not been bound has no note, so the tap is ignored.
        if (holder.note == null) {
            return
        }
        holder.note!!.addButtonState = SearchExtendedNote.ADD_BUTTON_STATE_ADDING
        holder.updateButtonState(holder.note!!)
        holder.callback(holder.note!!, Action().apply { mAction = EXTENDED_ITEM_ADD })
    }

}
