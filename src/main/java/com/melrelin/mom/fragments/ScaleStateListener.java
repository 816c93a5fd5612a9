/*
 * Watches zoom on a prescription image. The markers layer is shown only at the image's minimum
 * scale and hidden at any other scale.
 */
package com.melrelin.mom.fragments;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class ScaleStateListener implements SubsamplingScaleImageView.OnStateChangedListener {
   final PrescriptionImageTarget owner;
   /**
    * One-element array; scales[0] caches the minimum scale, and 0 means it has not been read yet.
    */
   final float[] scales;

   ScaleStateListener(PrescriptionImageTarget owner, float[] scales) {
      this.owner = owner;
      this.scales = scales;
   }

   @Override
   public void onCenterChanged(PointF newCenter, int origin) {
   }

   @Override
   public void onScaleChanged(float newScale, int origin) {
      // The minimum scale is read lazily on the first scale change and reused afterwards.
      if(this.scales[0] == 0.0F) {
         this.scales[0] = this.owner.imageView.getMinScale();
      }

      // Exact float comparison: markers return only when the scale equals the cached minimum
      // exactly. 8 is GONE and 0 is VISIBLE.
      if(newScale == this.scales[0]) {
         if(this.owner.markersLayout.getVisibility() == 8) {
            this.owner.markersLayout.setVisibility(0);
         }
      } else if(this.owner.markersLayout.getVisibility() == 0) {
         this.owner.markersLayout.setVisibility(8);
      }

   }
}
