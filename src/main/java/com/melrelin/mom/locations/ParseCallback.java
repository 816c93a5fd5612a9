/*
 * Handles the parsed AddLocationData for a LocationListAdapter request. It closes the progress
 * dialog first. A success code returns a RESULT_OK result to AddLocationActivity and closes both
 * screens, 401 sends the user to login, and any other code shows the server's message.
 */
package com.melrelin.mom.locations;

import android.app.Activity;
import android.content.Intent;

import com.melrelin.mom.R;
import com.melrelin.mom.old.activities.AddLocationActivity;
import com.melrelin.mom.old.api.dataStruct.AddLocationData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

class ParseCallback implements IParseCallBack {
    final LocationListAdapter owner;

    ParseCallback(LocationListAdapter listAdapter) {
        this.owner = listAdapter;
    }

    public <T> void onParseCompleted(T dataObject) {
        try {
            if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
                this.owner.progressDialog.dismiss();
            }
            AddLocationData addLocationData = (AddLocationData) dataObject;
            // A null parse result leaves the screen as it is, with no message.
            if (addLocationData != null) {
                // Uses startsWith, not equals, so any code starting with 2, such as 200 or 201, is
                // success. This check runs before the 401 check.
                if (addLocationData.getStatus().getCode().startsWith("2")) {
                    // -1 is Activity.RESULT_OK. The extra keys differ from the owner's field
                    // names: isSelectable goes under isMyAccountEdited, isEditable under
                    // isBillingAddress, and deliveryLocationId under locationId.
                    AddLocationActivity.instance.setResult(-1, new Intent().putExtra("isMyAccountEdited", this.owner.isSelectable).putExtra("locationId", this.owner.deliveryLocationId).putExtra("isBillingAddress", this.owner.isEditable));
                    // Closes AddLocationActivity through its static instance and also the activity
                    // behind the owner's context; that context must be an Activity for the cast.
                    AddLocationActivity.instance.finish();
                    ((Activity) this.owner.context).finish();
                    ((Activity) this.owner.context).overridePendingTransition(0, R.anim.slide_right);
                } else if (addLocationData.getStatus().getCode().equalsIgnoreCase("401")) {
                    CommonMethod.callLoginOn401Code(this.owner.context);
                } else {
                    CommonMethod.showOkAlertDialog(addLocationData.getStatus().getMessage(), "" + this.owner.context.getResources().getText(R.string.app_name), this.owner.context, true);
                }
            }
        } catch (Exception e) {
            // On any failure above, the progress dialog is still dismissed so it does not stay on
            // screen.
            try {
                if (this.owner.progressDialog != null) {
                    this.owner.progressDialog.dismiss();
                }
            } catch (Exception e2) {
            }
        }
    }
}
