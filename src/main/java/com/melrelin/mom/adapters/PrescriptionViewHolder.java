/*
 * Holds only the inflated prescription row; the adapter looks up its image view at bind time.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PrescriptionViewHolder extends RecyclerView.ViewHolder{

    PrescriptionViewHolder(PrescriptionAdapter adapter, View view){
        super(view);
    }
}
