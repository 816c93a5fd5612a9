/*
 * Handles the raw share response. The literal text NetworkError, in any case, brings up an alert
 * offering Retry or a move to the home tab. Any other text is handed to ParseDetailsTask, which
 * parses it as ShareData for the fragment's parse callback.
 */
package com.melrelin.mom.account;

import android.app.AlertDialog;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.ShareData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;

class ShareResponseCallback implements INetworkOperationCallBack {
   final ShareFragment fragment;

   ShareResponseCallback(ShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onNetworkOperationCompleted(String response) {
      try {
         // A null response throws here and the exception is swallowed, so nothing is shown.
         if (response.equalsIgnoreCase("NetworkError")) {
            // The dialog is dismissed here only for a network error; on the parse path
            // ShareParseCallback dismisses it.
            CommonMethod.dismissLoadingDialog(fragment.progressDialog);
            AlertDialog alertDialog = CommonMethod.showAlertDialogue(fragment.context);
            alertDialog.setTitle(fragment.getResources().getText(R.string.network_error_title));
            alertDialog.setMessage(fragment.getResources().getText(R.string.check_internet_con));
            alertDialog.setButton(-1, fragment.getResources().getText(R.string.retry), new ShareRetryListener(this));
            // This listener ignores the callback it is given and switches to the home tab.
            alertDialog.setButton(-2, fragment.getResources().getText(R.string.cancel), new HomeNavigationClickListener(this));
            alertDialog.show();
         } else {
            new ParseDetailsTask<>(fragment.context, response, fragment.parseCallback, ShareData.class).execute(new String[0]);
         }
      } catch (Exception e) {
      }

   }
}
