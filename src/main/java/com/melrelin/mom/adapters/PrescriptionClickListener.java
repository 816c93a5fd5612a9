/*
 * Opens the prescription slideshow at a fixed row position when that row is tapped, using the
 * adapter's activity as the context.
 */
package com.melrelin.mom.adapters;

import android.view.View;

class PrescriptionClickListener implements View.OnClickListener {

    final int position;
    final PrescriptionAdapter adapter;

    PrescriptionClickListener(PrescriptionAdapter adapter, int position){
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showSlideshow(adapter.activity, position);
    }
}
