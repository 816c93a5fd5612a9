/*
 * Opens a quantity picker dialog for one search result row. A tap is ignored if it comes within
 * 100 ms of the previous one, tracked through a timestamp shared on the adapter. Otherwise it
 * builds an AlertDialog with a styled title and a list of choices from one to ten plus Other. It
 * then wires the list to a QuantityPickerItemClickListener holding this listener and the dialog,
 * shows the dialog and resizes its window.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrelin.mom.R;
import com.melrelin.mom.views.MyraTextView;

class QuantityDialogListener implements View.OnClickListener {
    final SearchMedicineAdapter adapter;
    final int position;

    QuantityDialogListener(SearchMedicineAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Mis-clicking prevention, using threshold of 100 ms
        long previousClickTimestamp = adapter.timestamp;
        // The timestamp is stored on every tap, even an ignored one, so a burst of quick taps
        // keeps being rejected until a gap of more than 100 ms occurs.
        adapter.timestamp = System.currentTimeMillis();
        if(adapter.timestamp - previousClickTimestamp > 100)
        {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
            MyraTextView title = new MyraTextView(adapter.context);
            title.setFont(1);
            title.setText(adapter.context.getResources().getString(R.string.add_quantity));
            title.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            title.setPadding(0,30,0,20);
            title.setTextColor(adapter.context.getResources().getColor(R.color.full_black));
            title.setTextSize(16);
            dialog.setCustomTitle(title);
            String[] quantities = {"1","2","3","4","5","6","7","8","9","10","Other"};
            // The adapter's context is cast to Activity here and below, so it must be one.
            View view = ((Activity) adapter.context).getLayoutInflater().inflate(R.layout.dialog_item_quantity_list,null);
            ListView listView = (ListView)view.findViewById(R.id.quantity_list);

            ArrayAdapter arrayAdapter = new ArrayAdapter(adapter.context,R.layout.item_qunatity_list_item,quantities);
            listView.setAdapter(arrayAdapter);

            dialog.setView(view);
            AlertDialog alertDialog = dialog.create();
            alertDialog.setCancelable(true);
            listView.setOnItemClickListener(new QuantityPickerItemClickListener(this, alertDialog));
            alertDialog.show();

            Display display = ((Activity) adapter.context).getWindowManager().getDefaultDisplay();
            Window window = alertDialog.getWindow();
            int height = display.getHeight();
            int width = display.getWidth();
            // Set after show; on a 1080 by 1920 display this gives 540 wide by 1440 tall, which is
            // half the width and three quarters of the height.
            window.setLayout(width - width/2, height - height/4);
        }
    }
}
