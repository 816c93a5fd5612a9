/*
 * Receives the raw response text of a LocationListAdapter network request. The NetworkError marker
 * dismisses the adapter's progress dialog and shows a retry/cancel alert. Any other text goes to
 * ParseDetailsTask to become AddLocationData, which is then delivered to the adapter's
 * parseCallback.
 */
package com.melrelin.mom.locations;

import android.app.AlertDialog;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.AddLocationData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;

class NetworkCallback implements INetworkOperationCallBack {
    final LocationListAdapter owner;

    NetworkCallback(LocationListAdapter listAdapter) {
        this.owner = listAdapter;
    }

    public void onNetworkOperationCompleted(String str) {
        if (str.equalsIgnoreCase("NetworkError")) {
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
            }
            AlertDialog show_dialog = CommonMethod.showAlertDialogue(this.owner.context);
            // Not cancelable, so a back press or an outside tap cannot close it; the user must
            // pick one of the two buttons.
            show_dialog.setCancelable(false);
            show_dialog.setTitle(this.owner.context.getResources().getText(R.string.network_error_title));
            show_dialog.setMessage(this.owner.context.getResources().getText(R.string.check_internet_con));
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE: retry resends
            // through RetryClickListener, and cancel drops the request through
            // CancelClickListener.
            show_dialog.setButton(-1, this.owner.context.getResources().getText(R.string.retry), new RetryClickListener(this));
            show_dialog.setButton(-2, this.owner.context.getResources().getText(R.string.cancel), new CancelClickListener(this));
            try {
                show_dialog.show();
            } catch (Exception e) {
            }
        } else {
            // The match on NetworkError ignores letter case, so any other response, including a
            // server error body, is parsed as AddLocationData.
            new ParseDetailsTask<>(this.owner.context, str, this.owner.parseCallback, AddLocationData.class).execute(new String[0]);
        }
    }
}
