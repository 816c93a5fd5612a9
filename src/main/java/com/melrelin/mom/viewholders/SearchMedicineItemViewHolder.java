package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Row holder for a medicine search result; every annotated field is non-null once the constructor
 * returns.
 */
public class SearchMedicineItemViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public ImageView arrowImageView;
    @BindView
    public View bottomLine;
    @BindView
    public LinearLayout discontinuedBannedLL;
    @BindView
    public TextView discontinuedBannedNewPrice;
    @BindView
    public TextView discontinuedBannedTextView;
    @BindView
    public TextView discount;
    @BindView
    public LinearLayout discountLL;
    @BindView
    public ImageView imageViewItem;
    @BindView
    public ImageView imageViewNeedPrescription;
    @BindView
    public LinearLayout itemLL;
    @BindView
    public LinearLayout llRemoveAndQuantityContainer;
    @BindView
    public TextView newPrice;
    @BindView
    public TextView oldPrice;
    @BindView
    public RelativeLayout packingQuantityAlertRL;
    @BindView
    public TextView packingQuantityAlertTextView;
    @BindView
    public RelativeLayout priceAndUpdatingPriceRL;
    @BindView
    public LinearLayout priceLL;
    @BindView
    public RelativeLayout quantityAlertRL;
    @BindView
    public RelativeLayout rlAddAndAddingContainer;
    @BindView
    public RelativeLayout rlRemove;
    @BindView
    public RelativeLayout substitutesRL;
    @BindView
    public TextView textViewDiscontinuedBannedItemName;
    @BindView
    public TextView textViewMedicineName;
    @BindView
    public TextView textViewMenufacturer;
    @BindView
    public TextView tvAddToCart;
    @BindView
    public TextView tvAddingItem;
    @BindView
    public TextView tvPackingQuantity;
    @BindView
    public TextView tvQuantity;
    @BindView
    public TextView updatingPrice;
    @BindView
    public View viewBottomItemDivider;
    @BindView
    public View viewTopItemDivider;

    /**
     * The layout passed in must contain all thirty-one ids bound in
     * SearchMedicineItemViewHolder_ViewBinding, or construction throws.
     */
    public SearchMedicineItemViewHolder(View view) {
        super(view);
        // The returned Unbinder is not kept, so these fields stay set for the life of the holder.
        ButterKnife.bind(this, view);
    }
}
