/*
 * Shows the prescription photo handed over in PrescriptionCache and lets the user tap on it to
 * drop quantity markers, each an inflated box placed over the image with an editor for the amount.
 * Taps reach handleTap through setupTouchListener; it either closes the marker being edited or,
 * when none is open, picks one of four layouts from where the tap falls. Each marker's tap point
 * is kept in pinCoordinates in bitmap pixels, and commitPendingEntries folds entered text into
 * those entries. The Done button publishes the map back to PrescriptionCache and finishes with
 * RESULT_OK; onCreate must bind the views before loadPhoto creates the lists and map the handlers
 * use.
 */
package com.melrelin.mom.old.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrescriptionCache;
import com.melrelin.mom.old.api.dataStruct.PinCoordinatesOnPrescription;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpecifyQuantityOnPrescriptionActivity extends AppCompatActivity implements IActivityUtils {

    /**
     * Set to this in onCreate and used for inflating markers and wherever a Context is needed
     * inside the anonymous listeners.
     */
    private Context activityContext;
    private RelativeLayout imageContainer;
    private TextView messageText;
    /**
     * Ratio of bitmap width to displayed ImageView width, set by computeScale on the first tap; a
     * 2000 px wide bitmap shown 1000 px wide gives 2.0.
     */
    private double scaleX;
    private double scaleY;
    private ImageView capturedImage;
    private Bitmap photoBitmap;
    /**
     * Pending lists, one per marker layout: a marker sits in its list while its editor is open,
     * and commitPendingEntries closes only the entry at index 0 of each list and then clears it.
     * Any non-empty list also tells handleTap that a tap should close the open editor rather than
     * add a marker.
     */
    private ArrayList<View> plainQtyViews,aboveQtyViews,belowQtyViews,aboveRightQtyViews;
    /**
     * Displayed ImageView size in pixels; it stays zero until the first ACTION_DOWN triggers
     * computeScale, which is how the touch listener knows it still has to measure.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Reassigned to the EditText of the most recently added marker; hideKeyboard only needs its
     * window token, which every view in this window shares.
     */
    private EditText quantityEditText;
    /**
     * Maps each marker view to its tap point in bitmap pixels and, once committed, its entered
     * quantity; entries whose view has left imageContainer are pruned by syncQuantityValues.
     */
    private Map<View, PinCoordinatesOnPrescription> pinCoordinates;

    /**
     * Time of the last Done press, accepted or not, for the one-second guard in
     * finishWithSelection; starting at zero lets the first press through.
     */
    private long lastTapTime = 0;
    //===================following values should be in pixels====================//
    private int boxHeightPx;
    private int boxWidthPx;
    private int aboveOffsetPx;
    private int qtyOffsetPx;
    private int belowOffsetPx;
    private int rightOffsetPx;
    private int pinSizePx;
    private int pinOffsetPx;

    /**
     * Inflates the above-layout marker, puts its top-left corner at the given margins inside
     * layout and records the raw tap point xIndex, yIndex for scaling. The new marker is appended
     * to aboveQtyViews so it starts in edit mode, and its listeners later reopen, remove or commit
     * it.
     */
    private void addAboveQtyView(int leftMargin, int topMargin, final RelativeLayout layout, final int xIndex, final int yIndex) {
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the root's own layout attributes are dropped; the
        // WRAP_CONTENT params built above take their place and carry the margins.
        final View qtyView = LayoutInflater.from(activityContext).inflate(R.layout.prescription_above_qty, null);
        lay.setMargins(leftMargin, topMargin, 0, 0);
        qtyView.setLayoutParams(lay);
        layout.addView(qtyView);
        // Keyed by the marker view itself so syncQuantityValues can later match it against the
        // container's children.
        storePinCoordinates(qtyView, xIndex, yIndex);
        qtyView.findViewById(R.id.imageViewenterIndicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes whatever marker is open before this one joins aboveQtyViews; adding it
                // first would make the commit hide this marker's editor at once.
                commitPendingEntries(layout, false, false, false,false);
                aboveQtyViews.add(qtyView);

                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);
                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);

                qtyView.bringToFront();
            }
        });
        qtyView.findViewById(R.id.textViewQuantity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Here the editor is shown before committing, which works because the commit only
                // touches markers already in the pending lists and this one is added afterwards.
                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);
                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);

                qtyView.bringToFront();

                commitPendingEntries(layout, false, false, false, false);
                aboveQtyViews.add(qtyView);
            }
        });
        qtyView.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Emptying the text and then committing with doRemoveAbove true makes
                // commitPendingEntries remove the head of aboveQtyViews, which is this marker
                // while it is open; syncQuantityValues then drops its pin because it is no longer
                // a child.
                EditText et = (EditText) qtyView.findViewById(R.id.quantityEditText);
                et.setText("");

                commitPendingEntries(layout, false, true, false, false);
                hideKeyboard();
            }
        });
        quantityEditText = (EditText) qtyView.findViewById(R.id.quantityEditText);
        // Hides the keyboard on any editor action but commits and consumes only IME_ACTION_DONE;
        // other actions return false so the EditText's default handling still runs.
        quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                       @Override
                                                       public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                                                           boolean eaten = false;
                                                           try {
                                                               hideKeyboard();
                                                               if (action == EditorInfo.IME_ACTION_DONE) {
                                                                   commitPendingEntries(imageContainer, false, false, false, false);
                                                                   eaten = true;
                                                               }
                                                           } catch (Exception ex) {

                                                           }
                                                           return eaten;
                                                       }
                                                   }

        );
        // Added to the pending list right away, so the next tap on the image commits this marker
        // instead of placing another.
        aboveQtyViews.add(qtyView);
        updateClearAllButton();
    }

    /**
     * Same steps as addAboveQtyView with the above-right layout and aboveRightQtyViews; handleTap
     * uses it near the bottom edge when the tap is at least rightOffsetPx from the left.
     */
    private void addAboveRightQtyView(int leftMargin, int topMargin, final RelativeLayout layout, final int xIndex, final int yIndex) {
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final View qtyView = LayoutInflater.from(activityContext).inflate(R.layout.prescription_aboveright_qty, null);
        lay.setMargins(leftMargin, topMargin, 0, 0);
        qtyView.setLayoutParams(lay);
        layout.addView(qtyView);
        storePinCoordinates(qtyView, xIndex, yIndex);
        qtyView.findViewById(R.id.imageViewenterIndicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitPendingEntries(layout, false, false, false,false);
                aboveRightQtyViews.add(qtyView);

                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);
                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);

                qtyView.bringToFront();
            }
        });
        qtyView.findViewById(R.id.textViewQuantity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);
                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);

                qtyView.bringToFront();

                commitPendingEntries(layout, false, false, false, false);
                aboveRightQtyViews.add(qtyView);
            }
        });
        qtyView.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText et = (EditText) qtyView.findViewById(R.id.quantityEditText);
                et.setText("");

                // The last flag is doRemoveAboveRight, so only the head of aboveRightQtyViews is
                // removed when its text is empty.
                commitPendingEntries(layout, false, false, false, true);
                hideKeyboard();
            }
        });
        quantityEditText = (EditText) qtyView.findViewById(R.id.quantityEditText);
        quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                       @Override
                                                       public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                                                           boolean eaten = false;
                                                           try {
                                                               hideKeyboard();
                                                               if (action == EditorInfo.IME_ACTION_DONE) {
                                                                   commitPendingEntries(imageContainer, false, false, false, false);
                                                                   eaten = true;
                                                               }
                                                           } catch (Exception ex) {

                                                           }
                                                           return eaten;
                                                       }
                                                   }

        );
        aboveRightQtyViews.add(qtyView);
        updateClearAllButton();
    }

    /**
     * Same steps as addAboveQtyView with the below layout and belowQtyViews; handleTap falls back
     * to it for taps closer to the top than aboveOffsetPx.
     */
    private void addBelowQtyView(int leftMargin, int topMargin, final RelativeLayout layout, final int xIndex, final int yIndex) {
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final View qtyView = LayoutInflater.from(activityContext).inflate(R.layout.prescription_below_qty, null);
        lay.setMargins(leftMargin, topMargin, 0, 0);
        qtyView.setLayoutParams(lay);
        layout.addView(qtyView);
        storePinCoordinates(qtyView, xIndex, yIndex);
        qtyView.findViewById(R.id.imageViewenterIndicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitPendingEntries(layout, false, false, false,false);
                belowQtyViews.add(qtyView);

                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);
                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);

                qtyView.bringToFront();
            }
        });
        qtyView.findViewById(R.id.textViewQuantity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);
                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);

                qtyView.bringToFront();

                commitPendingEntries(layout, false, false, false, false);
                belowQtyViews.add(qtyView);
            }
        });
        qtyView.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText et = (EditText) qtyView.findViewById(R.id.quantityEditText);
                et.setText("");

                // doRemoveBelow is the third flag, so only the head of belowQtyViews is removed
                // when empty.
                commitPendingEntries(layout, false, false, true, false);
                hideKeyboard();
            }
        });
        quantityEditText = (EditText) qtyView.findViewById(R.id.quantityEditText);
        quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                       @Override
                                                       public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                                                           boolean eaten = false;
                                                           try {
                                                               hideKeyboard();
                                                               if (action == EditorInfo.IME_ACTION_DONE) {
                                                                   commitPendingEntries(imageContainer, false, false, false, false);
                                                                   eaten = true;
                                                               }
                                                           } catch (Exception ex) {

                                                           }
                                                           return eaten;
                                                       }
                                                   }

        );
        belowQtyViews.add(qtyView);
        updateClearAllButton();
    }

    /**
     * Same steps as addAboveQtyView with the plain layout and plainQtyViews, used when boxWidthPx
     * fits left of the tap and boxHeightPx fits below it.
     */
    private void addQtyView(int leftMargin, int topMargin, final RelativeLayout layout, final int xIndex, final int yIndex) {

        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final View qtyView = LayoutInflater.from(activityContext).inflate(R.layout.prescription_qty, null);
        lay.setMargins(leftMargin, topMargin, 0, 0);
        qtyView.setLayoutParams(lay);
        layout.addView(qtyView);
        storePinCoordinates(qtyView, xIndex, yIndex);
        qtyView.findViewById(R.id.imageViewenterIndicator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitPendingEntries(layout, false, false, false,false);
                plainQtyViews.add(qtyView);

                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);

                qtyView.bringToFront();
            }
        });
        qtyView.findViewById(R.id.textViewQuantity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                qtyView.findViewById(R.id.enterQuantityParentRL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.enterQuantityLL).setVisibility(View.VISIBLE);
                qtyView.findViewById(R.id.textViewQuantity).setVisibility(View.INVISIBLE);

                qtyView.bringToFront();

                commitPendingEntries(layout, false, false, false, false);
                plainQtyViews.add(qtyView);
            }
        });

        qtyView.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText et = (EditText) qtyView.findViewById(R.id.quantityEditText);
                et.setText("");

                // doRemove is the first flag, the one tied to plainQtyViews.
                commitPendingEntries(layout, true, false, false, false);
                hideKeyboard();
            }
        });
        quantityEditText = (EditText) qtyView.findViewById(R.id.quantityEditText);
        quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                       @Override
                                                       public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                                                           boolean eaten = false;
                                                           try {
                                                               hideKeyboard();
                                                               if (action == EditorInfo.IME_ACTION_DONE) {
                                                                   commitPendingEntries(imageContainer, false, false, false, false);
                                                                   eaten = true;
                                                               }
                                                           } catch (Exception ex) {

                                                           }
                                                           return eaten;
                                                       }
                                                   }

        );

        plainQtyViews.add(qtyView);
        updateClearAllButton();
    }

    /**
     * Converts a tap point from displayed-image pixels to bitmap pixels: x is first shifted right
     * by half of pinOffsetPx, then each axis is multiplied by scaleX or scaleY and rounded up.
     * With pinOffsetPx 50 and both scales 2.0, a tap at (300, 400) becomes 325 then 650 for x and
     * 800 for y. A second call for the same view replaces its entry.
     */
    private void storePinCoordinates(View qtyView, int xCoord, int yCoord) {
        try {
            int x, y;
            double tempX;
            PinCoordinatesOnPrescription coord = new PinCoordinatesOnPrescription();
            xCoord = xCoord + pinOffsetPx / 2;
            tempX = scaleX * xCoord;
            x = (int) Math.ceil(tempX);
            double tempY = scaleY * yCoord;
            y = (int) Math.ceil(tempY);
            coord.setX(x);
            coord.setY(y);
            pinCoordinates.put(qtyView, coord);
        } catch (Exception ex) {

        }
    }

    /**
     * messageText doubles as the clear-all button: it reads Clear All in red whenever
     * imageContainer has a child and shows the grey hint otherwise, and clearAllButton reads that
     * label to decide whether to act, so both strings must stay in step. Each branch checks the
     * current label first so text and colour change only on a switch.
     */
    private void updateClearAllButton() {
        try {
            if (imageContainer.getChildCount() > 0) {
                if (!messageText.getText().toString().equalsIgnoreCase("Clear All")) {
                    messageText.setTextColor(getResources().getColor(R.color.red));
                    messageText.setText("Clear All");
                }
            } else {
                if (messageText.getText().toString().equalsIgnoreCase("Clear All")) {
                    messageText.setTextColor(getResources().getColor(R.color.noti_light_gray));
                    messageText.setText("Tap next to the item on the photo to select and add quantities");
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Removes every marker, empties the pin map and all pending lists and restores the hint; the
     * data reset sits in its own try block so it still runs if removing the views throws.
     */
    private void clearSelections(RelativeLayout imageContainer) {
        try {
            imageContainer.removeAllViews();
        } catch (Exception ex) {

        }
        try {
            pinCoordinates.clear();
            messageText.setTextColor(getResources().getColor(R.color.noti_light_gray));
            messageText.setText("Tap next to the item on the photo to select and add quantities");
            plainQtyViews.clear();
            aboveQtyViews.clear();
            belowQtyViews.clear();
            aboveRightQtyViews.clear();
        } catch (Exception ex) {

        }

    }

    /**
     * Takes the bitmap from PrescriptionCache; with none, or on any error, the activity closes.
     * The lists, the pin map and the pixel sizes are created only when a bitmap is present, and
     * the cache's bitmap is set to null in both the found and the null case so the cache no longer
     * holds it once this screen has read it.
     */
    private void loadPhoto() {
        try {
            photoBitmap = PrescriptionCache.Companion.getBitmap();
            if (photoBitmap != null) {
                capturedImage.setImageBitmap(photoBitmap);
                plainQtyViews = new ArrayList<View>(1);
                aboveQtyViews = new ArrayList<View>(1);
                belowQtyViews = new ArrayList<View>(1);
                aboveRightQtyViews = new ArrayList<View>(1);
                pinCoordinates = new HashMap<View, PinCoordinatesOnPrescription>();
                initPixelSizes();
            } else {
                closeWithAnimation();
            }
            PrescriptionCache.Companion.setBitmap(null);
        } catch (Exception ex) {
            closeWithAnimation();
        }
    }

    /**
     * For each pinned marker, looks for a child of imageContainer with the same string form; if
     * one matches, its non-empty EditText text becomes the pin's value, and if none matches the
     * marker was removed and its pin is dropped. Empty text leaves any earlier value in place.
     * Removal goes through the iterator so the key set can shrink while it is walked.
     */
    private void syncQuantityValues(RelativeLayout imageContainer) {
        try {
            for (Iterator<View> keyIterator = pinCoordinates.keySet().iterator(); keyIterator.hasNext(); ) {
                View key = keyIterator.next();
                boolean found = false;
                for (int i = 0; i < imageContainer.getChildCount(); i++) {
                    ViewGroup childView = (ViewGroup) imageContainer.getChildAt(i);
                    if (("" + key).equals("" + childView)) {
                        try {
                            // The EditText sits at child 0 of child 0 of child 0 of the marker,
                            // the same path commitPendingEntries walks, so the marker layouts must
                            // keep that nesting.
                            String enteredQty= ((EditText) ((ViewGroup) ((ViewGroup) childView.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString();
                            if(!enteredQty.equals("")){
                                pinCoordinates.get(key).setValue(enteredQty);
                            }
                        } catch (Exception ex) {

                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    keyIterator.remove();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Measures the ImageView as laid out and sets scaleX and scaleY to bitmap size divided by
     * displayed size; a 3000 by 4500 bitmap shown at 1000 by 1500 gives 3.0 on both axes. It is
     * called from the first tap, when the view already has a size.
     */
    private void computeScale(double originalImageWidth, double originalImageHeight) {
        try {
            imageHeight = capturedImage.getHeight();
            imageWidth = capturedImage.getWidth();
        } catch (Exception ex) {
            return;
        }
        double temp1 = (originalImageWidth / (double) imageWidth);
        try {
            scaleX = temp1;
            temp1 = (originalImageHeight / (double) imageHeight);
        } catch (Exception ex) {

        }
        try {
            scaleY = temp1;
        } catch (Exception ex) {

        }
    }

    /**
     * Converts the fixed dp sizes to pixels for this screen's density and truncates them; at
     * density 2.0, 85 dp becomes 170 px and 25 dp becomes 50 px. handleTap and storePinCoordinates
     * depend on these, and loadPhoto sets them during onCreate, before any tap can arrive.
     */
    private void initPixelSizes() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        boxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85.0f, metrics);
        boxWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0f, metrics);
        aboveOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, metrics);
        qtyOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105.0f, metrics);
        belowOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122.0f, metrics);
        rightOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108.0f, metrics);
        pinSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55.0f, metrics);
        pinOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, metrics);
    }

    /**
     * Finishes without setting a result of its own, so unless finishWithSelection set RESULT_OK
     * first the caller gets the default cancelled result; the exit plays slide_right with no enter
     * animation.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.slide_right);
    }

    /**
     * Hides the soft keyboard through the window token of quantityEditText; any exception is
     * swallowed so callers carry on.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(quantityEditText
                    .getWindowToken(), 0);

        } catch (Exception ex) {

        }
    }

    /**
     * Sets the top bar to a back arrow and a Done label, binds the image, container and message
     * views, attaches the touch listener and runs the first-visit tutorial. It must run before
     * loadPhoto, which uses capturedImage.
     */
    private void setupViews() {
        findViewById(R.id.topbar_left_button).setVisibility(View.VISIBLE);
        findViewById(R.id.image_left).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.image_left)).setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_left));
        findViewById(R.id.image_left).setVisibility(View.VISIBLE);


        findViewById(R.id.topbar_right_button).setVisibility(View.VISIBLE);
        findViewById(R.id.image_right).setVisibility(View.GONE);
        findViewById(R.id.done_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.done_right)).setText(getResources().getText(R.string.done));

        ((TextView) findViewById(R.id.respective_title)).setText(getResources().getText(R.string.prescription));

        capturedImage = (ImageView) findViewById(R.id.capturedImageView);
        imageContainer = (RelativeLayout) findViewById(R.id.capturedImageViewRL);
        messageText = (TextView) findViewById(R.id.textViewMessage);
        messageText.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

        setupTouchListener();
        // The tutorial shows on each visit until onTargetClick saves the flag; onTargetCancel only logs.
        if(!SharedUtils.getBoolean(this, "show_prescription_tutorial")) {

            CleverTapUtil.getInstance(this).tutorial("Select from prescription","show",null,null,null);
            // The tutorial text comes from the Firebase Remote Config key
            // select_prescription_markers_tutorial rather than from app resources.
            TapTarget tutorialView = TapTarget.forView(findViewById(R.id.tutorial_view_bg), FirebaseRemoteConfig.getInstance().getString("select_prescription_markers_tutorial"));

            tutorialView.outerCircleColor(R.color.colorAccent2);
            tutorialView.outerCircleAlpha(0.95f);
            tutorialView.targetCircleColor(R.color.white);
            tutorialView.titleTextSize(20);
            tutorialView.titleTextColor(R.color.white);
            tutorialView.textTypeface(((MyraApplication) getApplication()).getAppTypeface());
            tutorialView.dimColor(R.color.black);
            tutorialView.drawShadow(true);
            tutorialView.cancelable(false);
            tutorialView.tintTarget(false);


            TapTargetView.showFor(this, tutorialView, new TapTargetView.Listener() {

                @Override
                public void onTargetCancel(TapTargetView view) {
                    super.onTargetCancel(view);
                    CleverTapUtil.getInstance(activityContext).tutorial("Select from prescription","dismiss",null,null,null);

                }

                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    SharedUtils.saveBoolean(activityContext,true,"show_prescription_tutorial");
                    // Hides the backdrop view that served as the tutorial's target once the user
                    // has tapped it.
                    findViewById(R.id.tutorial_view_bg).setVisibility(View.GONE);
                    CleverTapUtil.getInstance(activityContext).tutorial("Select from prescription","success",null,null,null);

                }


            });
        }else {
            findViewById(R.id.tutorial_view_bg).setVisibility(View.GONE);
        }

    }

    /**
     * While any marker is open, a tap only commits it. Otherwise the rounded-up tap is tested in
     * order: plain when boxWidthPx fits to its left and boxHeightPx below it, above-right when it
     * is at least rightOffsetPx from the left and within belowOffsetPx of the bottom, above when
     * at least aboveOffsetPx from the top, else below. At density 2.0 on a 1200 px tall image, a
     * tap at (500, 300) gives a plain marker at margins (235, 245).
     */
    private void handleTap(float x, float y, RelativeLayout imageContainer) {
        int xIndex;
        int yIndex;
        try {
            if (plainQtyViews.size() > 0 || aboveQtyViews.size() > 0 || belowQtyViews.size()>0 || aboveRightQtyViews.size()>0) {
                commitPendingEntries(imageContainer, false,false,false,false);
            } else {
                xIndex = (int) Math.ceil(x);
                yIndex = (int) Math.ceil(y);
                if (boxWidthPx <= xIndex && (boxHeightPx + yIndex) <= imageHeight) {
                    addQtyView(xIndex - qtyOffsetPx - pinSizePx / 2, yIndex - pinSizePx / 2, imageContainer, xIndex, yIndex);
                } else if (rightOffsetPx <= xIndex && (imageHeight - yIndex) <= belowOffsetPx) {
                    // At density 2.0 with imageHeight 1200, a tap at (250, 1100) fails the plain
                    // test since 250 is under 320, passes here with 216 <= 250 and 100 <= 244, and
                    // gets margins 250 - 216 + 55 = 89 and 1100 - 244 + 55 = 911.
                    addAboveRightQtyView(xIndex - rightOffsetPx + pinSizePx / 2, yIndex - belowOffsetPx + pinSizePx / 2, imageContainer, xIndex, yIndex);
                } else if (aboveOffsetPx <= yIndex) {
                    addAboveQtyView(xIndex - pinSizePx / 2, yIndex - aboveOffsetPx + pinSizePx / 2, imageContainer, xIndex, yIndex);
                } else if (aboveOffsetPx >yIndex){
                    addBelowQtyView(xIndex - pinSizePx / 2, yIndex - pinSizePx / 2, imageContainer, xIndex, yIndex);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Guards against double presses: the time is recorded on every call, and the activity reports
     * RESULT_OK and closes only when more than 1000 ms passed since the previous call. A second
     * press 400 ms after the first is ignored and also restarts the window.
     */
    private void finishWithSelection() {
        try {

            long now = System.currentTimeMillis();
            long gap = now - lastTapTime;
            lastTapTime = now;
            if(gap>1000) {
                CleverTapUtil.getInstance(this).photoDeliveryType("select from the prescription");
                setResult(Activity.RESULT_OK);
                closeWithAnimation();
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Handles only ACTION_DOWN; measuring on the first one fills imageHeight, so the zero check
     * does not measure again on later taps.
     */
    private void setupTouchListener() {
        capturedImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (imageHeight == 0) {
                        // The bitmap's own pixel size is the original size that taps are scaled up
                        // to.
                        computeScale((double) photoBitmap.getWidth(), (double) photoBitmap.getHeight());
                    }
                    float touchX = motionEvent.getX();
                    float touchY = motionEvent.getY();
                    handleTap(touchX, touchY, imageContainer);
                }
                return false;
            }
        });
    }

    /**
     * Closes the editor of the head marker in each of the four pending lists in turn: a non-empty
     * quantity is copied into the marker's display TextView and shown, while an empty one either
     * hides the editor or, if that kind's remove flag is set, removes the marker. Each list is
     * cleared afterwards, and each block has its own try so one failure does not stop the rest.
     */
    private void commitPendingEntries(RelativeLayout imageContainer, boolean doRemove, boolean doRemoveAbove, boolean doRemoveBelow, boolean doRemoveAboveRight) {
        try {
            if (plainQtyViews.size() > 0) {
                ViewGroup prescriptionQtyRL = (ViewGroup) plainQtyViews.get(0);
                // Marker layout relied on here: child 0 is a group whose child 0 holds the
                // EditText at index 0 and whose child 1 is the TextView showing the committed
                // quantity.
                ViewGroup questionTV_qtyLL = (ViewGroup) prescriptionQtyRL.getChildAt(0);
                ViewGroup enterQty_EditText_RL = (ViewGroup) questionTV_qtyLL.getChildAt(0);
                EditText quantityEditText = ((EditText) enterQty_EditText_RL.getChildAt(0));
                String quantityText = quantityEditText.getText().toString();
                if (quantityText.equals("")) {
                    if (doRemove) {
                        // Only the view is removed here; its pin is dropped by syncQuantityValues
                        // at the end of this method.
                        imageContainer.removeView(prescriptionQtyRL);
                    } else {
                        enterQty_EditText_RL.setVisibility(View.GONE);
                    }
                } else {
                    enterQty_EditText_RL.setVisibility(View.GONE);
                    ((TextView)questionTV_qtyLL.getChildAt(1)).setText(quantityText);
                    questionTV_qtyLL.getChildAt(1).setVisibility(View.VISIBLE);
                }
                plainQtyViews.clear();
            }
        } catch (Exception ex) {

        }
        try{
            if (aboveQtyViews.size() > 0) {
                ViewGroup prescriptionQtyRL = (ViewGroup) aboveQtyViews.get(0);
                ViewGroup questionTV_qtyLL = (ViewGroup) prescriptionQtyRL.getChildAt(0);
                ViewGroup enterQty_EditText_RL = (ViewGroup) questionTV_qtyLL.getChildAt(0);
                EditText quantityEditText = ((EditText) enterQty_EditText_RL.getChildAt(0));
                String quantityText = quantityEditText.getText().toString();
                if (quantityText.equals("")) {
                    if (doRemoveAbove) {
                        imageContainer.removeView(prescriptionQtyRL);
                    } else {
                        enterQty_EditText_RL.setVisibility(View.GONE);
                    }
                } else {
                    enterQty_EditText_RL.setVisibility(View.GONE);
                    ((TextView)questionTV_qtyLL.getChildAt(1)).setText(quantityText);
                    questionTV_qtyLL.getChildAt(1).setVisibility(View.VISIBLE);
                }
                aboveQtyViews.clear();
            }
        } catch (Exception ex) {

        }
        try{
            if (belowQtyViews.size() > 0) {
                ViewGroup prescriptionQtyRL = (ViewGroup) belowQtyViews.get(0);
                ViewGroup questionTV_qtyLL = (ViewGroup) prescriptionQtyRL.getChildAt(0);
                ViewGroup enterQty_EditText_RL = (ViewGroup) questionTV_qtyLL.getChildAt(0);
                EditText quantityEditText = ((EditText) enterQty_EditText_RL.getChildAt(0));
                String quantityText = quantityEditText.getText().toString();
                if (quantityText.equals("")) {
                    if (doRemoveBelow) {
                        imageContainer.removeView(prescriptionQtyRL);
                    } else {
                        enterQty_EditText_RL.setVisibility(View.GONE);
                    }
                } else {
                    enterQty_EditText_RL.setVisibility(View.GONE);
                    ((TextView)questionTV_qtyLL.getChildAt(1)).setText(quantityText);
                    questionTV_qtyLL.getChildAt(1).setVisibility(View.VISIBLE);
                }
                belowQtyViews.clear();
            }
        } catch (Exception ex) {

        }
        try{
            if (aboveRightQtyViews.size() > 0) {
                ViewGroup prescriptionQtyRL = (ViewGroup) aboveRightQtyViews.get(0);
                ViewGroup questionTV_qtyLL = (ViewGroup) prescriptionQtyRL.getChildAt(0);
                ViewGroup enterQty_EditText_RL = (ViewGroup) questionTV_qtyLL.getChildAt(0);
                EditText quantityEditText = ((EditText) enterQty_EditText_RL.getChildAt(0));
                String quantityText = quantityEditText.getText().toString();
                if (quantityText.equals("")) {
                    if (doRemoveAboveRight) {
                        imageContainer.removeView(prescriptionQtyRL);
                    } else {
                        enterQty_EditText_RL.setVisibility(View.GONE);
                    }
                } else {
                    enterQty_EditText_RL.setVisibility(View.GONE);
                    ((TextView)questionTV_qtyLL.getChildAt(1)).setText(quantityText);
                    questionTV_qtyLL.getChildAt(1).setVisibility(View.VISIBLE);
                }
                aboveRightQtyViews.clear();
            }
        } catch (Exception ex) {

        }
        // Must follow the four blocks so removed markers are pruned and freshly committed text is
        // copied before the map is read; updateClearAllButton likewise sees the child count after
        // any removal.
        syncQuantityValues(imageContainer);
        hideKeyboard();
        updateClearAllButton();
    }

    /**
     * Acts only while the label reads Clear All, as set by updateClearAllButton; it then asks for
     * confirmation and clears every marker on yes, while no just dismisses the dialog.
     */
    public void clearAllButton(View v) {
        try {
            if (messageText.getText().toString().equalsIgnoreCase("Clear All")) {
                AlertDialog dialog = CommonMethod.showAlertDialogue(activityContext);
                dialog.setMessage(getResources().getText(R.string.are_you_sure_clear));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearSelections(imageContainer);
                    }

                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
                dialog.show();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public Typeface mSetTypeFace(String mFontType) {
        // Loads the named font from the app's assets through TypeFaceHandler.
        return TypeFaceHandler.setTypeFace(getAssets(), mFontType);
    }

    @Override
    public void onBackPressed() {
        // Leaves without setting a result, the same as the left top-bar button.
        closeWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specify_quantity_on_prescription);

        // Assigned before setupViews because the tutorial listeners it registers use
        // activityContext, and setupViews runs before loadPhoto because loadPhoto needs
        // capturedImage.
        activityContext = this;
        setupViews();
        loadPhoto();
    }

    public void topBarLeftButton(View view) {
        closeWithAnimation();
    }

    /**
     * With at least one marker, commits any open editor, publishes pinCoordinates to
     * PrescriptionCache and finishes through the double-press guard. One commit call handles all
     * four lists, so only the first matching check here does work and the rest find their lists
     * empty. Markers left without a quantity stay in the container, so their pins are published
     * with no value set by this screen.
     */
    public void topBarRightButton(View view) {
        if(imageContainer.getChildCount()>0){
            if(plainQtyViews.size()>0){
                commitPendingEntries(imageContainer,false,false,false,false);
            }
            if(aboveQtyViews.size()>0){
                commitPendingEntries(imageContainer,false,false,false,false);
            }
            if(belowQtyViews.size()>0){
                commitPendingEntries(imageContainer,false,false,false,false);
            }
            if(aboveRightQtyViews.size()>0){
                commitPendingEntries(imageContainer,false,false,false,false);
            }
            try {
                PrescriptionCache.Companion.setPinCoordinates(pinCoordinates);
            }catch (Exception ex){

            }
            finishWithSelection();
        }else{
            // With no markers placed, shows a notice whose OK button resets the screen through
            // clearSelections.
            AlertDialog dialog=CommonMethod.showAlertDialogue(activityContext);
            dialog.setMessage(getResources().getText(R.string.you_have_not_selectedanyitems));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearSelections(imageContainer);
                }
            });
            try {
                dialog.show();
            }catch(Exception ex){

            }
        }
    }
}
