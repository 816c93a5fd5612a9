/*
 * Handles a tap on a search result's packing type. It logs the tap through CleverTapUtil and opens
 * a dialog listing the medicine's allowed quantity type labels, taken from its substitute when the
 * adapter reports it discontinued. QuantityItemClickListener maps the tapped row back into that
 * same list by position, so both must pick the list the same way. The adapter's shared timestamp
 * field throttles repeat taps across all rows.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.AllowedQuantityType;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.views.MyraTextView;

import java.util.ArrayList;

class PackingTypeClickListener implements View.OnClickListener {
    final SearchMedicineAdapter owner;
    /**
     * Adapter position of the medicine, fixed when the listener is created.
     */
    final int position;

    PackingTypeClickListener(SearchMedicineAdapter searchMedicineAdapter, int i) {
        owner = searchMedicineAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The previous time is read before being overwritten, so every tap, kept or dropped, moves
        // the window forward; taps at 1000 and 1080 ms differ by 80, which is not over 100, so
        // only the first opens a dialog.
        long lastClickTime = owner.timestamp;
        long timestamp = System.currentTimeMillis();
        owner.timestamp = timestamp;
        // Logged before the throttle check, so dropped taps are still logged.
        CleverTapUtil.getInstance(owner.context)
                .changePackingType("click", ((Medicine) owner.medicines.get(position)).isItemAddedToCart ? "Added" : "Not Added");
        // Ignore clicks that follow the previous one within 100 ms
        if (timestamp - lastClickTime > 100) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);

            MyraTextView titleView = new MyraTextView(owner.context);
            titleView.setFont(1);

            titleView.setText(owner.context.getResources().getString(R.string.add_packing));
            titleView.setGravity(Gravity.CENTER);
            // setPadding takes pixels and setTextSize takes sp.
            titleView.setPadding(0, 30, 0, 20);

            titleView.setTextColor(owner.context.getResources().getColor(R.color.full_black));
            titleView.setTextSize(16);
            builder.setCustomTitle(titleView);

            ArrayList<String> qualities = new ArrayList<>();

            // Must use the same test and position as QuantityItemClickListener, since that class
            // indexes the chosen list with the tapped row.
            if (owner.isDiscontinued(position)) {
                ArrayList<AllowedQuantityType> qList = ((Medicine) owner.medicines.get(position)).mSubstitute.mAllowedQuantityTypes;
                for (int j = 0; j < qList.size(); j++) {
                    qualities.add(qList.get(j).mLabelFormattedFull);
                }
            } else {
                ArrayList<AllowedQuantityType> qList = ((Medicine) owner.medicines.get(position)).mAllowedQuantityTypes;
                for (int j = 0; j < qList.size(); j++) {
                    qualities.add(qList.get(j).mLabelFormattedFull);
                }
            }
            LayoutInflater inflater = ((Activity) owner.context).getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_item_quantity_list, null);
            ListView lv = v.findViewById(R.id.quantity_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(owner.context, R.layout.item_qunatity_list_item, qualities);
            lv.setAdapter(adapter);
            builder.setView(v);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);

            // The item listener gets the dialog so it can dismiss it once a type is chosen.
            lv.setOnItemClickListener(new QuantityItemClickListener(this, dialog));
            dialog.show();

            // The window width is set after show() to two thirds of the display, computed with
            // integer division: 1080 gives 1080 - 360 = 720 and 1000 gives 1000 - 333 = 667.
            WindowManager wm = ((Activity) owner.context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            Window window = dialog.getWindow();
            int width = display.getWidth();
            int newWidth = width - (width / 3);
            window.setLayout(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
