package com.melrelin.mom.rating;

import android.content.DialogInterface;

/**
 * Retry handler for the rating network error dialog. It repeats the last request with the values
 * the manager stored: a skip when skipped is set, otherwise a submit with the stored level,
 * options, comments and order id.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final RatingNetworkCallback owner;

    RetryClickListener(RatingNetworkCallback ratingNetworkCallback) {
        owner = ratingNetworkCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (owner.manager.skipped) {
            owner.manager.skipRating(owner.manager.orderId);
        } else {
            owner.manager.submitRating(owner.manager.level, owner.manager.options, owner.manager.comments, owner.manager.orderId);
        }
    }
}
