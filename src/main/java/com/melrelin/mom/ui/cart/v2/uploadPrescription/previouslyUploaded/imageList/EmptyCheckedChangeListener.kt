/*
 * Gives a shared no-op listener, so toggling a prescription's checkbox has no effect of its own.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.imageList

import android.widget.CompoundButton

/**
 * Checked-change listener that does nothing.
 */
internal object EmptyCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {

  }
}
