/*
 * Dialog button handler that ignores its constructor argument and, when clicked, switches the home
 * screen to tab index 2.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

import com.melrelin.mom.activities.HomeActivity;

class HomeNavigationClickListener implements DialogInterface.OnClickListener {
   HomeNavigationClickListener(ShareResponseCallback callback) {
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      HomeActivity.instance.selectTab(2);
   }
}
