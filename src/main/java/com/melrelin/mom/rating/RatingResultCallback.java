/*
 * Acts on the parsed reply to a rating submit or skip. A 2xx code shows a toast and closes
 * RatingActivity with a slide-down. A 401 code hands off to the login flow. Any other code shows a
 * non-cancellable alert with the server's message, whose OK button closes RatingActivity through
 * FinishClickListener. Null data does nothing.
 */
package com.melrelin.mom.rating;

import android.app.AlertDialog;

import com.melrelin.mom.R;
import com.melrelin.mom.old.activities.RatingActivity;
import com.melrelin.mom.old.api.dataStruct.PendingRatingsData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

class RatingResultCallback implements IParseCallBack {
    final RatingManager manager;

    RatingResultCallback(RatingManager ratingManager) {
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
                CommonMethod.showToastMessage(this.manager.context, this.manager.context.getResources().getString(R.string.rating_shared), true);
                // Uses RatingActivity's static activity field. If that field is null, the
                // exception is swallowed after the toast has shown.
                RatingActivity.activity.finish();
                RatingActivity.activity.overridePendingTransition(R.anim.no_slide, R.anim.slide_down);
            } else if (data.getStatus().getCode().equalsIgnoreCase("401")) {
                CommonMethod.callLoginOn401Code(this.manager.context);
            } else {
                AlertDialog showAlertDialogue = CommonMethod.showAlertDialogue(this.manager.context);
                showAlertDialogue.setCancelable(false);
                showAlertDialogue.setMessage(data.getStatus().getMessage());
                showAlertDialogue.setButton(-1, this.manager.context.getResources().getText(R.string.ok), new FinishClickListener(this));
                showAlertDialogue.show();
            }
        } catch (Exception e) {
        }
    }
}
