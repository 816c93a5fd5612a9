/*
 * Handles the remove button of one search result row: it flags the medicine as being removed, asks
 * the adapter's listener to drop it, and rebinds the row.
 */
package com.melrelin.mom.adapters;

import android.view.View;

class MedicineRemoveClickListener implements View.OnClickListener {
    final SearchMedicineAdapter adapter;
    final int position;

    MedicineRemoveClickListener(SearchMedicineAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.medicines.get(position).isRemoving = true;
        if(adapter.medicines.get(position).isExtendedItem){
            // Extended items report their current quantity as the old value and an empty new
            // value, passing true where the add path passes false.
            adapter.listener.onExtendedItemQuantityChanged(position,""+adapter.medicines.get(position).quantity,"",true);
        }else {
            adapter.listener.onItemRemoveRequested(adapter.getMedicineItemId(position), position);
        }
        adapter.notifyItemChanged(position);
    }
}
