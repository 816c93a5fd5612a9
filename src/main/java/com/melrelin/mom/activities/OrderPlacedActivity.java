/*
 * Summary screen for an order that has just been placed. loadValuesFromIntent parses the order
 * from the order extra with Gson and splits it into prescription entries and cart entries. The
 * change-payment button opens PaymentMethodChangeActivity for that same order, so the click
 * handler depends on the intent having carried an order.
 */
package com.melrelin.mom.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.CartInfoData;
import com.melrelin.mom.old.api.dataStruct.NativeCartData;
import com.melrelin.mom.old.api.dataStruct.ReorderItemData;

import java.util.ArrayList;

public class OrderPlacedActivity extends BaseActivity {

    /**
     * Filled by buildCartItems: one entry per ordered item flagged as a reorder, then one per
     * extended note.
     */
    private ArrayList<NativeCartData> cartItems;
    private ArrayList<NativeCartData> prescriptionItems;
    /**
     * Stays null when the launch intent has no order extra.
     */
    CartInfoData.Orders order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_placed);

    }

    @Override
    public void initViews() {
        // Request code 2 is the one onActivityResult reads the chosen method under.
        findViewById(R.id.tv_change_payment_method).setOnClickListener(view -> startActivityForResult(new Intent(this, PaymentMethodChangeActivity.class)
                .putExtra("order_id", order.getId()).putExtra("paymentMethod", getIntent().getStringExtra("paymentMethod")), 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a payment change launched with request code 2 that finishes with RESULT_OK is read;
        // any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String paymentMethod = data.getStringExtra("paymentMethod");
        }
    }


    @Override
    public void handleActionBar() {
        setToolbarTitle("Order Summary");
    }


    @Override
    public void loadValuesFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("order")) {

            String paymentMethod = intent.getStringExtra("paymentMethod");
            order = new Gson().fromJson(intent.getStringExtra("order"), CartInfoData.Orders.class);

            buildCartItems();

        }
    }


    /**
     * Rebuilds both lists from scratch on each call. Each section sits in its own try with an
     * empty catch, so a null list or a missing nested object stops only that section and keeps the
     * entries added before it. For example, two items and one note give cartItems three entries,
     * with the reorder entries first.
     */
    private void buildCartItems() {


        cartItems = new ArrayList<>();
        prescriptionItems = new ArrayList<>();


        try {
            // A null prescription list throws here and is caught, leaving prescriptionItems empty.
            if (order.getPrescriptionsList().size() != 0) {

                for (int i = 0; i < order.getPrescriptionsList().size(); i++) {
                    NativeCartData nativeCartData = new NativeCartData();
                    nativeCartData.setImageUrl(order.getPrescriptionsList().get(i).getImage_url());
                    nativeCartData.setMarkersList(order.getPrescriptionsList().get(i).getMarkersList());
                    nativeCartData.setPrescriptionID(order.getPrescriptionsList().get(i).getId());
                    prescriptionItems.add(nativeCartData);
                }

            }
        } catch (Exception e) {

        }
        try {

            // Entered when either list has entries. A null item list throws before the notes are
            // checked, so neither section runs.
            if (order.getItemsList().size() != 0 || order.getExtendedNotesList().size() != 0) {


                // This inner try lets the notes below still be added when an item lacks its
                // medicine or its packet display info.
                try {

                    for (int i = 0; i < order.getItemsList().size(); i++) {
                        NativeCartData nativeCartData = new NativeCartData();
                        ReorderItemData reorderItemData = new ReorderItemData();
                        nativeCartData.setReorderItem(true);
                        reorderItemData.setFormatted_name(order.getItemsList().get(i).getMedicine().getFormatted_name());
                        reorderItemData.setManufacturer_name(order.getItemsList().get(i).getMedicine().getManufacturer_name());
                        reorderItemData.setNormalized_quantity(order.getItemsList().get(i).getNormalized_quantity());
                        reorderItemData.setQuantity(order.getItemsList().get(i).getQuantity());
                        reorderItemData.setPacking_quantity(order.getItemsList().get(i).getMedicine().getPacking_quantity());
                        reorderItemData.setPacket_display_type(order.getItemsList().get(i).getPacket_display_type());
                        reorderItemData.setShow_quantity_type(order.getItemsList().get(i).getPacket_type_display_info().getShow_quantity_type());
                        reorderItemData.setShow_quantity_type_index(order.getItemsList().get(i).getPacket_type_display_info().getShow_quantity_type_index());
                        reorderItemData.setAllowed_quantity_types_list(order.getItemsList().get(i).getMedicine().getAllowed_quantity_types_list());
                        reorderItemData.setName(order.getItemsList().get(i).getMedicine().getName());
                        reorderItemData.setItemID(order.getItemsList().get(i).getId());
                        nativeCartData.setReorderItemData(reorderItemData);
                        cartItems.add(nativeCartData);

                    }


                } catch (Exception e) {

                }

                // Notes carry only free text, so they become plain name and quantity entries
                // rather than reorder data.
                for (int i = 0; i < order.getExtendedNotesList().size(); i++) {
                    NativeCartData nativeCartData = new NativeCartData();
                    nativeCartData.setItemName(order.getExtendedNotesList().get(i).getItem_text());
                    nativeCartData.setItemQuantity(order.getExtendedNotesList().get(i).getQuantity_text());
                    cartItems.add(nativeCartData);
                }
            }
        } catch (Exception e) {

        }
    }
}
