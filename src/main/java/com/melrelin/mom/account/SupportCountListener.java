/*
 * Updates the account screen's support row from a notification count. A count of -1 hides the row.
 * Zero keeps the row but hides the count label. Positive counts show a pluralised message label.
 */
package com.melrelin.mom.account;

import android.view.View;

import com.melrelin.mom.R;
import com.melrelin.mom.utils.MyraNotificationManager;

class SupportCountListener implements MyraNotificationManager.NotificationListner {
   final AccountFragment fragment;

   SupportCountListener(AccountFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onNotification(int count) {
      // Nothing changes until the fragment has bound its count view.
      if (fragment.messageCountTextView != null) {
         if (count != -1) {
            fragment.rootView.findViewById(R.id.supportRL).setVisibility(View.VISIBLE);
            if (count > 0) {
               String message = count + " Message";
               // For example, 1 gives "1 Message" and 3 gives "3 Messages".
               if (count > 1) {
                  message = message + "s";
               }

               fragment.messageCountTextView.setText(message);
               fragment.messageCountTextView.setVisibility(View.VISIBLE);
            } else if (fragment.messageCountTextView.getVisibility() == View.VISIBLE) {
               fragment.messageCountTextView.setVisibility(View.GONE);
            }
         } else {
            fragment.rootView.findViewById(R.id.supportRL).setVisibility(View.GONE);
         }
      }

   }
}
