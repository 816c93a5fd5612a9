/*
 * Rebuilds ImageSliderFragment's pager after a cart change, for example after a prescription is
 * deleted. It refreshes the prescription list, closes the slider when none remain, and returns to
 * the saved page.
 */
package com.melrelin.mom.fragments;

import com.melrelin.mom.models.Order;
import com.melrelin.mom.models.Prescription;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CommonMethods;

import java.util.ArrayList;

class PrescriptionCartListener implements CartManager.CartListner {
   final ImageSliderFragment fragment;

   PrescriptionCartListener(ImageSliderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCartChanged(Order order) {
      // Does nothing when the fragment is no longer attached to an activity.
      if(this.fragment.getActivity() != null) {
         // Closes the progress dialog that DeletePrescriptionClickListener opened.
         CommonMethods.hideBottomProgressDialoge();
         if(order != null) {
            ArrayList<Prescription> prescriptions = order.mPrescriptions;
            // A null list from the order leaves the fragment's current list in place.
            if(prescriptions != null) {
               this.fragment.prescriptions = prescriptions;
            }

            // dismiss() does not return, so the adapter below is still rebuilt.
            if(this.fragment.prescriptions.size() == 0) {
               this.fragment.dismiss();
            }

            // A new adapter is needed so that the pager reflects the changed list.
            this.fragment.adapter = new PrescriptionPagerAdapter(this.fragment);
            this.fragment.viewPager.setAdapter(this.fragment.adapter);
            // Removing before adding stops the same listener from being registered twice across
            // repeated cart changes.
            this.fragment.viewPager.removeOnPageChangeListener(this.fragment.pageChangeListener);
            this.fragment.viewPager.addOnPageChangeListener(this.fragment.pageChangeListener);
            this.fragment.showPage(this.fragment.position);
         }
      }

   }
}
