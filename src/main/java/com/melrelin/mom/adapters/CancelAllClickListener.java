/*
 * Click handler for the cancel-all control of a cancel-order row, which asks the adapter's
 * activity to show its reasons sheet.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.activities.CancelOrderActivity;

class CancelAllClickListener implements View.OnClickListener {
    final CancelOrderAdapter adapter;

    CancelAllClickListener(CancelOrderAdapter cancelOrderAdapter) {
        adapter = cancelOrderAdapter;
    }

    /**
     * The cast requires the adapter to be built with a CancelOrderActivity; any other activity
     * makes a click throw ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((CancelOrderActivity) adapter.activity).showReasonsSheet();
    }
}
