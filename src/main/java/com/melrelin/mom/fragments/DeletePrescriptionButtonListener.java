/*
 * Handles the delete button in ImageSliderFragment. It may log an event, then asks the user to
 * confirm; the actual deletion runs in DeletePrescriptionClickListener.
 */
package com.melrelin.mom.fragments;

import android.view.View;

import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;

class DeletePrescriptionButtonListener implements View.OnClickListener {
   final ImageSliderFragment fragment;

   DeletePrescriptionButtonListener(ImageSliderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // The event is sent only when the fragment has a non-null, non-empty origin string.
      if(this.fragment.originForCleverTap != null && !this.fragment.originForCleverTap.isEmpty()) {
         CleverTapUtil.getInstance(this.fragment.getActivity()).deletePrescription(this.fragment.originForCleverTap);
      }

      // The last argument receives the confirm click. It keeps a reference to this listener so
      // that it can reach the fragment.
      CommonMethods.showOkBottomDialog("Are you sure want to delete this prescription", null, this.fragment.getActivity(), true, true, new DeletePrescriptionClickListener(this));
   }
}
