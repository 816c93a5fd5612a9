/*
 * Inflates a bar layout into itself and offers setters for its price text, item label and the
 * animated background of its button area. expanded starts false and init calls setExpanded(true),
 * so the background transition runs forward once on creation. Later calls to setExpanded run a
 * transition only when the state actually flips.
 */
package com.melrelin.mom.views;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrelin.mom.R;

import java.text.DecimalFormat;

/**
 * This class draw a view in bottom of the screen, to show total item added to cart
 * and total estimated amount in cart
 */
public class CustomBottomCartStatusBarView extends LinearLayout {
    /**
     * Tracks which end of the TransitionDrawable is shown; setExpanded compares against it to
     * avoid repeating a transition.
     */
    boolean expanded = false;

    public CustomBottomCartStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBottomCartStatusBarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.custom_bottom_cart_status_bar, this);
        setExpanded(true);
    }

    public void setExpanded(boolean expanded) {
        RelativeLayout rl = this.findViewById(R.id.button);
        // The button's background must be a TransitionDrawable or this cast fails.
        TransitionDrawable transD = (TransitionDrawable) rl.getBackground();
        if (expanded != this.expanded) {
            if (expanded)
                transD.startTransition(300);
            else transD.reverseTransition(300);
        }
        this.expanded = expanded;
    }

    public void updateEstimate(boolean estimatedPriceVisibility, double estimated_price, String text) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Exactly zero shows a bare 0; any other amount uses two decimals, so 12.5 becomes 12.50,
        // after the rs string and a space.
        if (estimated_price == 0.00) {
            ((TextView) findViewById(R.id.tv_estimated_price)).setText(getContext().getResources().getString(R.string.rs) + " 0");
        } else {
            ((TextView) findViewById(R.id.tv_estimated_price)).setText(getContext().getResources().getString(R.string.rs) + " " + df.format(estimated_price));
        }
        ((TextView) findViewById(R.id.tv_total_item)).setText(text);

        if (estimatedPriceVisibility) {
            findViewById(R.id.estimated_price_RL).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.estimated_price_RL).setVisibility(GONE);
        }
    }

    public void setEstimatedPriceVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.estimated_price_RL).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.estimated_price_RL).setVisibility(GONE);
        }
    }

    public void setButtonLabel(String txt) {
        ((TextView) findViewById(R.id.tv_total_item)).setText(txt);
    }

    /**
     * Counts above 1 get the plural; 0, 1 and negative counts get the singular.
     */
    public static String getItemWord(int total) {
        String itemWord = "Item";
        if (total > 1)
            itemWord = "Items";

        return itemWord;
    }
}
