/*
 * Receives parsed share data and dismisses the progress dialog. It shows the display text for a
 * success code, sends the user to login on 401, and otherwise shows the server message in an OK
 * alert titled with the app name.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.ShareData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

class ShareParseCallback implements IParseCallBack {
   final ShareFragment fragment;

   ShareParseCallback(ShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public <T> void onParseCompleted(T response) {
      try {
         CommonMethod.dismissLoadingDialog(fragment.progressDialog);
         // Stored on the fragment so shareContent can later read the share text from it.
         fragment.shareData = (ShareData)response;
         // Success is any status code starting with "2", checked before the 401 branch. A
         // null shareData falls through to the next condition.
         if (fragment.shareData != null && fragment.shareData.getStatus().getCode().startsWith("2")) {
            fragment.contentView.setText(fragment.shareData.getShare().getDisplay_text());
         } else if (fragment.shareData.getStatus().getCode().equalsIgnoreCase("401")) {
            CommonMethod.callLoginOn401Code(fragment.context);
         } else {
            CommonMethod.showOkAlertDialog(fragment.shareData.getStatus().getMessage(),
                  "" + fragment.getResources().getText(R.string.app_name), fragment.context, true);
         }
      } catch (Exception e) {
         // Any exception, such as a missing status or share part, only dismisses the dialog again
         // and leaves the content as it was.
         CommonMethod.dismissLoadingDialog(fragment.progressDialog);
      }

   }
}
