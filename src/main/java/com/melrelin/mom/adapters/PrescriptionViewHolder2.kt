/*
 * Holds one inflated prescription row view and keeps the parent group it was created in as
 * parentGroup.
 */
package com.melrelin.mom.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PrescriptionViewHolder2(prescriptionAdapter2: PrescriptionAdapter2, val parentGroup: ViewGroup, itemView: View) : RecyclerView.ViewHolder(itemView)
