/*
 * Binds medicine search results into RecyclerView rows that show name, manufacturer, quantity,
 * packet type, prices and discount, and reports cart changes to the hosting context. Each bind
 * reads flags on the Medicine objects (isAdding, isRemoving, isItemAddedToCart, isPacketChanging,
 * isExtendedItem, mIsDiscontinued) to decide which views to show. A discontinued medicine's row
 * describes its substitute instead. changePacketDisplayType and updateQuantity change those same
 * Medicine objects, rebind the row with notifyItemChanged, and then call
 * OnFragmentInteractionListener. The Medicine fields are therefore state shared between rendering
 * and the callbacks, and click listeners are rebuilt on every bind with the adapter and row
 * position.
 */
package com.melrelin.mom.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.AllowedQuantityType;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.models.MedicineBase;
import com.melrelin.mom.viewholders.SearchMedicineItemViewHolder;

import java.util.ArrayList;
import java.util.Locale;

public class SearchMedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; rows reflect in-place edits to its Medicine objects after
     * notifyItemChanged.
     */
    ArrayList<Medicine> medicines;
    Context context;
    OnFragmentInteractionListener listener;
    /**
     * The hosting context must implement these callbacks; updateQuantity reports changes through
     * the two quantity callbacks.
     */
    public interface OnFragmentInteractionListener {
        void onItemAddRequested(int position, long itemID, int quantity, String packetType, boolean isExtendedItem, String packetLabel);

        void onItemQuantityChanged(int position, long itemID, int newQuantity, String oldQuantity, String packetType, String oldPacketType);

        void onItemRemoveRequested(long itemID, int position);

        void onExtendedItemQuantityChanged(int position, String oldQuantity, String newQuantity, boolean isPacketChange);
    }

    /**
     * Fails at construction with a RuntimeException when the context does not implement
     * OnFragmentInteractionListener, so later code can use listener without a check.
     */
    public SearchMedicineAdapter(Context context, ArrayList<Medicine> medicines) {
        this.medicines = medicines;
        this.context = context;

        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is a SearchMedicineItemViewHolder, which is what lets onBindViewHolder cast
        // without checking.
        return new SearchMedicineItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_searched_medicine_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }

    long timestamp = 0;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        SearchMedicineItemViewHolder holder = (SearchMedicineItemViewHolder) holder1;
        // OR-ing in the strike-through flag leaves it set no matter how often a recycled holder is
        // rebound.
        holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.imageViewItem.setVisibility(View.INVISIBLE);
        // Holders are recycled, so each visibility touched here is set in both branches. Only the
        // first row shows the top divider.
        if (position == 0) {
            holder.viewTopItemDivider.setVisibility(View.VISIBLE);
        } else {
            holder.viewTopItemDivider.setVisibility(View.GONE);
        }

        // The last row swaps its separating line for the bottom divider; a single-item list gets
        // both dividers on one row.
        if (position == medicines.size() - 1) {
            holder.viewBottomItemDivider.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.viewBottomItemDivider.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // While an add or remove is in progress, a progress label replaces both the add button and
        // the quantity controls. If both flags are set, the label reads as adding.
        if (medicines.get(position).isAdding || medicines.get(position).isRemoving) {
            holder.llRemoveAndQuantityContainer.setVisibility(View.INVISIBLE);
            holder.tvAddToCart.setVisibility(View.INVISIBLE);
            holder.rlAddAndAddingContainer.setVisibility(View.VISIBLE);
            holder.tvAddingItem.setVisibility(View.VISIBLE);
            if (medicines.get(position).isAdding)
                holder.tvAddingItem.setText("Adding...");
            else
                holder.tvAddingItem.setText("Removing...");
        } else {
            holder.tvAddingItem.setVisibility(View.INVISIBLE);
            // Once the medicine is in the cart, the quantity and remove controls replace the add
            // area.
            if (medicines.get(position).isItemAddedToCart) {
                holder.llRemoveAndQuantityContainer.setVisibility(View.VISIBLE);
                holder.rlAddAndAddingContainer.setVisibility(View.INVISIBLE);
            } else {
                holder.llRemoveAndQuantityContainer.setVisibility(View.INVISIBLE);
                holder.tvAddToCart.setVisibility(View.VISIBLE);
                holder.rlAddAndAddingContainer.setVisibility(View.VISIBLE);
            }
        }


        double newPrice = 0;
        double oldPrice = 0;
        double discount = 0;
        long quantity;
        String show_quantity_type = medicines.get(position).show_quantity_type;
        // Medicines whose show_quantity_type is non-empty and not "quantity" (any case) count in
        // mNormalizedQuantity; the others use quantity. updateQuantity picks the field by the same
        // test, so the two must stay in step.
        if (!show_quantity_type.equals("") && !show_quantity_type.equalsIgnoreCase("quantity")) {
            quantity = medicines.get(position).mNormalizedQuantity;
        } else {
            quantity = medicines.get(position).quantity;
        }
        // A zero quantity is shown and priced as 1, e.g. quantity 0 with discounted price "12.50"
        // prices at 12.5.
        if (quantity == 0)
            quantity = 1;
        holder.tvQuantity.setText(quantity + "");

        // During a packet change the quantity box is greyed. Further down, the price is swapped
        // for the updating view and the box is made unclickable until updateQuantity clears the
        // flag.
        if (medicines.get(position).isPacketChanging) {
            holder.tvQuantity.setTextColor(context.getResources().getColor(R.color.light_gray1));
            holder.quantityAlertRL.setBackground(context.getResources().getDrawable(R.drawable.cornerlayout_lightgray));
            holder.arrowImageView.setImageResource(R.drawable.arrows_quantity_light);
        } else {
            holder.tvQuantity.setTextColor(context.getResources().getColor(R.color.myraDarkTextColor));
            holder.quantityAlertRL.setBackground(context.getResources().getDrawable(R.drawable.cornerlayout_gray));
            holder.arrowImageView.setImageResource(R.drawable.arrows_quantity);
        }

        String name = medicines.get(position).mFormattedName;
        // Extended items show only the name and the call-back text. Price, packing, substitute and
        // banner views are hidden, and the discount section below is skipped.
        if (medicines.get(position).isExtendedItem) {
            holder.textViewMedicineName.setText(name);
            holder.packingQuantityAlertRL.setVisibility(View.GONE);
            holder.substitutesRL.setVisibility(View.GONE);
            holder.discontinuedBannedLL.setVisibility(View.GONE);
            holder.priceAndUpdatingPriceRL.setVisibility(View.GONE);
            holder.textViewMenufacturer.setVisibility(View.GONE);
            holder.tvPackingQuantity.setText(context.getResources().getString(R.string.receive_a_call_back));
            holder.tvPackingQuantity.setVisibility(View.VISIBLE);
            holder.itemLL.setVisibility(View.VISIBLE);
        } else {
            holder.priceAndUpdatingPriceRL.setVisibility(View.VISIBLE);
            // Discontinued rows show the original medicine in the banner with its own discounted
            // price; the main row describes the substitute if one exists.
            if (isDiscontinued(position)) {
                try {
                    // Rounding goes through String.format with Locale.ENGLISH so the separator is
                    // always a dot that parseDouble can read back; in a comma locale "%.2f" would
                    // yield "15,00" and parsing would throw. A parse failure leaves newPrice at 0.
                    newPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(medicines.get(position).mNormalizedDiscountedPrice)));
                } catch (Exception ignored) {
                }

                String price = context.getResources().getString(R.string.rs) + " " + newPrice;
                holder.textViewDiscontinuedBannedItemName.setText(name);

                // Zero means no price throughout this method: an empty string is shown instead of
                // the currency text.
                if (newPrice == 0)
                    holder.discontinuedBannedNewPrice.setText("");
                else
                    holder.discontinuedBannedNewPrice.setText(price);
                holder.discontinuedBannedLL.setVisibility(View.VISIBLE);
                MedicineBase mediaBase = medicines.get(position).mSubstitute;
                if (mediaBase != null) {
                    // A substitute with mId 0 is treated as absent, and the main row is hidden.
                    if (mediaBase.mId != 0) {
                        name = mediaBase.mFormattedName;
                        holder.textViewMedicineName.setText(name);
                        holder.textViewMenufacturer.setText(mediaBase.mManufacturerName);
                        // The packet type is read from the medicine but matched against the
                        // substitute's allowed types.
                        String packetType = medicines.get(position).packet_display_type;
                        ArrayList<AllowedQuantityType> allowedQuantityTypes = mediaBase.mAllowedQuantityTypes;
                        // With no packet type chosen yet, the first allowed type becomes the
                        // default. Its label is written back to the medicine and the substitute so
                        // later binds find a match.
                        if (allowedQuantityTypes.size() > 0 && packetType.equals("")) {
                            if (!medicines.get(position).isPacketChanging) {

                                try {
                                    // Price is quantity times the unit price, rounded to two
                                    // decimals: quantity 3 at "4.999" gives 14.997, formatted
                                    // "15.00", and shown as the rs string followed by " 15.0".
                                    newPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(0).mPriceDiscounted))));
                                } catch (Exception ignored) {
                                    newPrice = 0;
                                }
                                try {
                                    oldPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(0).mPrice))));
                                } catch (Exception ignored) {
                                }
                            }
                            // The discount is taken even while the packet is changing, so the
                            // discount badge stays visible during the update.
                            discount = allowedQuantityTypes.get(0).mDiscount;
                            packetType = medicines.get(position).packet_display_type = mediaBase.packet_display_type = allowedQuantityTypes.get(0).mLabelFormattedFull;
                        } else {
                            for (int i = 0; i < allowedQuantityTypes.size(); i++) {
                                // Labels are compared ignoring case, and the first match wins.
                                if (allowedQuantityTypes.get(i).mLabelFormattedFull.equalsIgnoreCase(packetType)) {
                                    discount = allowedQuantityTypes.get(i).mDiscount;
                                    if (!medicines.get(position).isPacketChanging) {


                                        try {
                                            newPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(i).mPriceDiscounted))));
                                        } catch (Exception ignored) {
                                            newPrice = 0;
                                        }
                                        try {
                                            oldPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(i).mPrice))));
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        if (medicines.get(position).isPacketChanging) {
                            holder.priceLL.setVisibility(View.INVISIBLE);
                            holder.updatingPrice.setVisibility(View.VISIBLE);
                        } else {
                            if (newPrice == 0)
                                holder.newPrice.setText("");
                            else
                                holder.newPrice.setText(context.getResources().getString(R.string.rs) + " " + newPrice);

                            if (oldPrice == 0)
                                holder.oldPrice.setText("");
                            else
                                holder.oldPrice.setText(context.getResources().getString(R.string.rs) + " " + oldPrice);
                            holder.priceLL.setVisibility(View.VISIBLE);
                            holder.updatingPrice.setVisibility(View.GONE);
                        }

                        // The packet selector appears only when a packet type is set and there is
                        // more than one allowed type. Otherwise plain packing text is shown, and
                        // the selector is made invisible so it still keeps its space.
                        if (packetType.equalsIgnoreCase("") || allowedQuantityTypes.size() == 1) {
                            holder.packingQuantityAlertRL.setVisibility(View.INVISIBLE);
                            holder.tvPackingQuantity.setText("Packing: " + mediaBase.mPackingQuantity);
                            holder.tvPackingQuantity.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvPackingQuantity.setVisibility(View.GONE);
                            holder.packingQuantityAlertTextView.setText(packetType);
                            holder.packingQuantityAlertRL.setVisibility(View.VISIBLE);
                        }
                        // A null mSubstituteText falls back to the label "Substitute".
                        holder.discontinuedBannedTextView.setText(medicines.get(position).mSubstituteText == null ? "Substitute" : medicines.get(position).mSubstituteText);
                        holder.itemLL.setVisibility(View.VISIBLE);
                        holder.substitutesRL.setVisibility(View.VISIBLE);
                    } else {
                        // With no usable substitute, the whole item area is hidden and only the
                        // banner remains.
                        holder.itemLL.setVisibility(View.GONE);
                    }
                } else {
                    holder.itemLL.setVisibility(View.GONE);
                }
            } else {
                String packetType = medicines.get(position).packet_display_type;
                ArrayList<AllowedQuantityType> allowedQuantityTypes = medicines.get(position).mAllowedQuantityTypes;
                // Same defaulting as the substitute branch, except the first type's label is
                // stored only on the medicine.
                if (allowedQuantityTypes.size() > 0 && packetType.equals("")) {
                    if (!medicines.get(position).isPacketChanging) {

                        try {
                            newPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(0).mPriceDiscounted))));
                        } catch (Exception ignored) {
                        }
                        try {
                            oldPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(0).mPrice))));
                        } catch (Exception ignored) {
                        }
                    }
                    discount = allowedQuantityTypes.get(0).mDiscount;
                    packetType = allowedQuantityTypes.get(0).mLabelFormattedFull;
                    medicines.get(position).packet_display_type = packetType;

                } else {
                    // If no label matches, discount and both prices stay 0, so the price texts are
                    // emptied and the badge is hidden.
                    for (int i = 0; i < allowedQuantityTypes.size(); i++) {
                        if (allowedQuantityTypes.get(i).mLabelFormattedFull.equalsIgnoreCase(packetType)) {
                            discount = allowedQuantityTypes.get(i).mDiscount;
                            if (!medicines.get(position).isPacketChanging) {

                                try {
                                    newPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(i).mPriceDiscounted))));
                                } catch (Exception ignored) {
                                }
                                try {
                                    oldPrice = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (quantity * Double.parseDouble(allowedQuantityTypes.get(i).mPrice))));
                                } catch (Exception ignored) {
                                }
                            }
                            break;
                        }
                    }
                }

                if (medicines.get(position).isPacketChanging) {
                    holder.priceLL.setVisibility(View.INVISIBLE);
                    holder.updatingPrice.setVisibility(View.VISIBLE);
                } else {
                    if (newPrice == 0)
                        holder.newPrice.setText("");
                    else
                        holder.newPrice.setText(context.getResources().getString(R.string.rs) + " " + newPrice);

                    if (oldPrice == 0)
                        holder.oldPrice.setText("");
                    else
                        holder.oldPrice.setText(context.getResources().getString(R.string.rs) + " " + oldPrice);
                    holder.priceLL.setVisibility(View.VISIBLE);
                    holder.updatingPrice.setVisibility(View.GONE);
                }

                if (packetType.equalsIgnoreCase("") || allowedQuantityTypes.size() == 1) {
                    holder.packingQuantityAlertRL.setVisibility(View.INVISIBLE);
                    holder.tvPackingQuantity.setText("Packing: " + medicines.get(position).mPackingQuantity);
                    holder.tvPackingQuantity.setVisibility(View.VISIBLE);
                } else {
                    holder.tvPackingQuantity.setVisibility(View.GONE);
                    holder.packingQuantityAlertTextView.setText(packetType);
                    holder.packingQuantityAlertRL.setVisibility(View.VISIBLE);
                }

                holder.textViewMedicineName.setText(name);
                holder.textViewMenufacturer.setText(medicines.get(position).mManufacturerName);
                holder.itemLL.setVisibility(View.VISIBLE);
                holder.substitutesRL.setVisibility(View.GONE);
                holder.discontinuedBannedLL.setVisibility(View.GONE);
            }
            // The badge shows the number followed by the percentage_off string, e.g. 10.0 then
            // that string; a zero discount hides it.
            if (discount == 0) {
                holder.discountLL.setVisibility(View.GONE);
            } else {
                holder.discount.setText(discount + context.getResources().getString(R.string.percentage_off));
                holder.discountLL.setVisibility(View.VISIBLE);
            }
            holder.textViewMenufacturer.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind because the holder may come from another position;
        // each one gets the current position.
        holder.packingQuantityAlertRL.setOnClickListener(new PackingTypeClickListener(this, position));
        holder.quantityAlertRL.setOnClickListener(new QuantityDialogListener(this, position));

        // Blocks quantity edits while a packet change is pending.
        if (medicines.get(position).isPacketChanging) {
            holder.quantityAlertRL.setClickable(false);
        } else {
            holder.quantityAlertRL.setClickable(true);
        }
        holder.tvAddToCart.setOnClickListener(new MedicineAddClickListener(this, position, holder));
        holder.rlRemove.setOnClickListener(new MedicineRemoveClickListener(this, position));

    }

    final boolean isDiscontinued(int position) {
        return medicines.get(position).mIsDiscontinued;
    }

    /**
     * Discontinued medicines report their substitute's itemID, so mSubstitute must be non-null
     * whenever mIsDiscontinued is set.
     */
    final long getMedicineItemId(int position) {
        if (isDiscontinued(position)) {
            return medicines.get(position).mSubstitute.itemID;
        }
        return medicines.get(position).itemID;
    }

    /**
     * Maps the stored full display label to the short mLabel of the matching allowed type.
     * Discontinued medicines search their substitute's types. Matching here is exact and
     * case-sensitive, and no match returns "".
     */
    final String getPacketLabel(int position) {
        String itemPacketType = medicines.get(position).packet_display_type;
        boolean isSubstituteAdded = isDiscontinued(position);
        if (isSubstituteAdded) {
            ArrayList<AllowedQuantityType> allowedQuantityTypes = medicines.get(position).mSubstitute.mAllowedQuantityTypes;
            for (int i = 0; i < allowedQuantityTypes.size(); i++) {
                if (itemPacketType.equals(allowedQuantityTypes.get(i).mLabelFormattedFull)) {
                    return allowedQuantityTypes.get(i).mLabel;
                }
            }
        } else {
            ArrayList<AllowedQuantityType> allowedQuantityTypes = medicines.get(position).mAllowedQuantityTypes;
            for (int i = 0; i < allowedQuantityTypes.size(); i++) {
                if (itemPacketType.equals(allowedQuantityTypes.get(i).mLabelFormattedFull)) {
                    return allowedQuantityTypes.get(i).mLabel;
                }
            }
        }

        return "";
    }

    /**
     * The comparison ignores case, so reselecting the current label does nothing. Items in the
     * cart go through updateQuantity so the listener hears of the change; otherwise only the
     * stored type changes and the row is rebound.
     */
    final void changePacketDisplayType(int position, String packet_display_type) {

        if (!packet_display_type.equalsIgnoreCase(medicines.get(position).packet_display_type)) {
            if (medicines.get(position).isItemAddedToCart) {
                updateQuantity(position, 0, true, packet_display_type);
            } else {
                medicines.get(position).packet_display_type = packet_display_type;
                notifyItemChanged(position);
            }

        }
    }

    /**
     * For packet changes newQuantity is not used; the current count is kept.
     */
    final void updateQuantity(int position, int newQuantity, boolean isPacketChange, String packet_display_type) {

        int oldQuantity;
        int updateQuantity = 0;
        // Captured before the packet type is overwritten below, so the listener still receives the
        // previous display type.
        String oldPacketDisplayType = medicines.get(position).packet_display_type;
        String show_quantity_type = medicines.get(position).show_quantity_type;
        if (!show_quantity_type.equals("") && !show_quantity_type.equalsIgnoreCase("quantity")) {
            oldQuantity = medicines.get(position).mNormalizedQuantity;
        } else {
            oldQuantity = medicines.get(position).quantity;
        }
        // Nothing happens when the quantity is unchanged and no packet change was asked for.
        if (oldQuantity != newQuantity || isPacketChange) {
            if (isPacketChange) {
                // A packet change keeps the current count, with 0 becoming 1, and marks the row as
                // changing. For example, quantity 2 switching packet sends new quantity 2 and old
                // quantity "2".
                updateQuantity = oldQuantity == 0 ? 1 : oldQuantity;
                medicines.get(position).packet_display_type = packet_display_type;
                medicines.get(position).isPacketChanging = true;
            } else {

                // A plain quantity update ends any pending packet change and writes to the same
                // field that bind reads.
                medicines.get(position).isPacketChanging = false;
                if (!show_quantity_type.equals("") && !show_quantity_type.equalsIgnoreCase("quantity")) {
                    medicines.get(position).mNormalizedQuantity = newQuantity;
                } else {
                    medicines.get(position).quantity = newQuantity;
                }
                updateQuantity = newQuantity;
            }

            // Rebinding before the callback shows the new state at once.
            notifyItemChanged(position);
            if (medicines.get(position).isExtendedItem) {
                // Extended items report old and new quantities as strings, with isPacketChange
                // always false, even on a packet change.
                listener.onExtendedItemQuantityChanged(position, oldQuantity + "", updateQuantity + "", false);
            } else {
                // The listener gets the substitute's id for discontinued medicines, the short
                // label of the now-current packet type via getPacketLabel, and the old full
                // display type captured above.
                listener.onItemQuantityChanged(position, getMedicineItemId(position), updateQuantity, oldQuantity + "", getPacketLabel(position), oldPacketDisplayType);
            }
        }


    }


}
