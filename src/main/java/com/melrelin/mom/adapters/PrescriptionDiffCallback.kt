/*
 * Tells DiffUtil how two prescription lists differ. Rows match by mId and count as unchanged when
 * their mImageUrl is equal, so a new image URL under the same id rebinds that row in place.
 */
package com.melrelin.mom.adapters

import androidx.recyclerview.widget.DiffUtil
import com.melrelin.mom.models.Prescription

/**
 * Takes the new list first and then the old one, the order the adapter passes them in.
 */
class PrescriptionDiffCallback(private val newPrescriptions: ArrayList<Prescription>,private val oldPrescriptions: ArrayList<Prescription>) : DiffUtil.Callback()
{
    override fun getOldListSize(): Int {
        return oldPrescriptions.size
    }

    override fun getNewListSize(): Int {
        return newPrescriptions.size;
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newPrescriptions[newItemPosition].mId == oldPrescriptions[oldItemPosition].mId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return newPrescriptions[newItemPosition].mImageUrl == oldPrescriptions[oldItemPosition].mImageUrl
    }
}
