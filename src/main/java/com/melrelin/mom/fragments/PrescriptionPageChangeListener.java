/*
 * Forwards the ViewPager's page selections to ImageSliderFragment, so its page counter follows the
 * page shown.
 */
package com.melrelin.mom.fragments;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the slider's "Prescription n of N" counter on the page shown.
 */
class PrescriptionPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImageSliderFragment fragment;

    PrescriptionPageChangeListener(ImageSliderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress and scroll state are ignored; only onPageSelected updates the counter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the zero-based index of the selected page, passed on unchanged.
        fragment.updatePageCounter(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
