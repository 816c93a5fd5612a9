/*
 * Cancel-button handler for the rating network error dialog; clicking only dismisses the dialog.
 */
package com.melrelin.mom.rating;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(RatingNetworkCallback ratingNetworkCallback) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
