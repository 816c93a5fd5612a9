/*
 * Renders a Medicine into a cart row and records quantity or packet changes back on the Medicine.
 * bindMedicine resets shared views, picks the add, adding or added controls from the medicine's
 * flags and derives the displayed quantity. It then fills either a call-back row for extended
 * items or the prices, packing label and discount from the matching allowed quantity type, and
 * attaches the remove, quantity and label click listeners. updateQuantityAndPacket only edits the
 * Medicine, so the row changes on screen only when bindMedicine runs again. It is a plain class,
 * bound by ButterKnife in its constructor.
 */
package com.melrelin.mom.viewholders;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrelin.mom.R;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CommonMethods;

import java.util.Locale;

public class CartMedicineViewHolder {
    @BindView(R.id.viewTopItemDivider)
    public View viewTopItemDivider;
    @BindView(R.id.discontinuedBannedLL)
    public LinearLayout discontinuedBannedLL;
    @BindView(R.id.textViewDiscontinuedBannedItemName)
    public TextView textViewDiscontinuedBannedItemName;
    @BindView(R.id.discontinuedBannedNewPrice)
    public TextView discontinuedBannedNewPrice;
    @BindView(R.id.substitutesRL)
    public RelativeLayout substitutesRL;
    @BindView(R.id.imageViewNeedPrescription)
    public ImageView imageViewNeedPrescription;
    @BindView(R.id.itemLL)
    public LinearLayout itemLL;
    @BindView(R.id.textViewMenufacturer)
    public TextView textViewMenufacturer;
    @BindView(R.id.textViewMedicineName)
    public TextView textViewMedicineName;
    @BindView(R.id.priceAndUpdatingPriceRL)
    public RelativeLayout priceAndUpdatingPriceRL;
    @BindView(R.id.priceLL)
    public LinearLayout priceLL;
    @BindView(R.id.updatingPrice)
    public TextView updatingPrice;
    @BindView(R.id.newPrice)
    public TextView newPrice;
    @BindView(R.id.discountLL)
    public LinearLayout discountLL;
    @BindView(R.id.discount)
    public TextView discount;
    @BindView(R.id.oldPrice)
    public TextView oldPrice;
    @BindView(R.id.packingQuantityAlertRL)
    public RelativeLayout packingQuantityAlertRL;
    @BindView(R.id.packingQuantityAlertTextView)
    public TextView packingQuantityAlertTextView;
    @BindView(R.id.packingQuantity)
    public TextView tvPackingQuantity;
    @BindView(R.id.addAndAddingRL)
    public RelativeLayout rlAddAndAddingContainer;
    @BindView(R.id.addingItem)
    public TextView tvAddingItem;
    @BindView(R.id.add_to_cart_button)
    public TextView tvAddToCart;
    @BindView(R.id.removeAndQuantityLL)
    public LinearLayout llRemoveAndQuantityContainer;
    @BindView(R.id.quantityAlertRL)
    public RelativeLayout quantityAlertRL;
    @BindView(R.id.arrowImageView)
    public ImageView arrowImageView;
    @BindView(R.id.quantityAlertTextView)
    public TextView tvQuantity;
    @BindView(R.id.bottomLine)
    public View bottomLine;
    @BindView(R.id.viewBottomItemDivider)
    public View viewBottomItemDivider;
    @BindView(R.id.removeRL)
    public RelativeLayout rlRemove;
    @BindView(R.id.imageViewItem)
    public ImageView imageViewItem;
    /**
     * Set from the argument of each bindMedicine call; null until the first bind.
     */
    Activity activity;

