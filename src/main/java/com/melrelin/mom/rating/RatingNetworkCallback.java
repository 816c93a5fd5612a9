/*
 * Handles the raw reply to a rating submit or skip, and dismisses the manager's progress dialog in
 * both branches. On the network error marker it shows a non-cancellable alert. Its Retry button
 * repeats the last call through RetryClickListener, and its Cancel button just closes the alert.
 * Any other reply is parsed in the background as PendingRatingsData and passed to submitParser.
 */
package com.melrelin.mom.rating;

import android.app.AlertDialog;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.PendingRatingsData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;

class RatingNetworkCallback implements INetworkOperationCallBack {
    final RatingManager manager;

    RatingNetworkCallback(RatingManager ratingManager) {
        this.manager = ratingManager;
    }

    @Override
    public void onNetworkOperationCompleted(String str) {
        try {
            if (str.equalsIgnoreCase("NetworkError")) {
                CommonMethod.dismissLoadingDialog(this.manager.progressDialog);
                AlertDialog showAlertDialogue = CommonMethod.showAlertDialogue(this.manager.context);
                // Without cancellation the user must pick Retry or Cancel.
                showAlertDialogue.setCancelable(false);
                showAlertDialogue.setTitle(this.manager.context.getResources().getText(R.string.network_error_title));
                showAlertDialogue.setMessage(this.manager.context.getResources().getText(R.string.check_internet_con));
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                showAlertDialogue.setButton(-1, this.manager.context.getResources().getText(R.string.retry), new RetryClickListener(this));
                showAlertDialogue.setButton(-2, this.manager.context.getResources().getText(R.string.cancel), new DismissClickListener(this));
                showAlertDialogue.show();
                return;
            }
            CommonMethod.dismissLoadingDialog(this.manager.progressDialog);
            new ParseDetailsTask(this.manager.context, str, this.manager.submitParser, PendingRatingsData.class).execute(new String[0]);
        } catch (Exception e) {
        }
    }
}
