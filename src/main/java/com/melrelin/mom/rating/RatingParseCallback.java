/*
 * Acts on the parsed pending-ratings reply. A 2xx code with a non-empty order id stores that id
 * and the rating levels, then starts RatingActivity with the order id, amount and timestamp and
 * slides it up. A 401 code hands off to the login flow. Null data, an empty id and any other code
 * do nothing.
 */
package com.melrelin.mom.rating;

import android.app.Activity;
import android.content.Intent;

import com.melrelin.mom.R;
import com.melrelin.mom.old.activities.RatingActivity;
import com.melrelin.mom.old.api.dataStruct.PendingRatingsData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

class RatingParseCallback implements IParseCallBack {
    final RatingManager manager;

    RatingParseCallback(RatingManager ratingManager) {
        this.manager = ratingManager;
    }

    @Override
    public <T> void onParseCompleted(T t) {
        try {
            PendingRatingsData data = (PendingRatingsData) t;
            if (data == null) {
                return;
            }
            if (data.getStatus().getCode().startsWith("2")) {
                // The id is stored on the manager before the empty check, so an empty id also
                // replaces the previous value.
                this.manager.orderId = data.getOrder().getId();
                if (!this.manager.orderId.equals("")) {
                    RatingManager.levels = data.getLevelsList();
                    // The manager's context must be an Activity for the transition cast. Otherwise
                    // the ClassCastException is swallowed after the activity has already started.
                    this.manager.context.startActivity(new Intent(this.manager.context, RatingActivity.class).putExtra("order_id", this.manager.orderId).putExtra("amount", data.getOrder().getAmount()).putExtra("timestamp", data.getOrder().getTimestamp()));
                    ((Activity) this.manager.context).overridePendingTransition(R.anim.slide_up, R.anim.no_slide);
                }
            } else if (data.getStatus().getCode().equalsIgnoreCase("401")) {
                CommonMethod.callLoginOn401Code(this.manager.context);
            }
        } catch (Exception e) {
        }
    }
}
