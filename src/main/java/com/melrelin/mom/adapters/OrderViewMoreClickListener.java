/*
 * Opens the order details screen for a tapped past order and logs a "view more" analytics event
 * with the order id.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.CleverTapUtil;

class OrderViewMoreClickListener implements View.OnClickListener {
    final OrdersAdapter adapter;
    final Order order;

    OrderViewMoreClickListener(OrdersAdapter ordersAdapter,Order clickedOrder) {
        adapter = ordersAdapter;
        order = clickedOrder;
    }

    @Override
    public void onClick(View view) {
        OrderDetailsActivity.openOrderDetails(adapter.activity, order);
        // Logged after the details screen has been started.
        CleverTapUtil.getInstance(adapter.activity).myOrderViewMore(order.mId);
    }
}