    public CartMedicineViewHolder(View itemView) {
        // Fills every @BindView field from itemView; a missing or wrongly typed view fails here,
        // before any bind.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Needs a non-null activity for resource lookups, and a medicine whose show_quantity_type,
     * packet_display_type and mAllowedQuantityTypes are non-null, since each is dereferenced
     * without a check. It also writes back to the medicine: an empty packet_display_type is
     * replaced by the first allowed type's label.
     */
    public void bindMedicine(Activity activity, Medicine medicine) {
        this.activity = activity;

        // These resets run first on every bind, so a row bound again does not keep visibility set
        // for an earlier medicine.
        viewTopItemDivider.setVisibility(View.GONE);
        discontinuedBannedLL.setVisibility(View.GONE);
        bottomLine.setVisibility(View.VISIBLE);
        viewBottomItemDivider.setVisibility(View.GONE);
        substitutesRL.setVisibility(View.GONE);
        // OR-ing the strike-through flag into the existing flags is harmless when the row is bound
        // repeatedly.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        imageViewItem.setVisibility(View.INVISIBLE);


        // While an add or remove is in progress only the progress text shows. isAdding takes
        // precedence when both flags are true.
        if (medicine.isAdding || medicine.isRemoving) {
            llRemoveAndQuantityContainer.setVisibility(View.INVISIBLE);
            tvAddToCart.setVisibility(View.INVISIBLE);
            rlAddAndAddingContainer.setVisibility(View.VISIBLE);
            tvAddingItem.setVisibility(View.VISIBLE);
            if (medicine.isAdding)
                tvAddingItem.setText("Adding...");
            else
                tvAddingItem.setText("Removing...");
        } else {
            tvAddingItem.setVisibility(View.INVISIBLE);
            // Once the item is added, the quantity and remove controls replace the add button;
            // otherwise the add button shows inside the add container.
            if (medicine.isItemAddedToCart) {
                llRemoveAndQuantityContainer.setVisibility(View.VISIBLE);
                rlAddAndAddingContainer.setVisibility(View.INVISIBLE);
            } else {
                llRemoveAndQuantityContainer.setVisibility(View.INVISIBLE);
                tvAddToCart.setVisibility(View.VISIBLE);
                rlAddAndAddingContainer.setVisibility(View.VISIBLE);
            }
        }
        // Plain quantity unless the medicine is shown in another quantity type, then the normalized one
        long correctQuantity;
        // Example: show_quantity_type "" or "QUANTITY" reads quantity, while any other value, such
        // as "strip", reads mNormalizedQuantity.
        if (medicine.show_quantity_type.equals("") || medicine.show_quantity_type.equalsIgnoreCase("quantity")) {
            correctQuantity = medicine.quantity;
        } else {
            correctQuantity = medicine.mNormalizedQuantity;
        }

        // A zero quantity is shown as 1, and the same 1 multiplies the prices below, so a row with
        // quantity 0 is priced as one unit.
        if (correctQuantity == 0) {
            correctQuantity = 1;
        }
        String quantity = "" + correctQuantity;
        this.tvQuantity.setText(quantity);
        // While a packet change is pending the quantity box uses light_gray1 text, the lightgray
        // background and the light arrows; clickability at the end of the bind follows the same
        // flag.
        this.tvQuantity.setTextColor(activity.getResources().getColor(medicine.isPacketChanging ? R.color.light_gray1 : R.color.myraDarkTextColor));
        this.quantityAlertRL.setBackground(activity.getResources().getDrawable(medicine.isPacketChanging ? R.drawable.cornerlayout_lightgray : R.drawable.cornerlayout_gray));
        this.arrowImageView.setImageResource(medicine.isPacketChanging ? R.drawable.arrows_quantity_light : R.drawable.arrows_quantity);

        // Extended items show the name and the receive_a_call_back text, with price, packing label
        // and manufacturer hidden; discountLL and itemLL are not changed on this path.
        if (medicine.isExtendedItem) {
            this.textViewMedicineName.setText(medicine.mFormattedName);
            this.packingQuantityAlertRL.setVisibility(View.GONE);
            this.substitutesRL.setVisibility(View.GONE);
            this.discontinuedBannedLL.setVisibility(View.GONE);
            this.priceAndUpdatingPriceRL.setVisibility(View.GONE);
            this.textViewMenufacturer.setVisibility(View.GONE);
            this.tvPackingQuantity.setText(activity.getResources().getString(R.string.receive_a_call_back));
            this.tvPackingQuantity.setVisibility(View.VISIBLE);
        } else {

            this.priceAndUpdatingPriceRL.setVisibility(View.VISIBLE);
            String labelTitle = medicine.packet_display_type;
            // Prices stay 0 when no allowed type matches or a packet change is pending, which
            // blanks both price texts below.
            double price = 0;
            double priceDiscounted = 0;
            double discountPercent = 0;

            // Example: correctQuantity 3 times a parsed mPriceDiscounted of 12.5 gives 37.5.
            // Locale.ENGLISH formats it as "37.50", so the decimal separator is always a dot
            // before CommonMethods.parseDouble receives it.
            if (medicine.mAllowedQuantityTypes.size() > 0 && labelTitle.equals("")) {
                // No packet chosen yet: fall back to the first allowed quantity type
                if (!medicine.isPacketChanging) {
                    priceDiscounted = CommonMethods.parseDouble(String.format(Locale.ENGLISH, "%.2f", correctQuantity * CommonMethods.parseDouble(medicine.mAllowedQuantityTypes.get(0).mPriceDiscounted)));
                    price = CommonMethods.parseDouble(String.format(Locale.ENGLISH, "%.2f", correctQuantity * CommonMethods.parseDouble(medicine.mAllowedQuantityTypes.get(0).mPrice)));
                }
                discountPercent = medicine.mAllowedQuantityTypes.get(0).mDiscount;
                labelTitle = medicine.mAllowedQuantityTypes.get(0).mLabelFormattedFull;
                // Writing the label back to the medicine means later binds skip this branch and
                // look the label up in the loop instead.
                medicine.packet_display_type = labelTitle;

            } else {
                // Compares the stored label with each type's mLabelFormattedFull, ignoring case,
                // and stops at the first match. With no match or an empty list, the discount and
                // both prices remain 0.
                for (int index = 0; index < medicine.mAllowedQuantityTypes.size(); index++) {
                    if (medicine.mAllowedQuantityTypes.get(index).mLabelFormattedFull.equalsIgnoreCase(labelTitle)) {
                        discountPercent = medicine.mAllowedQuantityTypes.get(index).mDiscount;
                        if (!medicine.isPacketChanging) {
                            priceDiscounted = CommonMethods.parseDouble(String.format(Locale.ENGLISH, "%.2f", correctQuantity * CommonMethods.parseDouble(medicine.mAllowedQuantityTypes.get(index).mPriceDiscounted)));
                            price = CommonMethods.parseDouble(String.format(Locale.ENGLISH, "%.2f", correctQuantity * CommonMethods.parseDouble(medicine.mAllowedQuantityTypes.get(index).mPrice)));
                        }
                        break;
                    }
                }
            }

            // A pending packet change hides the price row and shows the updatingPrice text in its
            // place.
            if (medicine.isPacketChanging) {
                this.priceLL.setVisibility(View.INVISIBLE);
                this.updatingPrice.setVisibility(View.VISIBLE);
            } else {
                // A zero price shows as empty text. Otherwise the text is the rs string, a space
                // and the double in Java string form, so 37.5 appears as "37.5", not "37.50".
                if (priceDiscounted == 0) {
                    this.newPrice.setText("");
                } else {
                    this.newPrice.setText(activity.getResources().getString(R.string.rs) + " " + priceDiscounted);
                }

                if (price == 0) {
                    this.oldPrice.setText("");
                } else {
                    this.oldPrice.setText(activity.getResources().getString(R.string.rs) + " " + price);
                }

                this.priceLL.setVisibility(View.VISIBLE);
                this.updatingPrice.setVisibility(View.GONE);
            }

            // The packet label replaces the packing text only when the label is non-empty and the
            // number of allowed types is not exactly 1. With an empty label or a single type,
            // "Packing: " plus mPackingQuantity shows instead.
            if (!labelTitle.equalsIgnoreCase("") && medicine.mAllowedQuantityTypes.size() != 1) {
                tvPackingQuantity.setVisibility(View.GONE);
                this.packingQuantityAlertTextView.setText(labelTitle);
                this.packingQuantityAlertRL.setVisibility(View.VISIBLE);
            } else {
                this.packingQuantityAlertRL.setVisibility(View.INVISIBLE);
                String packingQuantity = "Packing: " + medicine.mPackingQuantity;
                tvPackingQuantity.setText(packingQuantity);
                tvPackingQuantity.setVisibility(View.VISIBLE);
            }


            this.textViewMedicineName.setText(medicine.mFormattedName);
            this.textViewMenufacturer.setText(medicine.mManufacturerName);

            this.itemLL.setVisibility(View.VISIBLE);
            this.substitutesRL.setVisibility(View.GONE);
            this.discontinuedBannedLL.setVisibility(View.GONE);
            // The discount text joins the double with the percentage_off string, so a discount of
            // 10 reads "10.0" followed by that string.
            if (discountPercent == 0) {
                this.discountLL.setVisibility(View.GONE);
            } else {
                String test = discountPercent + activity.getResources().getString(R.string.percentage_off);
                this.discount.setText(test);
                this.discountLL.setVisibility(View.VISIBLE);
            }

            this.textViewMenufacturer.setVisibility(View.VISIBLE);

        }
        // Only clickability changes here; it is set again after the quantity listener is attached
        // below, because attaching a listener makes the view clickable.
        if (medicine.isPacketChanging) {
            this.quantityAlertRL.setClickable(false);
        } else {
            this.quantityAlertRL.setClickable(true);
        }
        // Each bind creates new listeners holding this holder, the activity and the current
        // medicine, replacing those set by any earlier bind of the row.
        this.rlRemove.setOnClickListener(new CartMedicineRemoveClickListener(this, activity, medicine));
        this.quantityAlertRL.setOnClickListener(new CartMedicineQuantityClickListener(this, activity, medicine));
        this.quantityAlertRL.setClickable(!medicine.isPacketChanging);
        packingQuantityAlertRL.setOnClickListener(new CartMedicineLabelClickListener(this, activity, medicine));
    }

    /**
     * Records a new quantity or a pending packet type on the medicine without touching any view. A
     * quantity goes into the same field bindMedicine reads, quantity or mNormalizedQuantity
     * depending on show_quantity_type. A packet change sets packet_display_type and
     * isPacketChanging and ignores newQuantity.
     */
    final void updateQuantityAndPacket(Medicine medicine, int newQuantity, boolean isPacketChangingNew, String newPacketType) {

        long quantity;
        String packetType = medicine.packet_display_type;
        String showQuantityTYpe = medicine.show_quantity_type;

        if (showQuantityTYpe.equals("") || showQuantityTYpe.equalsIgnoreCase("quantity")) {
            quantity = medicine.quantity;
        } else {
            quantity = medicine.mNormalizedQuantity;
        }

        // Example: mNormalizedQuantity 2, newQuantity 2 and no packet change return here, leaving
        // isPacketChanging as it was. The comparison widens the int newQuantity to long.
        if (quantity == newQuantity && !isPacketChangingNew) {
            return;
        }


        if (isPacketChangingNew) {
            medicine.packet_display_type = newPacketType;
            medicine.isPacketChanging = true;
        } else {
            // A quantity update clears the pending packet flag, so the next bind shows prices
            // again.
            medicine.isPacketChanging = false;
            if (showQuantityTYpe.equals("") || showQuantityTYpe.equalsIgnoreCase("quantity")) {
                medicine.quantity = newQuantity;
            } else {
                medicine.mNormalizedQuantity = newQuantity;
            }
        }

    }
}
