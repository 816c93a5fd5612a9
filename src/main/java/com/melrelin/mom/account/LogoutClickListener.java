/*
 * Logs the user out when a dialog button is clicked. It resets the stored login and profile
 * preferences and clears the application's user session. It then empties the orders, pre-orders
 * and account tables, opens the login screen and closes the current screen. The fragment's context
 * must be an Activity, because it is cast to one for finish and the transition.
 */
package com.melrelin.mom.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.LoginActivity;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.storage.MyAccountDbHelper;
import com.melrelin.mom.storage.OrdersDbHelper;
import com.melrelin.mom.storage.PreOrdersDbHelper;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.utils.SharedUtils;

class LogoutClickListener implements DialogInterface.OnClickListener {
   final AccountFragment fragment;

   LogoutClickListener(AccountFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Credential and profile keys are overwritten with empty or false values rather than
      // removed, and isLogoutOrLoggedIn is set to true.
      PrefsUtils.putBoolean2(fragment.context, SharedUtils.IS_INITIAL_FIRST_TIME, false);
      PrefsUtils.putString2(fragment.context, "registration_id", "");
      PrefsUtils.putInt2(fragment.context, "appVersion", Integer.MIN_VALUE);
      PrefsUtils.putBoolean2(fragment.context, "isLocationNotEmpty", false);
      PrefsUtils.putString2(fragment.context, "access_token", "");
      PrefsUtils.putString2(fragment.context, "user_id", "");
      PrefsUtils.putString2(fragment.context, "user_name","");
      PrefsUtils.putString2(fragment.context, "user_phone","");
      PrefsUtils.putString2(fragment.context, "email", "");
      PrefsUtils.putString2(fragment.context, "account_balance", "");
      PrefsUtils.putBoolean2(fragment.context, "isLogoutOrLoggedIn", true);
      FirebaseCrashlytics.getInstance().log("AccountFragment - logout ");
      ((MyraApplication)fragment.context.getApplicationContext()).clearUserSession();
      // Each helper opens and closes its own database per call and swallows its own SQL errors, so
      // logout carries on even if a table cannot be cleared.
      OrdersDbHelper ordDb = new OrdersDbHelper(fragment.context);
      ordDb.clearOrders();
      PreOrdersDbHelper ordpreDb = new PreOrdersDbHelper(fragment.context);
      ordpreDb.clearPreOrders();
      MyAccountDbHelper myAcTable = new MyAccountDbHelper(fragment.context);
      myAcTable.clearAccount();
      // The login screen is started before this activity finishes, and overridePendingTransition
      // runs right after finish so the exit uses the slide animation.
      fragment.context.startActivity((new Intent(fragment.context, LoginActivity.class)).addFlags(67108864));
      ((Activity)fragment.context).finish();
      ((Activity)fragment.context).overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
      CommonMethod.showToastMessage(fragment.context, "Successfully Logged Out !", false);
   }
}
