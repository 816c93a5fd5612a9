/*
 * Shows a single list of orders, with current orders first, each bound by its own holder, then
 * previous orders as summary cards. One adapter position is split into the two lists by
 * getItemViewType and toOrderIndex. Each previous-order card gets reorder and view-details
 * listeners, which read the activity back from this adapter.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.viewholders.HomeListCurrentOrderViewHolder;
import com.melrelin.mom.viewholders.PreviousOrderViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The view type decides which list a position reads from: type 1 for current orders, type 2 for
 * previous ones.
 */
public class OrdersAdapter extends RecyclerView.Adapter {
    private ArrayList<Order> previousOrders;
    private ArrayList<Order> currentOrders;
    Activity activity;
    public OrdersAdapter(Activity activity, ArrayList<Order> currentOrders, ArrayList<Order> previousOrders) {
        this.previousOrders = previousOrders;
        this.currentOrders = currentOrders;
        this.activity = activity;
    }

    /**
     * A new formatter is built on every call, and any exception, such as a bad pattern, yields an
     * empty string instead of failing the bind.
     */
    private String formatDate(long millis, String pattern) {
        try {
            Date date = new Date(millis);
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            String formatted = formatter.format(date);
            return formatted;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reset before each bind because holders are reused; the bind then shows only as many name
     * rows as the order has items.
     */
    private void hideMedicineViews(PreviousOrderViewHolder holder) {
        holder.tvMedicine1.setVisibility(View.GONE);
        holder.tvMedicine2.setVisibility(View.GONE);
        holder.llMedicine3Container.setVisibility(View.GONE);
    }

    // Current orders come first, so previous orders start after them.
    int toOrderIndex(int position) {
        // With 2 current orders, position 5 maps to previous order 3.
        return hasCurrentOrders() ? position - currentOrders.size() : position;
    }

    boolean hasCurrentOrders() {
        return this.currentOrders != null && this.currentOrders.size() != 0;
    }

    @Override
    public int getItemCount() {
        // A null list adds nothing, so both lists may be null and the count is 0.
        int toal = 0;
        if (previousOrders != null) {
            toal += previousOrders.size();
        }
        if (currentOrders != null) {
            toal += currentOrders.size();
        }
        return toal;
    }

    @Override
    public int getItemViewType(int index) {
        // With 2 current orders, index 1 is type 1 and index 2 is type 2; with none, every index
        // is type 2.
        if (hasCurrentOrders()) {
            if (index < currentOrders.size())
                return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof HomeListCurrentOrderViewHolder) {
            HomeListCurrentOrderViewHolder holder = (HomeListCurrentOrderViewHolder) viewHolder;
            // Current orders fill the first positions, so the index is used unchanged.
            holder.bindOrder(currentOrders.get(index));
        } else if (viewHolder instanceof PreviousOrderViewHolder) {
            PreviousOrderViewHolder vh = (PreviousOrderViewHolder) viewHolder;
            int orderIndex = toOrderIndex(index);
            Order order = previousOrders.get(orderIndex);
            // The header shows only on the first previous order and the divider only after the
            // last one, so the list renders as one section.
            vh.tvTitle.setVisibility(orderIndex == 0 ? View.VISIBLE : View.GONE);
            vh.vDivider.setVisibility(orderIndex + 1 == previousOrders.size() ? View.VISIBLE : View.GONE);
            vh.tvCanceled.setVisibility(order.mStatusId == Order.STATUS_CANCELLED ? View.VISIBLE : View.GONE);
            vh.flReorder.setVisibility(order.mStatusId == Order.STATUS_CANCELLED ? View.GONE : View.VISIBLE);
            // Prefers the completion time and falls back to the entry time when it is 0. Both are
            // in seconds, so they are multiplied by 1000 for Date.
            long timeSec = order.mCompletedTimestamp != 0 ? order.mCompletedTimestamp : order.mEntryTimestamp;
            vh.tvDateAndCount.setText(formatDate(timeSec * 1000, "dd MMM yyyy").toUpperCase());
            // The price is hidden when the amount is null, empty or "0.00" after trimming;
            // otherwise it is shown with a rupee sign.
            if(order.mTotalAmount == null ||order.mTotalAmount.equals("")||order.mTotalAmount.trim().equals("0.00")){
                vh.tvPrice.setVisibility(View.GONE);
            }else {
                vh.tvPrice.setVisibility(View.VISIBLE);
                vh.tvPrice.setText("₹"+order.mTotalAmount);
            }
            hideMedicineViews(vh);
            if (order.mOrderItems != null && order.mOrderItems.size() > 0) {
                // Adds the item count to the date text, for example "... • 5 ITEMS", only when the
                // order has at least one item.
                vh.tvDateAndCount.setText(vh.tvDateAndCount.getText().toString() + " • " + order.mOrderItems.size() + " ITEMS");
                if (order.mOrderItems.size() >= 1) {
                    vh.tvMedicine1.setVisibility(View.VISIBLE);
                    vh.tvMedicine1.setText(order.mOrderItems.get(0).mMedicine.mFormattedName);
                }
                if (order.mOrderItems.size() >= 2) {
                    vh.tvMedicine2.setVisibility(View.VISIBLE);
                    vh.tvMedicine2.setText(order.mOrderItems.get(1).mMedicine.mFormattedName);
                }
                // The third name also needs its container made visible, since the reset hid the
                // container rather than the text.
                if (order.mOrderItems.size() >= 3) {
                    vh.tvMedicine3.setText(order.mOrderItems.get(2).mMedicine.mFormattedName);
                    vh.llMedicine3Container.setVisibility(View.VISIBLE);
                    vh.tvMedicine3.setVisibility(View.VISIBLE);
                }
                if (order.mOrderItems.size() >= 4) {
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    int max = width - (int) CommonMethods.pxFromDp(activity, 32);

                    vh.tvMedicine3.setText(order.mOrderItems.get(2).mMedicine.mFormattedName);
                }
            }

            // New listeners on each bind keep the taps tied to the order now shown in the reused
            // holder.
            vh.flReorder.setOnClickListener(new ReorderClickListener(this,order));
            vh.itemView.setOnClickListener(new OrderViewMoreClickListener(this,order));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches the types from getItemViewType; any other type returns null.
        if(viewType == 1) {
            return new HomeListCurrentOrderViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_current_order_status_home_screen, parent, false),activity);
        } else if(viewType == 2) {
            return new PreviousOrderViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_previous_order_home_screen, parent, false));
        }
        return null;
    }
}
