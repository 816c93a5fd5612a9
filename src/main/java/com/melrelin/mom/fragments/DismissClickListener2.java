/*
 * Closes its ImageSliderFragment when clicked.
 */
package com.melrelin.mom.fragments;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
  final ImageSliderFragment fragment;
  
  DismissClickListener2(ImageSliderFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view) {
    this.fragment.dismiss();
  }
}
