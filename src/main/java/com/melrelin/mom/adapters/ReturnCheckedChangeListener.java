/*
 * Reacts to a cancel-order row's checkbox. It stores the new state on the OrderItem, tells
 * CancelOrderActivity to refresh its selection count, and shows or hides the reason spinner. It
 * also schedules a delayed check that opens the spinner popup if no reason has been picked.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.widget.CompoundButton;

import com.melrelin.mom.activities.CancelOrderActivity;
import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.viewholders.CancelOrderMedicineViewHolder;

import java.util.Timer;
import java.util.TimerTask;

class ReturnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CancelOrderAdapter adapter;
    final OrderItem item;
    final CancelOrderMedicineViewHolder holder;

    ReturnCheckedChangeListener(CancelOrderAdapter cancelOrderAdapter, OrderItem orderItem, CancelOrderMedicineViewHolder cancelOrderMedicineViewHolder) {
        adapter = cancelOrderAdapter;
        item = orderItem;
        holder = cancelOrderMedicineViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Written first, so the count update, the spinner toggle and the delayed check all see the
        // new state.
        item.isSelected = isChecked;
        // After 300 ms the popup opens if the item is still checked with no reason. Each change
        // starts its own Timer, which ends once the check has run.
        final Timer timer = new Timer();
        // SpinnerPollTask is not scheduled itself; the wrapper calls its run and cancels the Timer
        // in finally, ending that Timer's thread even if run throws.
        final SpinnerPollTask pollTask = new SpinnerPollTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    pollTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 300);

        Activity activity = adapter.activity;
        // Only a CancelOrderActivity gets the count refresh; any other activity skips it.
        if (activity instanceof CancelOrderActivity) {
            ((CancelOrderActivity) activity).updateSelectionCount();
        }
        adapter.toggleReasonSpinner(holder, item);
    }
}
