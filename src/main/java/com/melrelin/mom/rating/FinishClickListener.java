/*
 * OK-button handler for the rating error dialog. It closes the open RatingActivity through that
 * activity's static field.
 */
package com.melrelin.mom.rating;

import android.content.DialogInterface;

import com.melrelin.mom.R;
import com.melrelin.mom.old.activities.RatingActivity;

class FinishClickListener implements DialogInterface.OnClickListener {
    FinishClickListener(RatingResultCallback ratingResultCallback) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RatingActivity.activity.finish();
        // Called right after finish so the exit slides the screen down instead of using the
        // default animation.
        RatingActivity.activity.overridePendingTransition(R.anim.no_slide, R.anim.slide_down);
    }
}
