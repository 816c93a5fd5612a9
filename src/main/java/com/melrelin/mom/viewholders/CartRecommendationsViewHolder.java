/*
 * Shows one recommended medicine in a list row: an image, a struck-through full price, a discount
 * badge, the discounted price, the manufacturer, the name and an add button. The constructor binds
 * the views, loads two constraint sets from layout resources and gives the whole row a click
 * listener built on this holder. bindMedicine fills the views for each item, resets the button to
 * its idle look and attaches a new add-button listener that carries the current medicine. The
 * fields are package-private, so the listener classes in this package can reach the views, the
 * constraint sets and the isExpanded flag.
 */
package com.melrelin.mom.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;
import com.melrelin.mom.adapters.CartRecommendationListener;
import com.melrelin.mom.models.AvailabilityLogModel;
import com.melrelin.mom.models.Medicine;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CartRecommendationsViewHolder extends RecyclerView.ViewHolder
{

    /**
     * Must be set before loadConstraints runs, because both ConstraintSet.clone calls and the
     * color lookups in setAddToCartState read resources through it.
     */
    Context context ;

    @BindView(R.id.iv_recom)
    ImageView imgView;

    @BindView(R.id.actual_price)
    TextView mrpTxtView;

    @BindView(R.id.discounted_price)
    TextView discountedPriceTxtView;

    @BindView(R.id.manufacturer_name)
    TextView manufacturerTxtView;

    @BindView(R.id.medicine_name)
    TextView medicineNameTxtView;

    @BindView(R.id.add_to_cart_button)
    TextView addToCartButton;

    @BindView(R.id.discount_circle)
    TextView discountRedCircle;

    @BindView(R.id.cl_recom)
    ConstraintLayout constraintLayout;

    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    /**
     * Each set is filled once per holder in loadConstraints; isExpanded starts false, matching
     * neither set being applied yet.
     */
    ConstraintSet collapsedConstraints = new ConstraintSet();
    ConstraintSet expandedConstraints = new ConstraintSet();
    Boolean isExpanded = false;

    public CartRecommendationsViewHolder(View itemView,Context context)
    {
        super(itemView);
        // Assigned before loadConstraints, which clones through this context; with the two lines
        // swapped, clone would receive null.
        this.context = context;
        ButterKnife.bind(this, itemView);
        loadConstraints();
        itemView.setOnClickListener(new RecommendationsExpandClickListener(this));
    }

    void loadConstraints() {
        expandedConstraints.clone(context, R.layout.item_recommendation_expanded);
        collapsedConstraints.clone(context,R.layout.item_recommendation_collapsed);
    }

    /**
     * Replaces the button's listener on every bind, so a recycled holder's button acts on the
     * medicine it now shows; the log model is rebuilt each time from fixed strings and an empty
     * last value.
     */
    void bindAddToCart(Medicine medicine, CartRecommendationListener listener) {
        AvailabilityLogModel availabilityLogModel = new AvailabilityLogModel("user", "cart", "recommendations", "added", "");
        addToCartButton.setOnClickListener(new RecommendationAddClickListener(this,medicine,availabilityLogModel,listener));
    }

    public void bindMedicine(Medicine medicine, CartRecommendationListener listener) {
        if (medicine.mImageURLs != null && !medicine.mImageURLs.isEmpty()) {
            // Only the first URL is used. With a null or empty list, no image is requested.
            RequestCreator creator = Picasso.with(context).load(medicine.mImageURLs.get(0));
            creator.placeholder(R.drawable.placeholder_product);
            creator.into(imgView);
        }
        // Formats to two decimals, e.g. a total of 120.5 shows "₹ 120.50"; the strike-through flag
        // is OR-ed in, so the view's other paint flags stay set.
        mrpTxtView.setText("₹ "+String.format("%.2f",medicine.getTotalPrice()));
        mrpTxtView.setPaintFlags(mrpTxtView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        int discount = medicine.getDiscount();
        // The newline splits the badge over two lines, e.g. a discount of 15 gives "15%" above
        // "OFF".
        discountRedCircle.setText(discount+"%\nOFF");
        discountedPriceTxtView.setText("₹ "+String.format("%.2f",medicine.getTotalDiscountedPrice()));
        manufacturerTxtView.setText(medicine.mManufacturerName);
        medicineNameTxtView.setText(medicine.mFormattedName);
        // Reset to the idle state because a recycled holder may still show "Adding" from an
        // earlier item.
        setAddToCartState(0);
        bindAddToCart(medicine,listener);
    }


    /**
     * 0 gives the ADD label with the rounded green background; any other value gives gray "Adding"
     * text with the background removed.
     */
    void setAddToCartState(int i)
    {
        if (i == 0)
        {
            addToCartButton.setText("ADD");
            addToCartButton.setBackgroundResource(R.drawable.cart_rounded_corner_green);
            addToCartButton.setTextColor(ContextCompat.getColor(context, R.color.myraDarkOrange));
        }
        else
        {
            addToCartButton.setText("Adding");
            addToCartButton.setBackground(null);
            addToCartButton.setTextColor(ContextCompat.getColor(context, R.color.add_to_cart_gray));
        }
    }
}
