/*
 * Receives one page's bitmap from Picasso, shows it in the zoomable view and draws that page's
 * quantity markers over it. On load it hides the progress bar and writes the view height, a
 * fit-to-width scale and a vertical centring offset into the owning fragment. It then adds every
 * marker through addMarkerLabel, and a scale listener clears and redraws the markers whenever the
 * zoom changes. The failure and prepare callbacks do nothing, so a failed load leaves the progress
 * bar showing.
 */
package com.melrelin.mom.fragments;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melrelin.mom.models.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PrescriptionImageTarget implements Target {

    final SubsamplingScaleImageView imageView;
    final ProgressBar progressBar;
    final int position;
    final PrescriptionPagerAdapter adapter;
    final RelativeLayout markersLayout;

    PrescriptionImageTarget(PrescriptionPagerAdapter adapter, SubsamplingScaleImageView imageView, ProgressBar progressBar, RelativeLayout markersLayout, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.markersLayout = markersLayout;
        this.position = position;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A deletion meanwhile replaces the list with a shorter one; this page is gone then.
        if (position >= adapter.fragment.prescriptions.size()) return;
        imageView.setImage(ImageSource.bitmap(bitmap));
        progressBar.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener below keep the last seen scale, since
        // captured locals must be effectively final.
        final float actualScale[] = {imageView.getScale()};

        adapter.fragment.viewHeight = imageView.getHeight();


        // After detach there is no activity; the image is already shown, but no markers are drawn.
        if(adapter.fragment.getActivity() == null || adapter.fragment.getActivity().getWindowManager() == null)
        {
            return;
        }

        Display display = adapter.fragment.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // The width fits the screen and the height is centred: a 1080 by 1920 display and a 2160
        // by 3000 bitmap give scale 0.5 and offsetY (1920 minus 1500) / 2 = 210.
        adapter.fragment.scaleX = width / (float) bitmap.getWidth();
        adapter.fragment.scaleY = adapter.fragment.scaleX;
        adapter.fragment.offsetY = (int) (height - ((float) bitmap.getHeight() * adapter.fragment.scaleX)) / 2;

        imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                // Below API 16 the duplicate-scale check is skipped and every callback redraws.
                if (Build.VERSION.SDK_INT >= 16) {
                    // ignore callbacks where the scale did not actually change
                    if (Math.abs(newScale - actualScale[0]) < 0.001) {
                        return;
                    }

                    actualScale[0] = newScale;
                }

                // Old labels are removed first so redraws do not stack copies.
                markersLayout.removeAllViews();

                // Marker positions are in bitmap pixels and are truncated to int before mapping; a
                // null marker list draws nothing.
                if (adapter.fragment.prescriptions.get(position).mMarkers != null) {
                    for (Marker marker : adapter.fragment.prescriptions.get(position).mMarkers) {
                        adapter.fragment.addMarkerLabel((int) marker.mPosition.x, (int) marker.mPosition.y, marker.mText, markersLayout);
                    }
                }

            }

            @Override
            public void onCenterChanged(PointF pointF, int i) {

            }
        });

        if (adapter.fragment.prescriptions.get(position).mMarkers != null){
            for (Marker marker : adapter.fragment.prescriptions.get(position).mMarkers) {
                adapter.fragment.addMarkerLabel((int) marker.mPosition.x, (int) marker.mPosition.y, marker.mText, markersLayout);
            }
        }

        // Clears the adapter's latest-target reference; the page view's tag still holds this
        // target.
        adapter.imageTarget = null;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
