/*
 * Starts reordering a whole past order. It shows a progress sheet, asks the cart manager to re-add
 * the order by id and hands a ReorderCallback to finish the flow. It also logs a reorder analytics
 * event.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.models.AvailabilityLogModel;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;

class ReorderClickListener implements View.OnClickListener {
    final OrdersAdapter adapter;
    final Order order;

    ReorderClickListener(OrdersAdapter ordersAdapter, Order clickedOrder) {
        adapter = ordersAdapter;
        order = clickedOrder;
    }

    @Override
    public void onClick(View view) {
        // The sheet is hidden by ReorderCallback on both success and failure.
        CommonMethods.showBottomProgressDialoge(adapter.activity,"Please wait ...");
        // A fresh model is built on each tap and carried into the callback for the cart screen.
        AvailabilityLogModel model = new AvailabilityLogModel("user","reorder","my_orders","added","");
        CartManager.getInstance(adapter.activity).reOrderWholeOrder(adapter.activity, order.mId, new ReorderCallback(this,model));

        // Logged as soon as the request is sent, before its result is known.
        CleverTapUtil.getInstance(adapter.activity).myOrderReorder(order.mId);
    }

}
