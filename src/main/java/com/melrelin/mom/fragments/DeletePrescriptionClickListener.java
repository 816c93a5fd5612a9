/*
 * Runs when the user confirms deletion in the bottom dialog. It swaps the dialog for a progress
 * dialog and removes the prescription shown on the current page.
 */
package com.melrelin.mom.fragments;

import android.view.View;

import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CommonMethods;

class DeletePrescriptionClickListener implements View.OnClickListener {
   final DeletePrescriptionButtonListener buttonListener;

   DeletePrescriptionClickListener(DeletePrescriptionButtonListener buttonListener) {
      this.buttonListener = buttonListener;
   }

   @Override
   public void onClick(View view) {
      // The confirm dialog is hidden before the progress dialog is shown, so the two never stack.
      CommonMethods.hideBottomOkDialoge();
      CommonMethods.showBottomProgressDialoge(this.buttonListener.fragment.getActivity(), "Please wait while we delete your prescription");
      // The pager's current index is the index of the prescription to remove.
      // PrescriptionCartListener hides the progress dialog when it receives a cart change.
      CartManager.getInstance(this.buttonListener.fragment.getContext()).removePrescription(this.buttonListener.fragment.viewPager.getCurrentItem(), this.buttonListener.fragment.getActivity());
   }
}
