/*
 * Holds the views of one medicine row in search results. The views fall into groups by id:
 * discontinued and banned notices, prices and discount, packing-quantity and quantity alerts, and
 * add-to-cart and remove controls. The constructor hands the row to ButterKnife, which fills every
 * @BindView field before returning, and callers then read the public fields directly. Some field
 * names differ from their ids, so check the @BindView annotation before matching a field to the
 * layout.
 */
package com.melrelin.mom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchMedicineItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.arrowImageView)
    public ImageView arrowImageView;
    /**
     * Typed View, so any view class under id bottomLine is accepted.
     */
    @BindView(R.id.bottomLine)
    public View bottomLine;
    @BindView(R.id.discontinuedBannedLL)
    public LinearLayout discontinuedBannedLL;
    @BindView(R.id.discontinuedBannedNewPrice)
    public TextView discontinuedBannedNewPrice;
    @BindView(R.id.discontinuedBannedTextView)
    public TextView discontinuedBannedTextView;
    @BindView(R.id.discount)
    public TextView discount;
    @BindView(R.id.discountLL)
    public LinearLayout discountLL;
    @BindView(R.id.imageViewItem)
    public ImageView imageViewItem;
    @BindView(R.id.imageViewNeedPrescription)
    public ImageView imageViewNeedPrescription;
    @BindView(R.id.itemLL)
    public LinearLayout itemLL;
    /**
     * The field name does not follow the id removeAndQuantityLL; the annotation decides which view
     * is bound.
     */
    @BindView(R.id.removeAndQuantityLL)
    public LinearLayout llRemoveAndQuantityContainer;
    @BindView(R.id.newPrice)
    public TextView newPrice;
    @BindView(R.id.oldPrice)
    public TextView oldPrice;
    @BindView(R.id.packingQuantityAlertRL)
    public RelativeLayout packingQuantityAlertRL;
    @BindView(R.id.packingQuantityAlertTextView)
    public TextView packingQuantityAlertTextView;
    @BindView(R.id.priceAndUpdatingPriceRL)
    public RelativeLayout priceAndUpdatingPriceRL;
    @BindView(R.id.priceLL)
    public LinearLayout priceLL;
    @BindView(R.id.quantityAlertRL)
    public RelativeLayout quantityAlertRL;
    /**
     * Bound to id addAndAddingRL, not to an id that matches the field name.
     */
    @BindView(R.id.addAndAddingRL)
    public RelativeLayout rlAddAndAddingContainer;
    @BindView(R.id.removeRL)
    public RelativeLayout rlRemove;
    @BindView(R.id.substitutesRL)
    public RelativeLayout substitutesRL;
    @BindView(R.id.textViewDiscontinuedBannedItemName)
    public TextView textViewDiscontinuedBannedItemName;
    @BindView(R.id.textViewMedicineName)
    public TextView textViewMedicineName;
    /**
     * Spelled textViewMenufacturer both here and in the layout id, so both must change together.
     */
    @BindView(R.id.textViewMenufacturer)
    public TextView textViewMenufacturer;
    /**
     * Bound to add_to_cart_button, which is a TextView, not a Button, in this holder's type.
     */
    @BindView(R.id.add_to_cart_button)
    public TextView tvAddToCart;
    @BindView(R.id.addingItem)
    public TextView tvAddingItem;
    @BindView(R.id.packingQuantity)
    public TextView tvPackingQuantity;
    /**
     * Despite its name, this field reads id quantityAlertTextView, the text inside
     * quantityAlertRL.
     */
    @BindView(R.id.quantityAlertTextView)
    public TextView tvQuantity;
    @BindView(R.id.updatingPrice)
    public TextView updatingPrice;
    @BindView(R.id.viewBottomItemDivider)
    public View viewBottomItemDivider;
    @BindView(R.id.viewTopItemDivider)
    public View viewTopItemDivider;

    public SearchMedicineItemViewHolder(View view) {
        super(view);
        // ButterKnife.bind finds SearchMedicineItemViewHolder_ViewBinding and runs its (target,
        // View) constructor, so every field above is set once this returns; the returned Unbinder
        // is discarded here.
        ButterKnife.bind(this, view);
    }
}
