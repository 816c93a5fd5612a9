/*
 * Hosts the account area, showing one page fragment at a time in R.id.fl_content and keeping the
 * toolbar title in step with it. onCreate picks the first page from the launch extras or from a
 * VIEW deep link, and start builds that launch Intent. showFragment replaces the content, pushes a
 * back stack entry and sets the title, while onBackPressed either finishes or pops that stack.
 * callHelpNumber and onRequestPermissionsResult together place a direct call when permitted and
 * open the dialer otherwise.
 */
package com.melrelin.mom.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.R;
import com.melrelin.mom.account.AccountFragment;
import com.melrelin.mom.account.AddressesFragment;
import com.melrelin.mom.account.LegalFragment;
import com.melrelin.mom.account.ShareFragment;
import com.melrelin.mom.account.UserInfoFragment;
import com.melrelin.mom.permission.PermissionHelper;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.SharedUtils;

public class AccountActivity extends BaseActivity {

    /**
     * Stores toOpen under page_to_open; onCreate acts on "share" and "account", and if extras
     * exist without this key it opens the account page.
     */
    public static void start(Context activity, String toOpen) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("page_to_open", toOpen);
        activity.startActivity(intent);
    }


    /**
     * Gives null both when the container holds nothing and when the lookup throws.
     */
    public Fragment getCurrentFragment() {
        try {
            return getSupportFragmentManager().findFragmentById(R.id.fl_content);
        } catch (Exception e) {
            return null;
        }
    }

    public void showFragment(Fragment fragment, boolean setAnim, boolean addToBackStack) {
        try {
            CommonMethod.fragmentTransactionShadow(this, AccountFragment.shadowView);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.replace(R.id.fl_content, fragment);
            // The root account page is not given a back stack name
            if (fragment instanceof AccountFragment) {
                ft.addToBackStack(null);
            } else {
                ft.addToBackStack(fragment.toString());
            }
            ft.commit();
            // The title comes from the fragment argument and is set right after commit is queued,
            // without waiting for the transaction to run.
            setTitleForFragment(fragment);
        } catch (Exception e) {
        }
    }

    /**
     * A null fragment, or a type not listed here, leaves the current title unchanged.
     */
    public void setTitleForFragment(Fragment fragment) {
        if (fragment != null) {
            if (fragment instanceof AccountFragment) {
                setToolbarTitle("Profile");
            } else if (fragment instanceof LegalFragment) {
                setToolbarTitle("Legal");
            } else if (fragment instanceof ShareFragment) {
                setToolbarTitle("Share");
            } else if (fragment instanceof AddressesFragment) {
                setToolbarTitle("Address");
            } else if (fragment instanceof UserInfoFragment) {
                setToolbarTitle("User");
            }
        }
    }


    /**
     * With useDialer true it opens the dialer and needs no permission. Otherwise it calls directly
     * only when checkPermission returns true; a false result does nothing here, and a later
     * permission result re-enters through onRequestPermissionsResult.
     */
    public void callHelpNumber(boolean useDialer) {
        String number = SharedUtils.getHelpNumber(mActivity);

        if (useDialer || PermissionHelper.getInstance(mActivity)
                .checkPermission(false, "CALL_PHONE", getResources().getString(R.string.permission_call_phone_message))) {
            if (useDialer) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            } else {
                // Try the telecom package first, then the legacy phone package
                Intent intent = new Intent(Intent.ACTION_CALL);
                try {
                    intent.setPackage("com.android.server.telecom");
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                } catch (Exception ignored) {
                    // If neither package handles the call, the dialer opens instead.
                    try {
                        intent.setPackage("com.android.phone");
                        intent.setData(Uri.parse("tel:" + number));
                        startActivity(intent);
                    } catch (Exception e) {
                        // This passes true, so the nested call takes only the dialer branch and
                        // cannot recurse again.
                        callHelpNumber(true);
                    }
                }
            }
        }
    }


    /**
     * Page name from the launch extras, saved under the key page and read back on recreation.
     */
    String openedPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown fragments, so only the layout is
        // set and no initial page is added.
        if (savedInstanceState != null) {
            openedPage = (String) savedInstanceState.getString("page");
            setContentView(R.layout.activity_profile);
        } else {
            CleverTapUtil.getInstance(mActivity).pageVisit("Account");
            setContentView(R.layout.activity_profile);


            FirebaseCrashlytics.getInstance().log("onCreate");
            Intent intent = getIntent();
            String action = intent.getAction();
            String data = intent.getDataString();
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                // Takes the text after the last slash, so data ending in /share gives share; with
                // no slash, lastIndexOf returns -1 and the whole string is kept.
                String page = data.substring(data.lastIndexOf("/") + 1);
                if (page.equals("share")) {
                    intent.putExtra("page_to_open", "share");
                }
            }
            if (savedInstanceState == null) {
                Fragment initialFragment = null;
                if (intent.getExtras() != null) {
                    openedPage = intent.getExtras().getString("page_to_open");
                    // The account default applies only when the key is absent; any other value,
                    // such as legal, leaves initialFragment null.
                    if (intent.getExtras().getString("page_to_open", "account").equals("share")) {
                        initialFragment = ShareFragment.newInstance();
                    } else if (intent.getExtras().getString("page_to_open", "account").equals("account")) {
                        initialFragment = AccountFragment.newInstance();
                    }
                } else {
                    initialFragment = AccountFragment.newInstance();
                }
                showFragment(initialFragment, false, false);
            }
            FirebaseCrashlytics.getInstance().log("onCreate finished");
        }

    }

    @Override
    public void initViews() {

    }

    @Override
    public void handleActionBar() {
        enableBackButton();
        setToolbarTitle("Profile");

    }

    @Override
    public void loadValuesFromIntent() {

    }

    @Override
    public void onBackPressed() {
        // A launch straight into share finishes on back even when another page is on top.
        if (getCurrentFragment() instanceof AccountFragment || "share".equals(this.getIntent().getStringExtra("page_to_open"))) {
            finish();
        } else {
            super.onBackPressed();
        }
        // Runs after both branches, so the title becomes Profile even while finishing.
        setToolbarTitle("Profile");

    }


    @Override
    public void onPause() {
        super.onPause();
        // Each stop has its own try, so a failure in the first does not skip the second.
        try {
            UserInfoFragment.getInstance().stopRefresh();
        } catch (Exception e) {
        }
        try {
            AddressesFragment.getInstance().stopRefresh();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the call permission, fall back to opening the dialer
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callHelpNumber(false);
        } else {
            callHelpNumber(true);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("page", openedPage);
        super.onSaveInstanceState(outState);
    }
}
