/*
 * Shows one extended note row in a RecyclerView and lets the user add that note. create inflates
 * the row, and init attaches a single AddClickListener that reads whichever note the latest bind
 * stored. bind fills in the name, the message and the add area. On a tap the listener sets the
 * note to the adding state and calls updateButtonState before the callback, so the row changes
 * before the caller reacts.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.ui.search_medicine.models.SearchListItem
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import kotlinx.android.synthetic.main.item_search_extended_note.view.*

class ExtendedNoteViewHolder(itemView: View, val callback: (SearchExtendedNote, Action) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    companion object FACTORY {
        fun create(
            parent: ViewGroup,
            callback: (SearchExtendedNote, Action) -> Unit
        ): ExtendedNoteViewHolder {
            // attachToRoot is false so RecyclerView attaches the view itself, while parent still
            // supplies the layout params.
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_search_extended_note, parent, false)
            return ExtendedNoteViewHolder(view, callback)
        }
    }

    init {
        itemView.tv_add.setOnClickListener(AddClickListener(this))
    }

    var note: SearchExtendedNote? = null
        private set

    fun bind(searchListItem: SearchListItem) {
        // The item must carry a non-null searchExtendedNote, because the !! calls below throw
        // otherwise.
        note = searchListItem.searchExtendedNote
        itemView.tv_medicine_name.text = note!!.itemName
        showMessage(note!!.messsage)
        updateButtonState(note!!)
    }

    // Button states: 0 shows the add button, 1 shows the adding text, 2 hides the add area
    fun updateButtonState(extendedNote: SearchExtendedNote) {
        // A state that matches no branch changes nothing, so the views stay as a previous bind
        // left them.
        when (extendedNote.addButtonState) {
            SearchExtendedNote.ADD_BUTTON_STATE_ADD -> {
                showAddRoot()
                showAddButton()
                hideAddingText()
            }
            SearchExtendedNote.ADD_BUTTON_STATE_ADDING -> {
                showAddRoot()
                hideAddButton()
                showAddingText()
            }
            SearchExtendedNote.ADD_BUTTON_STATE_ADDED -> {
                // Only the root is hidden, so the button and the adding text inside it keep their
                // last visibility until a later state shows the root again.
                hideAddRoot()
            }
        }
    }

    private fun showMessage(text: String) {
        if (text.length > 0) {
            itemView.tv_message.text = note!!.messsage
            itemView.ll_message_root.visible()
        } else {
            itemView.ll_message_root.gone()
        }
    }

    private fun showAddingText() {
        itemView.tv_adding.visible()
    }

    private fun hideAddingText() {
        itemView.tv_adding.gone()
    }

    private fun hideAddRoot() {
        itemView.fl_add_root.gone()
    }

    private fun hideAddButton() {
        itemView.tv_add.gone()
    }

    private fun showAddButton() {
        itemView.tv_add.visible()
    }

    private fun showAddRoot() {
        itemView.fl_add_root.visible()
    }

}
