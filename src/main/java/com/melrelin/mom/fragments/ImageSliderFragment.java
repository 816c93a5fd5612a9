/*
 * Shows prescription images as a swipeable dialog, with a page counter and quantity labels drawn
 * over each image. onCreateView reads the start page and the image source from the arguments. For
 * a cart source it registers a PrescriptionCartListener with CartManager; otherwise it parses a
 * JSON prescription list with Gson and attaches a PrescriptionPagerAdapter at once. The adapter
 * and PrescriptionImageTarget read prescriptions from this fragment and write the image scale,
 * offset and view height back into its fields, and addMarkerLabel then uses those fields to place
 * each label.
 */
package com.melrelin.mom.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.models.Prescription;
import com.melrelin.mom.utils.CartManager;

import java.util.ArrayList;

public class ImageSliderFragment extends DialogFragment {

    public static final String TAG = ImageSliderFragment.class.getSimpleName();
    ViewPager viewPager;

    PrescriptionPagerAdapter adapter;

    ArrayList<Prescription> prescriptions;

    /**
     * position is the page to open, taken from the arguments; viewHeight is the image view's
     * height, set by PrescriptionImageTarget and used in addMarkerLabel's bottom-edge checks.
     */
    int position, viewHeight;
    private TextView countText;

    /**
     * The limit, offset and width fields are pixel sizes set by loadMarkerDimensions; they stay 0
     * until onCreateView has called it.
     */
    private int topLimit;
    private int leftLimit;

    private int leftOffset;
    private int markerOffset;
    private int leftMarkerWidth;

    private int rightLabelWidth;
    private int rightLimit;
    /**
     * Image-to-screen mapping written by PrescriptionImageTarget on each bitmap load; all pages
     * share these fields, so the last loaded bitmap sets them.
     */
    float scaleX = 0, scaleY = 0;
    int offsetY = 0;
    boolean fromCart;
    String originForCleverTap="";

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the start
     * page defaults to 0.
     */
    public ImageSliderFragment() {
        position = 0;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new PrescriptionPageChangeListener(this);

    /**
     * Inflates a label layout with no parent and positions it by its left and top margins inside
     * markersLayout; the other three add methods follow the same steps with a different layout.
     * The entry area is always hidden, and a null qty throws at equals, which addMarkerLabel
     * catches.
     */
    private void addQuantityAbove(int leftPos, int topPos, String qty, RelativeLayout markersLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.prescription_above_qty, null);
        layoutParams.setMargins(leftPos, topPos, 0, 0);
        view.setLayoutParams(layoutParams);
        markersLayout.addView(view);

        view.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = view.findViewById(R.id.textViewQuantity);
        // An empty text hides the quantity view instead of showing a blank label.
        if (qty.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(qty);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as addQuantityAbove, using the above-right label layout.
     */
    private void addQuantityAboveRight(int leftPos, int topPos, String qty, RelativeLayout markersLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.prescription_aboveright_qty, null);
        layoutParams.setMargins(leftPos, topPos, 0, 0);
        view.setLayoutParams(layoutParams);
        markersLayout.addView(view);

        view.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = view.findViewById(R.id.textViewQuantity);
        if (qty.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(qty);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as addQuantityAbove, using the below label layout.
     */
    private void addQuantityBelow(int leftPos, int topPos, String qty, RelativeLayout markersLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.prescription_below_qty, null);
        layoutParams.setMargins(leftPos, topPos, 0, 0);
        view.setLayoutParams(layoutParams);
        markersLayout.addView(view);

        view.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = view.findViewById(R.id.textViewQuantity);
        if (qty.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(qty);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as addQuantityAbove, using the plain label layout picked by the first branch of
     * addMarkerLabel.
     */
    private void addQuantityLabel(int leftPos, int topPos, String qty, RelativeLayout markersLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.prescription_qty, null);
        layoutParams.setMargins(leftPos, topPos, 0, 0);
        view.setLayoutParams(layoutParams);
        markersLayout.addView(view);

        view.findViewById(R.id.enterQuantityLL).setVisibility(View.GONE);
        TextView textViewQuantity = view.findViewById(R.id.textViewQuantity);
        if (qty.equals("")) {
            textViewQuantity.setVisibility(View.GONE);
        } else {
            textViewQuantity.setText(qty);
            textViewQuantity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a 1-based counter, so index 0 of 3 prescriptions reads Prescription 1 of 3; nothing
     * changes while the list is null.
     */
    final void updatePageCounter(int position) {
        if (prescriptions != null) {
            countText.setText("Prescription " + (position + 1) + " of " + prescriptions.size());
        }
    }

    /**
     * Converts fixed dp sizes to pixels for the current density. At a density of 2 this gives
     * leftLimit 320, topLimit 240, leftOffset 210, leftMarkerWidth 170, rightLimit 216,
     * rightLabelWidth 244 and markerOffset 110.
     */
    private void loadMarkerDimensions() {
        Resources r = getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        leftMarkerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, displayMetrics);
        leftLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, displayMetrics);
        topLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, displayMetrics);
        leftOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, displayMetrics);

        rightLabelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122, displayMetrics);
        rightLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, displayMetrics);

        markerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, displayMetrics);
        int markerCircleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics);
    }

    /**
     * Returns a fragment with no arguments; onCreateView calls getArguments() without a null
     * check, so callers must set arguments before it is shown.
     */
    public static ImageSliderFragment newInstance() {
        ImageSliderFragment imagesSliderFragment = new ImageSliderFragment();
        return imagesSliderFragment;
    }

    /**
     * Maps an image-pixel point to screen pixels with scaleX, scaleY and offsetY, then picks one
     * of four label layouts by where the point falls. Take density 2, scale 1.5, offsetY 100 and
     * viewHeight 1600: point (200, 300) gives left 300 and top 550. Since 300 is below leftLimit
     * 320, and 1600 minus 550 exceeds rightLabelWidth 244, the third branch adds an above label at
     * margins 245 and 365.
     */
    final void addMarkerLabel(int x, int y, String text, RelativeLayout markersLayout) {
        try {
            int left = (int) (x * scaleX);
            int top = (int) (y * scaleY) + offsetY;
            if (leftLimit <= left && (leftMarkerWidth + top) <= viewHeight) {
                // Far enough right, with room below for leftMarkerWidth: the label is shifted left
                // by leftOffset plus half of markerOffset.
                addQuantityLabel(left - leftOffset - markerOffset / 2, top - markerOffset / 2, text, markersLayout);
            } else if (rightLimit <= left && (viewHeight - top) <= rightLabelWidth) {
                // Right of rightLimit and within rightLabelWidth of the bottom: the label is
                // shifted left by rightLimit and up by rightLabelWidth, each less half of
                // markerOffset.
                addQuantityAboveRight(left - rightLimit + markerOffset / 2,
                        top - rightLabelWidth + markerOffset / 2, text, markersLayout);
            } else if (topLimit <= top) {
                // Low enough on screen: the label goes above the point, shifted up by topLimit
                // less half of markerOffset.
                addQuantityAbove(left - markerOffset / 2,
                        top - topLimit + markerOffset / 2, text, markersLayout);
            } else if (topLimit >= top) {
                // Reached whenever top is below topLimit, so every point gets some label; this one
                // is moved up and left by half of markerOffset.
                addQuantityBelow(left - markerOffset / 2,
                        top - markerOffset / 2, text, markersLayout);
            }
        } catch (Exception exception) {
            // a marker that cannot be placed is skipped
        }

    }

    /**
     * Jumps without animation and sets the counter directly rather than waiting for the page
     * listener. A position past the end is clamped for the counter, so position 5 with 3 pages
     * shows Prescription 3 of 3.
     */
    final void showPage(int position) {
        viewPager.setCurrentItem(position, false);
        updatePageCounter(adapter.getCount() <= position ? adapter.getCount() - 1 : position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyraAppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflating layout
        View rootView = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        View deletePrescription = rootView.findViewById(R.id.deleteProrescription);
        // Requires arguments to be set; a missing origin key yields an empty string.
        originForCleverTap = getArguments().getString("originForCleverTapEvent","");

        // An int stored under position comes back boxed and non-null, so this checks that the key
        // exists. Without it no prescriptions or adapter are set and the pager stays empty.
        if (getArguments().getSerializable("position") != null) {
            position = getArguments().getInt("position");
            fromCart = getArguments().getBoolean("from_cart");

            Log.e(TAG, "position: " + position);
            if (fromCart) {
                // In the cart case this method sets neither prescriptions nor the adapter; it
                // hands this fragment to a PrescriptionCartListener registered with CartManager.
                CartManager.getInstance(getContext()).listenTOCart(new PrescriptionCartListener(this));
            } else {
                Gson gson = new Gson();

                // The adapter's getCount reads this field, so the list must be parsed before
                // setAdapter.
                prescriptions = gson.fromJson(getArguments().getString("prescriptions"), new PrescriptionListTypeToken(this).getType());

                adapter = new PrescriptionPagerAdapter(this);

                viewPager.setAdapter(adapter);
                // The listener is added before showPage, so later swipes update the counter.
                viewPager.addOnPageChangeListener(pageChangeListener);
                showPage(position);
            }
        }
        // click handler of the cross button
        rootView.findViewById(R.id.ib_cross).setOnClickListener(new DismissClickListener2(this));
        // The delete button appears only when the images come from the cart.
        deletePrescription.setVisibility(fromCart ? View.VISIBLE : View.GONE);
        deletePrescription.setOnClickListener(new DeletePrescriptionButtonListener(this));

        // Marker sizes must be set before addMarkerLabel runs; until then every limit is 0.
        loadMarkerDimensions();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is added as an ordinary fragment rather than shown
        // as a dialog; then no window animation is set.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
    }
}
