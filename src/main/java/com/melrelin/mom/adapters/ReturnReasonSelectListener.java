/*
 * Stores the reason picked in a row's spinner on that row's OrderItem.
 */
package com.melrelin.mom.adapters;

import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.views.CustomSpinner;

class ReturnReasonSelectListener implements CustomSpinner.SelectListener {
    final CancelOrderAdapter adapter;
    final OrderItem item;

    ReturnReasonSelectListener(CancelOrderAdapter cancelOrderAdapter, OrderItem orderItem) {
        adapter = cancelOrderAdapter;
        item = orderItem;
    }

    @Override
    public void onSelect(int pos) {
        // pos indexes cancelReasons directly, because the spinner items come from that list in the
        // same order.
        item.mReturnReason = adapter.cancelReasons.get(pos);
    }
}
