/*
 * Supplies one page per prescription held in the fragment, counting 0 pages while the list is
 * null. Each page inflates the preview layout and starts a Picasso load into a new
 * PrescriptionImageTarget, which draws the image and markers when the bitmap arrives. Pages are
 * their own keys: instantiateItem returns the view, and isViewFromObject compares by identity.
 */
package com.melrelin.mom.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melrelin.mom.R;
import com.melrelin.mom.models.Prescription;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class PrescriptionPagerAdapter extends PagerAdapter {
    final ImageSliderFragment fragment;


    public PrescriptionPagerAdapter(ImageSliderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Holds the most recently created target; each new page overwrites it, and the target sets it
     * back to null once its bitmap loads.
     */
    Target imageTarget;
private LayoutInflater inflter;
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        ArrayList<Prescription> prescriptions = fragment.prescriptions;
        return prescriptions != null ? prescriptions.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Needs an attached activity; the inflater is fetched again for each page.
        inflter = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflter.inflate(R.layout.image_fullscreen_preview, container, false);
        ProgressBar imageProgressBar = (ProgressBar) view.findViewById(R.id.image_progress_bar);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.image);
        RelativeLayout markersLayout = (RelativeLayout) view.findViewById(R.id.rl_markers);

        //loading image from url using picasso library
        if (fragment.prescriptions != null) {
            // position comes from the ViewPager and stays below getCount.
            String imageUrl = fragment.prescriptions.get(position).mImageUrl;
            imageTarget = new PrescriptionImageTarget(this, imageView, imageProgressBar, markersLayout, position);
            // Each page view holds its own target so it stays reachable while the image loads.
            view.setTag(R.id.image, imageTarget);
            Picasso.with(fragment.getActivity()).load(imageUrl).into(imageTarget);
        }

        // The view must be added to the container before it is returned, as the pager expects.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
