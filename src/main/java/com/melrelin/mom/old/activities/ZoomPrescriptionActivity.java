/*
 * Full-screen prescription image viewer that overlays quantity labels at marker positions.
 * onCreate copies the marker list left in BaseMarkerAdapter.markers, resets that shared list,
 * converts dp placement thresholds to pixels and loads the photo URL into the zoomable view. On
 * the first window focus change, loadImageOrDrawMarkers loads the same URL again into a Picasso
 * Target to learn the bitmap's own size. computeScale then derives view-per-bitmap scale factors,
 * and drawMarkers maps each marker into view pixels and lets addMarkerView choose one of four
 * label layouts. Back press and the close handler both finish with a slide-down exit.
 */
package com.melrelin.mom.old.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelin.mom.R;
import com.melrelin.mom.locations.BaseMarkerAdapter;
import com.melrelin.mom.old.api.dataStruct.CartInfoData;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.ZoomImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class ZoomPrescriptionActivity extends AppCompatActivity{

    private ZoomImageView zoomImageView;
    /**
     * Zoom view height in pixels as read by computeScale; zero means the scale factors are not
     * computed yet, which makes loadImageOrDrawMarkers fetch the bitmap.
     */
    private int imageHeight;
    /**
     * View pixels per bitmap pixel on each axis, e.g. a 1080-wide view showing a 2160-wide bitmap
     * gives scaleX 0.5.
     */
    private double scaleX, scaleY;
    /**
     * Placement thresholds and offsets in pixels, filled from dp values by loadDimensions and zero
     * until then.
     */
    private int markerHalfSize, leftOffset,bottomOffset,rightOffset,markerAboveLimit,markerBelowLimit,markerRightLimit;
    /**
     * Static reference to the most recently created instance, also used as the inflation context
     * for the label views.
     */
    public static Context context;
    /**
     * This screen's own copy of the markers, taken in onCreate; it stays null when
     * BaseMarkerAdapter had none.
     */
    private ArrayList<CartInfoData.Orders.Prescriptions.Markers> markers;
    private String photoUrl;
    /**
     * Set after the first window focus change so the load-and-draw step runs only once.
     */
    private boolean pageLoaded;
    private RelativeLayout markerLayout;
    /**
     * Keeps the Target strongly reachable for the whole load, because Picasso holds targets only
     * through weak references.
     */
    private Target imageSizeTarget;

    /**
     * Places a label from the above-quantity layout with its top-left corner at (xAxis, yAxis),
     * using left and top margins inside marker_layout. The entry row is hidden, and an empty
     * quantity hides the text view instead of showing blank text.
     */
    private void addAboveQuantityView(int xAxis, int yAxis, String quantity, RelativeLayout marker_layout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewQuantity = LayoutInflater.from(context).inflate(R.layout.prescription_above_qty,null);
        layoutParams.setMargins(xAxis, yAxis, 0, 0);
        viewQuantity.setLayoutParams(layoutParams);
        marker_layout.addView(viewQuantity);
        viewQuantity.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = (TextView) viewQuantity.findViewById(R.id.textViewQuantity);

        if(quantity.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(quantity);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as addAboveQuantityView, but inflates the above-right layout used near the bottom edge.
     */
    private void addAboveRightQuantityView(int xAxis, int yAxis, String quantity, RelativeLayout marker_layout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewQuantity = LayoutInflater.from(context).inflate(R.layout.prescription_aboveright_qty,null);
        layoutParams.setMargins(xAxis, yAxis, 0, 0);
        viewQuantity.setLayoutParams(layoutParams);
        marker_layout.addView(viewQuantity);
        viewQuantity.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = (TextView) viewQuantity.findViewById(R.id.textViewQuantity);

        if(quantity.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(quantity);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as addAboveQuantityView, but inflates the layout drawn below the point, used near the
     * top edge.
     */
    private void addBelowQuantityView(int xAxis, int yAxis, String quantity, RelativeLayout marker_layout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewQuantity = LayoutInflater.from(context).inflate(R.layout.prescription_below_qty,null);
        layoutParams.setMargins(xAxis, yAxis, 0, 0);
        viewQuantity.setLayoutParams(layoutParams);
        marker_layout.addView(viewQuantity);
        viewQuantity.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = (TextView) viewQuantity.findViewById(R.id.textViewQuantity);

        if(quantity.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(quantity);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as addAboveQuantityView, but inflates the standard layout used when there is room to
     * the left and below.
     */
    private void addQuantityView(int xAxis, int yAxis, String quantity, RelativeLayout markerLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewQuantity = LayoutInflater.from(context).inflate(R.layout.prescription_qty,null);
        layoutParams.setMargins(xAxis, yAxis, 0, 0);
        viewQuantity.setLayoutParams(layoutParams);
        markerLayout.addView(viewQuantity);
        viewQuantity.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = (TextView) viewQuantity.findViewById(R.id.textViewQuantity);

        if(quantity.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(quantity);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes, then replaces the exit with a slide-down animation and no enter animation; the
     * override must follow finish to apply to this exit.
     */
    private void closeWithAnimation() {
        try {
            ZoomPrescriptionActivity.this.finish();
            ZoomPrescriptionActivity.this.overridePendingTransition(0, R.anim.slide_down);
        } catch (Exception e) {
        }
    }


    /**
     * Clears earlier labels first so a redraw does not stack duplicates. Coordinates arrive as
     * strings, parsed as double and cut to int, e.g. "412.8" becomes 412. If markers is null or a
     * parse fails, the catch ends the pass and keeps only the labels already drawn.
     */
    private void drawMarkers(){
        try {
            clearMarkers();
            for (int i = 0; i < markers.size(); i++) {
                addMarkerView((int) Double.parseDouble(markers.get(i).getPosition().getX()),
                        (int) Double.parseDouble(markers.get(i).getPosition().getY()),
                        markers.get(i).getText(), markerLayout);
            }
        }catch (Exception e){}
    }

    /**
     * Scale is view size divided by bitmap size, e.g. a 1080x1620 view and a 2160x3240 bitmap give
     * 0.5 on both axes; the view height is also kept for the bottom-edge tests in addMarkerView.
     */
    private void computeScale(double origX, double origY){
        try {
            imageHeight = zoomImageView.getHeight();
            scaleX = zoomImageView.getWidth() / origX;
            scaleY = imageHeight / origY;
            drawMarkers();
        }catch (Exception e){}
    }

    /**
     * Fetches the bitmap only while imageHeight is zero, that is before computeScale has run;
     * after that it just redraws with the stored scale. If the load fails, no labels are drawn.
     */
    public void loadImageOrDrawMarkers(){
        try {
            if (imageHeight == 0) {
                Picasso.with(context).load(photoUrl).into(imageSizeTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        computeScale((double) bitmap.getWidth(), (double) bitmap.getHeight());
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            } else {
                drawMarkers();
            }
        }catch (Exception e) {}
    }

    /**
     * Empties markerLayout before each drawing pass; any failure is ignored.
     */
    public void clearMarkers(){
        try {
            markerLayout.removeAllViews();
        }catch (Exception e){}
    }

    /**
     * Converts fixed dp values to pixels for the screen density, e.g. at density 2.0 the 160 dp
     * right limit becomes 320 px and the 55 dp marker size becomes 110 px.
     */
    private void loadDimensions(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        markerAboveLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, metrics);
        markerRightLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, metrics);
        markerBelowLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, metrics);
        leftOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, metrics);
        bottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122, metrics);
        rightOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, metrics);
        markerHalfSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, metrics);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
    }

    /**
     * Displays the photo in the zoom view; the scale factors come from the second, separate load
     * in loadImageOrDrawMarkers.
     */
    public void loadImage(String photoUrl){
        try {
            Picasso.with(ZoomPrescriptionActivity.this)
                    .load(photoUrl)
                    .into(zoomImageView);

        }catch (Exception e){}
    }

    /**
     * Close handler that takes a View and exits the same way as the back button.
     */
    public void closeExpandedImageView(View v) {
        closeWithAnimation();
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that has already replaced it keeps its value.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_prescription);
        context = this;
        CommonMethod.getAppAndDeviceInfo(this);
        Intent intent = getIntent();
        photoUrl = intent.getStringExtra("photo");

        // The copy must come before the reset below, which replaces the shared list with an empty
        // one; this screen keeps the markers it opened with, and the shared list starts empty
        // again.
        if(BaseMarkerAdapter.markers != null){
            markers = new ArrayList<>(BaseMarkerAdapter.markers);
        }

        try {
            BaseMarkerAdapter.markers = new ArrayList<>();
        }catch (Exception e){}

        zoomImageView = findViewById(R.id.expanded_image);
        markerLayout = findViewById(R.id.expanded_imageRL);
        zoomImageView.setMaxZoom(4f);
        // Dimensions load before the image so the thresholds are set by the time any marker is
        // placed.
        loadDimensions();
        loadImage(photoUrl);
    }

    /**
     * Chooses one of four layouts by where the mapped point lies. At density 2.0 the limits are
     * 170, 240, 216, 244 and 320 px, leftOffset is 210 and the half-size term is 55. With
     * imageHeight 1200, a point mapped to (500, 200) passes the first test, since 500 >= 320 and
     * 200 + 170 <= 1200. The label then goes at (500 - 210 - 55, 200 - 55) = (235, 145).
     */
    private void addMarkerView(int xAxis, int yAxis, String text, RelativeLayout markerLayout){
        try {
            // Marker coordinates are given on the original image; map them onto the displayed view.
            int mappedX = (int) (scaleX * xAxis);
            int mappedY = (int) (scaleY * yAxis);
            // Far enough right with room below: the standard layout, shifted left by leftOffset.
            if ((markerRightLimit <= mappedX) && (mappedY + markerAboveLimit <= imageHeight)) {
                addQuantityView((mappedX - leftOffset) - markerHalfSize / 2, (mappedY) - markerHalfSize / 2, text, markerLayout);
            } else if ((rightOffset <= mappedX) && (imageHeight - mappedY <= bottomOffset)) {
                addAboveRightQuantityView((mappedX - rightOffset) + markerHalfSize / 2, (mappedY - bottomOffset) + markerHalfSize / 2, text, markerLayout);
            } else if (markerBelowLimit <= mappedY) {
                addAboveQuantityView((mappedX) - markerHalfSize / 2, (mappedY - markerBelowLimit) + markerHalfSize / 2, text, markerLayout);
            } else if (markerBelowLimit >= mappedY) {
                addBelowQuantityView((mappedX) - markerHalfSize / 2, (mappedY) - markerHalfSize / 2, text, markerLayout);
            }
        }catch (Exception e){}
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // Runs on the first focus change rather than in onCreate, because computeScale reads
            // the zoom view's width and height, which are zero before layout.
            if (!pageLoaded) {
                loadImageOrDrawMarkers();
            }
            pageLoaded = true;
        }catch (Exception e){}
    }
}
