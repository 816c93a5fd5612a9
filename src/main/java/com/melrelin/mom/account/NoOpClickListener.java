/*
 * Dialog button handler that ignores its fragment argument and does nothing when clicked.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
   NoOpClickListener(AccountFragment fragment) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
