/*
 * Handles the add button of one search result row: it marks the medicine as being added, forwards
 * a quantity of one to the adapter's listener, and rebinds the row so it reflects the pending
 * flag.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.viewholders.SearchMedicineItemViewHolder;

class MedicineAddClickListener implements View.OnClickListener {
    final SearchMedicineAdapter adapter;
    final int position;
    final SearchMedicineItemViewHolder viewHolder;

    MedicineAddClickListener(SearchMedicineAdapter adapter, int position, SearchMedicineItemViewHolder viewHolder){
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        adapter.medicines.get(position).isAdding = true;
        if(adapter.medicines.get(position).isExtendedItem){
            adapter.listener.onExtendedItemQuantityChanged(position,"","1",false);
        }else {
            // A discontinued medicine is added through its substitute's id rather than its own.
            long id = adapter.isDiscontinued(position) ? adapter.medicines.get(position).mSubstitute.mId : adapter.medicines.get(position).mId;
            adapter.listener.onItemAddRequested(position, id, 1, adapter.getPacketLabel(position),false,viewHolder.newPrice.getText().toString());
        }
        adapter.notifyItemChanged(position);
    }
}
