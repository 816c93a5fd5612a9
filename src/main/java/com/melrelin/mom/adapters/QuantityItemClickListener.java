/*
 * Applies the packing type picked in the dialog that PackingTypeClickListener opens. It rereads
 * the same allowed quantity type list, the substitute's when the medicine is discontinued, takes
 * the label at the tapped row, logs the change and passes the label to the adapter's
 * changePacketDisplayType before closing the dialog.
 */
package com.melrelin.mom.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.melrelin.mom.models.AllowedQuantityType;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CleverTapUtil;

import java.util.ArrayList;

class QuantityItemClickListener implements AdapterView.OnItemClickListener {
    final PackingTypeClickListener owner;
    final AlertDialog dialog;

    QuantityItemClickListener(PackingTypeClickListener packingTypeClickListener, AlertDialog alertDialog) {
        owner = packingTypeClickListener;
        dialog = alertDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remains empty when the chosen list is null, so changePacketDisplayType then receives an
        // empty string.
        String packingType = "";
        if (owner.owner.isDiscontinued(owner.position)) {
            ArrayList<AllowedQuantityType> qList = ((Medicine) owner.owner.medicines.get(owner.position)).mSubstitute.mAllowedQuantityTypes;
            if (qList != null) {
                // The row index addresses this list directly, which holds while the list matches
                // the one the dialog was built from.
                packingType = qList.get(position).mLabelFormattedFull;
            }
        } else {
            ArrayList<AllowedQuantityType> qList = ((Medicine) owner.owner.medicines.get(owner.position)).mAllowedQuantityTypes;
            if (qList != null) {
                packingType = qList.get(position).mLabelFormattedFull;
            }
        }

        // Logged as "changed", distinct from the "click" event logged when the dialog opened.
        CleverTapUtil.getInstance(owner.owner.context).changePackingType("changed", ((Medicine) owner.owner.medicines.get(owner.position)).isItemAddedToCart ? "Added" : "Not Added");
        owner.owner.changePacketDisplayType(owner.position, packingType);
        dialog.dismiss();

    }
}
