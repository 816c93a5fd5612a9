/*
 * Binds order items into cancellable rows of a RecyclerView. Each row shows name, manufacturer,
 * quantity, price, a struck-through discount price and an offer badge. The first row also carries
 * the title block and cancel-all control, and the last row carries the bottom divider. A row's
 * checkbox writes the item's isSelected flag through ReturnCheckedChangeListener, which then shows
 * or hides the reason spinner via toggleReasonSpinner. The spinner lists the labels of
 * cancelReasons, and ReturnReasonSelectListener writes the chosen reason back onto the item, so
 * the item list is the selection state the activity reads.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.CustomerCancelReasons;
import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.viewholders.CancelOrderMedicineViewHolder;

import java.util.ArrayList;

/**
 * Adapter class for order items that can be cancelled.
 */
public class CancelOrderAdapter extends RecyclerView.Adapter {

    ArrayList<OrderItem> items;
    Activity activity;
    String title;
    /**
     * Spinner positions match indices in this list because the spinner items are built from it in
     * the same order; both the select listener and indexOf depend on that.
     */
    ArrayList<CustomerCancelReasons> cancelReasons;

    public CancelOrderAdapter(Activity activity, ArrayList<OrderItem> items, String title, ArrayList<CustomerCancelReasons> cancelReasons) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.cancelReasons = cancelReasons;
    }

    /**
     * Shows the reason spinner only while the item is selected; called on every bind and again
     * from the checkbox listener on each toggle.
     */
    public void toggleReasonSpinner(CancelOrderMedicineViewHolder viewHolder, OrderItem item) {
        if (item.isSelected) {
            viewHolder.csReturnReasonSpinner.setVisibility(View.VISIBLE);
        } else {
            viewHolder.csReturnReasonSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CancelOrderMedicineViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_product_cancel_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CancelOrderMedicineViewHolder) {
            CancelOrderMedicineViewHolder cancelOrderMedicineViewHolder = (CancelOrderMedicineViewHolder) holder;
            OrderItem item = items.get(position);

            cancelOrderMedicineViewHolder.tvMedicineName.setText(item.mMedicine.mFormattedName);
            cancelOrderMedicineViewHolder.tvManufacturer.setText(item.mMedicine.mManufacturerName);
            // Joins processed quantity and packet label with one space, e.g. 2 and label L give "2
            // L".
            cancelOrderMedicineViewHolder.tvQuantity.setText(item.getProcessedQuantity() + " " + item.getPacketTypeLabel());
            cancelOrderMedicineViewHolder.tvPrice.setText(activity.getString(R.string.price_string,
                    Double.toString(item.getPriceWithoutDiscountOfOrderItemV2())));
            cancelOrderMedicineViewHolder.tvDiscount.setText(activity.getString(R.string.price_string, Double.toString(item.getDiscountPrice())));
            // ORs in the strike-through flag so paint flags already on the view are kept.
            cancelOrderMedicineViewHolder.tvDiscount.setPaintFlags(cancelOrderMedicineViewHolder.tvDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            int discountPercent = item.getDiscountPercent();
            // The offer badge and struck-through price appear only for a positive percent; zero or
            // less hides both and clears the badge text so a recycled row shows nothing stale.
            if (discountPercent > 0) {
                cancelOrderMedicineViewHolder.tvDiscountPercent.setText(activity.getString(R.string.offer_percent_string, Integer.toString(discountPercent)));
                cancelOrderMedicineViewHolder.tvDiscountPercent.setVisibility(View.VISIBLE);
                cancelOrderMedicineViewHolder.tvDiscount.setVisibility(View.VISIBLE);
            } else {
                cancelOrderMedicineViewHolder.tvDiscountPercent.setText("");
                cancelOrderMedicineViewHolder.tvDiscountPercent.setVisibility(View.GONE);
                cancelOrderMedicineViewHolder.tvDiscount.setVisibility(View.GONE);
            }

            // Only position 0 shows the title block, so the title and cancel-all control appear
            // once at the top.
            cancelOrderMedicineViewHolder.vTitleContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind; cancel-all in any row opens the same reasons
            // sheet.
            cancelOrderMedicineViewHolder.tvCancelAll.setOnClickListener(new CancelAllClickListener(this));

            cancelOrderMedicineViewHolder.tvTitle.setText(title);
            // Only the last row shows the bottom divider; with a single item, position 0 is both
            // first and last and shows both.
            cancelOrderMedicineViewHolder.vBottomDivider.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not fire the previous item's listener, change its selection or start its timer.
            cancelOrderMedicineViewHolder.checkBox.setOnCheckedChangeListener(null);
            cancelOrderMedicineViewHolder.checkBox.setChecked(item.isSelected);
            // Attached only after the state is restored, so it reacts to user taps alone.
            cancelOrderMedicineViewHolder.checkBox.setOnCheckedChangeListener(new ReturnCheckedChangeListener(this, item, cancelOrderMedicineViewHolder));
            toggleReasonSpinner(cancelOrderMedicineViewHolder, item);
            // When cancelReasons is null, this bind leaves the spinner's items, selection and
            // select listener untouched.
            if (cancelReasons != null) {
                ArrayList<String> reasons = new ArrayList<>();
                for (CustomerCancelReasons customerCancelReasons : cancelReasons) {
                    reasons.add(customerCancelReasons.getLabel());
                }
                cancelOrderMedicineViewHolder.csReturnReasonSpinner.setItems(reasons);

                // indexOf matches by equals; a stored reason not found in the list passes -1 to
                // selectPosition.
                if (item.mReturnReason != null) {
                    //Item already have a return reason. select it
                    cancelOrderMedicineViewHolder.csReturnReasonSpinner.selectPosition(cancelReasons.indexOf(item.mReturnReason));
                } else {
                    //Else change text view text to default
                    cancelOrderMedicineViewHolder.csReturnReasonSpinner.setDefaultText("Select a Reason");
                }
                //Assign reason selection listener to keep updated data to the OrderItem object.
                cancelOrderMedicineViewHolder.csReturnReasonSpinner.setOnSelectListener(new ReturnReasonSelectListener(this, item));
            }

        }
    }

}
