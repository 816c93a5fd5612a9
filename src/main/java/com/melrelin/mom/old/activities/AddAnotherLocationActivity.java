/*
 * Shows the user's saved delivery addresses in a list with a header panel, and loads them from the
 * user-location endpoint unless the screen is opened in edit mode. onCreate sets up the top bar
 * for the mode and builds the progress dialog and first header. In non-edit mode it then starts
 * NetworkCheckTask, which shows the dialog, checks connectivity off the main thread and calls
 * fetchLocations. The network callback either offers a retry dialog on "NetworkError" or passes
 * the body to ParseDetailsTask, whose callback stores the result, marks group headings and fills
 * the adapter. The isReady flag is shared by swipe-to-refresh and both callbacks, and closeScreen
 * picks the exit path for the header links, the right top-bar button and back.
 */
package com.melrelin.mom.old.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelin.mom.R;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.AppConstants;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.locations.LocationListAdapter;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.UserLocationData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.CleverTapUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements IActivityUtils by supplying mSetTypeFace, which loads fonts from the app assets for
 * the title, done_right and header text.
 */
public class AddAnotherLocationActivity extends AppCompatActivity implements
        IActivityUtils {

    /**
     * Last parsed location response, overwritten by each parse callback; because it is static,
     * every instance of this screen shares it and it stays set after the activity finishes.
     */
    public static UserLocationData userLocationData;
    public Context context;
    public Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Swipe-refresh guard: onRefresh sets it FALSE before fetching, and the network-error branch,
     * a successful parse and the parse catch block set it back TRUE and stop the spinner.
     */
    private Boolean isReady = Boolean.TRUE;
    private SwipeRefreshLayout swipeRefreshLayout;
    private INetworkOperation networkOperation;
    private LocationListAdapter adapter;
    private ViewGroup headerView;
    private LayoutInflater layoutInflater;
    /**
     * True when the intent carries isMyAccountEdited or AddressActivity; in that mode
     * fetchLocations does nothing, swipe refresh is disabled and the list starts empty.
     */
    private Boolean editMode;
    /**
     * Read from the fromLogin extra (default false); when true the header shows the new-user
     * message and onCreate does not make done_right visible.
     */
    private Boolean fromLogin;
    private ListView listView;

    // the locations callbacks as their extracted listeners see them: the screen is reached
    // through outerActivity
    abstract class LocationsResponseHandler implements INetworkOperationCallBack {
        final AddAnotherLocationActivity outerActivity = AddAnotherLocationActivity.this;
    }

    abstract class LocationsListHandler implements IParseCallBack {
        final AddAnotherLocationActivity outerActivity = AddAnotherLocationActivity.this;
    }

    /**
     * Receives the raw response; the exact text "NetworkError" (any case) is treated as a failed
     * request, and any other string is treated as the response body to parse.
     */
    INetworkOperationCallBack networkCallback = new LocationsResponseHandler() {

        @Override
        public void onNetworkOperationCompleted(String success) {

            if (success.equalsIgnoreCase("NetworkError")) {
                // Stops a swipe refresh that is in progress and the progress dialog, so neither
                // keeps spinning while the retry prompt is open.
                if (!isReady) {
                    isReady = Boolean.TRUE;
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                AlertDialog alertDialogue = CommonMethod.showAlertDialogue(context);
                alertDialogue.setTitle(getResources().getText(R.string.network_error_title));
                alertDialogue.setMessage(getResources().getText(R.string.check_internet_con));
                // Both button listeners are given this callback object.
                alertDialogue.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.retry),
                        new AddLocationRetryListener(this));

                alertDialogue.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel),
                        new AddLocationNoOpListener(this));

                // Any exception thrown by show is ignored, so the callback returns without
                // rethrowing.
                try {

                    alertDialogue.show();
                } catch (Exception e) {
                }
            } else {
                // Parsing runs in ParseDetailsTask, with the class token naming the target type;
                // its result arrives in parseCallback.
                new ParseDetailsTask<UserLocationData>(AddAnotherLocationActivity.this,
                        success, parseCallback, UserLocationData.class).execute();
            }
        }
    };

    IParseCallBack parseCallback = new LocationsListHandler() {

        @Override
        public <T> void onParseCompleted(T output) {
            try {
                // The generic output is cast without a check; a wrong type throws
                // ClassCastException, which the catch at the end handles like any other failure.
                userLocationData = (UserLocationData) output;

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (userLocationData != null) {

                    // Status codes are strings, and success means the code starts with "2", so
                    // "200" and "204" fill the list. "401" sends the user to login, and any other
                    // code, such as "404", shows the server's message in an OK dialog.
                    if (!userLocationData.getStatus().getCode().startsWith("2")) {
                        if (userLocationData.getStatus().getCode().equalsIgnoreCase("401"))
                            CommonMethod.callLoginOn401Code(AddAnotherLocationActivity.this);
                        else
                            CommonMethod.showOkAlertDialog(userLocationData.getStatus().getMessage(), getResources().getText(R.string.app_name) + "", context, true);
                    } else {


                        // Each successful parse adds a fresh header, so the previous one is
                        // removed first; without this a second refresh would show two headers.
                        if (headerView != null) {
                            listView.removeHeaderView(headerView);
                        }


                        // The list is passed as parent only for layout parameters; attachToRoot is
                        // false because addHeaderView attaches the view below.
                        headerView = (ViewGroup) layoutInflater.inflate(R.layout.userlocation_listviewheader, listView, false);

                        headerView.findViewById(R.id.dontDeliverHereLL).setVisibility(View.VISIBLE);
                        // Must follow the inflate above, because updateNewUserMessage works on the
                        // headerView field and the new header starts with its layout's default
                        // visibility.
                        updateNewUserMessage();

                        TextView tvClosePage = (TextView) headerView.findViewById(R.id.textViewAddAnotherLocation);
                        tvClosePage.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

                        // An empty list gets a header and a new empty adapter, and
                        // isLocationNotEmpty is stored as false.
                        if (userLocationData.getLocationsList().size() == 0) {
                            PrefsUtils.putBoolean2(AddAnotherLocationActivity.this,"isLocationNotEmpty", false);
                            listView.addHeaderView(headerView);
                            listView.setAdapter(new LocationListAdapter(AddAnotherLocationActivity.this, new ArrayList<UserLocationData.Locations>(),
                                    getIntent().getBooleanExtra("isMyAccountEdited", false), getIntent().getBooleanExtra("isBillingAddress",
                                    false)));
                        } else {
                            PrefsUtils.putBoolean2(AddAnotherLocationActivity.this,"isLocationNotEmpty", true);
                            listView.addHeaderView(headerView);

                            try {
                                // Sorting is skipped for zero or one entry; the comparator is
                                // constructed with this callback.
                                if (userLocationData.getLocationsList().size() > 1) {
                                    Collections.sort(userLocationData.getLocationsList(), new DeliveryAvailableComparator(this));
                                }
                                if (userLocationData.getLocationsList().size() > 0) {

                                    boolean isNotavailableDeliveryAddressAdded = false;
                                    boolean isavailableDeliveryAddressAdded = false;

                                    // Mark the first location of each delivery group so it gets a heading
                                    for (int i = 0; i < userLocationData.getLocationsList().size(); i++) {

                                        // Boolean.parseBoolean is true only for "true" in any
                                        // case, so null, "", "1" or "yes" all count as not
                                        // deliverable. For flags [true, true, false] the loop
                                        // marks index 0, then index 2, and breaks at i = 2.
                                        if (!Boolean.parseBoolean(userLocationData.getLocationsList().get(i).getDelivery_available()))
                                            if (!isNotavailableDeliveryAddressAdded) {
                                                userLocationData.getLocationsList().get(i).setNeedHeading(true);
                                                isNotavailableDeliveryAddressAdded = true;
                                            }

                                        if (Boolean.parseBoolean(userLocationData.getLocationsList().get(i).getDelivery_available()))
                                            if (!isavailableDeliveryAddressAdded) {
                                                userLocationData.getLocationsList().get(i).setNeedHeading(true);
                                                isavailableDeliveryAddressAdded = true;
                                            }
                                        // Once both groups have a heading the rest need no check;
                                        // if every entry has the same flag, the loop runs to the
                                        // end and marks one entry.
                                        if (isNotavailableDeliveryAddressAdded && isavailableDeliveryAddressAdded)
                                            break;

                                    }
                                }
                            } catch (Exception e) {
                            }

                            // The first non-empty response creates and attaches the adapter; later
                            // ones put the new list into the same adapter and notifyDataSetChanged
                            // redraws the rows.
                            if (adapter == null) {
                                adapter = new LocationListAdapter(AddAnotherLocationActivity.this, userLocationData.getLocationsList(), getIntent().getBooleanExtra("isMyAccountEdited", false), getIntent().getBooleanExtra("isBillingAddress",
                                        false));
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setLocations(userLocationData.getLocationsList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // The header's add-another-location text goes through closeScreen, so it
                        // takes the same exits as the right top-bar button.
                        tvClosePage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                closeScreen();
                            }
                        });
                        // Ends a swipe refresh only on the success path; the non-2xx branch above
                        // leaves isReady and the spinner unchanged.
                        if (!isReady) {
                            isReady = Boolean.TRUE;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while casting, sorting outside the inner try, or building the
                // header records isLocationNotEmpty as false and clears the dialog and refresh
                // state.
                PrefsUtils.putBoolean2(AddAnotherLocationActivity.this,"isLocationNotEmpty", false);
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (!isReady) {
                    isReady = Boolean.TRUE;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    /**
     * Three exits. With no access token it goes to login. With done_right visible (not edit mode,
     * not from login) it restarts Home as the only activity in a new task. Otherwise it returns
     * RESULT_OK to AddLocationActivity.instance and closes both screens. Any exception,
     * such as instance being null, is swallowed and the screen stays open.
     */
    private void closeScreen() {
        try{
        Log.d("previous","closeTheScreen");
        // A missing access_token reads as the empty-string default and is handled like a
        // logged-out user.
        if (!PrefsUtils.getString2(AddAnotherLocationActivity.this, "access_token", "").equalsIgnoreCase("")) {
            Log.d("previous","closeTheScreen1");
            if (((TextView) findViewById(R.id.done_right)).getVisibility() == View.VISIBLE) {
                Log.d("previous","closeTheScreen2");
                startActivity(new Intent(AddAnotherLocationActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
            } else {
                // Result extras: isMyAccountEdited is always true, and isBillingAddress is copied
                // from this screen's own intent.
                AddLocationActivity.instance.setResult(RESULT_OK, new Intent().putExtra("isMyAccountEdited", true).putExtra("isBillingAddress", getIntent().getBooleanExtra("isBillingAddress",
                        false)));
                AddLocationActivity.instance.finish();
                AddAnotherLocationActivity.this.finish();
                overridePendingTransition(0, R.anim.slide_right);
            }
        } else {
            CommonMethod.callLoginOn401Code(AddAnotherLocationActivity.this);
            AddAnotherLocationActivity.this.finish();
            AddAnotherLocationActivity.this.overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
        }
    }catch (Exception e){}
    }


    /**
     * Looks views up with findViewById, so it must run after setContentView.
     */
    private void applyTypefaces() {
        TextView tvMyAccount = (TextView) findViewById(R.id.respective_title);
        tvMyAccount.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

        ((TextView) findViewById(R.id.done_right)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
    }

    /**
     * Needs headerView and fromLogin to be set; it runs from onCreate and again after each header
     * re-inflation. It logs DeliveryNotAvailable every time it shows the message, and the explore
     * link runs closeScreen first and then logs exploreApp.
     */
    private void updateNewUserMessage() {

        if (fromLogin) {
            CleverTapUtil.getInstance(this).DeliveryNotAvailable();
            headerView.findViewById(R.id.newUserMessageLL).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.tv_explore_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScreen();

                    CleverTapUtil.getInstance(context).exploreApp();
                }
            });
        } else {
            headerView.findViewById(R.id.newUserMessageLL).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing in edit mode. Each call creates a new NetworkOperation, so the progress
     * dialog's cancel targets the latest request through the shared tag
     * "AddAnotherLocationActivity".
     */
    public void fetchLocations() {
        try {
            if (!editMode) {
                networkOperation = new NetworkOperation(AddAnotherLocationActivity.this, networkCallback);
                String URL = ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getUserLocation.getPath();
                networkOperation.networkOperation(URL, 0,
                        null, "AddAnotherLocationActivity");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Typeface mSetTypeFace(String fileName) {
        // Delegates to TypeFaceHandler with this activity's AssetManager.
        return TypeFaceHandler.setTypeFace(getAssets(), fileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only for request code 1 with RESULT_OK and an isMyAccountEdited flag; in edit
        // mode fetchLocations still returns without a request.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            if (data.getBooleanExtra("isMyAccountEdited", false)) {
                fetchLocations();
            }
        }
    }

    @Override

    public void onBackPressed() {
        // onCreate makes topbar_left_button INVISIBLE only in edit mode, so back runs closeScreen
        // there; otherwise it simply finishes with a slide-right transition.
        if (findViewById(R.id.topbar_left_button).getVisibility() != View.VISIBLE)
            closeScreen();
        else {
            finish();
            overridePendingTransition(0, R.anim.slide_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addanotherlocation);
        context = this;

        activity = this;


        CommonMethod.getAppAndDeviceInfo(this);
        AppConstants.isActive = true;

        // The button's final visibility is set again below according to editMode.
        findViewById(R.id.topbar_left_button).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.topbar_left_button)).setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_left));
        findViewById(R.id.topbar_left_button).setVisibility(View.VISIBLE);
        findViewById(R.id.topbar_right_button).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.respective_title)).setText(getResources().getText(R.string.addresses));

        try {
            // Defaults to false when the extra is absent.
            fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        } catch (Exception e) {
        }
        editMode = getIntent().getBooleanExtra("isMyAccountEdited", false);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        // The AddressActivity extra forces edit mode; setting this listener replaces any click
        // handler the right button already had, so it just finishes.
        if (getIntent().getBooleanExtra("AddressActivity", false)) {
            editMode = true;
            findViewById(R.id.topbar_right_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

        // Edit mode hides back and done_right, shows the close image and disables pull-to-refresh,
        // since no fetch will run.
        if (editMode) {
            findViewById(R.id.topbar_left_button).setVisibility(View.INVISIBLE);
            findViewById(R.id.done_right).setVisibility(View.GONE);
            findViewById(R.id.image_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.close));
            findViewById(R.id.image_right).setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        } else {

            findViewById(R.id.topbar_left_button).setVisibility(View.VISIBLE);
            findViewById(R.id.image_right).setVisibility(View.GONE);
            // done_right is made visible only when not from login, and closeScreen relies on that
            // visibility to choose the Home exit.
            if (!fromLogin) {
                findViewById(R.id.done_right).setVisibility(View.VISIBLE);
            }

            ((TextView) findViewById(R.id.done_right)).setText(getResources().getText(R.string.next));
        }

        listView = (ListView) findViewById(R.id.locationslistview);

        // A blank 100-pixel TextView footer leaves space below the last row.
        TextView footerView = new TextView(context);
        footerView.setHeight(100);
        listView.addFooterView(footerView);
        layoutInflater = getLayoutInflater();

        applyTypefaces();

        // The Holo light dialog theme is used only on API 15 and later; older devices get the
        // default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
        progressDialog.setIndeterminate(true);
        // Back and outside touches cannot dismiss the dialog, but the Cancel button calls
        // cancel(), which triggers the OnCancelListener below.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Dismisses and cancels the tagged request; if no fetch has created networkOperation yet,
        // the exception is ignored.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    networkOperation.cancelRequest("AddAnotherLocationActivity");
                } catch (Exception e) {
                }
            }
        });

        // Gives updateNewUserMessage a header to work on. In non-edit mode this header is never
        // added to the list, and the first successful parse finds nothing to remove and inflates
        // its own.
        headerView = (ViewGroup) layoutInflater.inflate(R.layout.userlocation_listviewheader, listView, false);
        updateNewUserMessage();
        if (!editMode) {

            // Shows the progress dialog, checks connectivity in the background and fetches only if
            // a network is found.
            new NetworkCheckTask(this).execute();
            swipeRefreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(context, R.color.blue),
                    ContextCompat.getColor(context, android.R.color.white),
                    ContextCompat.getColor(context, R.color.light_gray),
                    ContextCompat.getColor(context, android.R.color.white));

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Ignores swipes while a fetch started by a swipe is still waiting for its
                    // callback.
                    if (isReady) {
                        isReady = Boolean.FALSE;
                        fetchLocations();
                    }
                }
            });

        } else {
            // In edit mode the header, with divider, is added at once over an empty list, and its
            // link only finishes the screen.
            headerView.findViewById(R.id.viewDivider).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.dontDeliverHereLL).setVisibility(View.VISIBLE);
            TextView tvClosePage = (TextView) headerView.findViewById(R.id.textViewAddAnotherLocation);
            tvClosePage.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
            listView.addHeaderView(headerView);

            listView.setAdapter(new LocationListAdapter(AddAnotherLocationActivity.this,
                    new ArrayList<UserLocationData.Locations>(), getIntent().getBooleanExtra("isMyAccountEdited", false),
                    getIntent().getBooleanExtra("isBillingAddress", false)));

            tvClosePage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    finish();
                    AddAnotherLocationActivity.this.overridePendingTransition(0, R.anim.slide_right);
                }
            });
        }
    }

    /**
     * Takes a View parameter, the signature a layout android:onClick attribute needs; it always
     * finishes without going through closeScreen.
     */
    public void topBarLeftButton(View v) {
        finish();
        AddAnotherLocationActivity.this.overridePendingTransition(0, R.anim.slide_right);
    }

    /**
     * Same View-parameter form; it routes through closeScreen's three exits.
     */
    public void topBarRightButton(View v) {
        closeScreen();
    }

    /**
     * An inner class, so it uses the activity's progressDialog and fetchLocations; its own context
     * field hides the activity's field of the same name.
     */
    class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isNetworkPresent = false;
            try {
                isNetworkPresent = CommonMethod.isNetworkAvailable(context);
            } catch (Exception e) {

            }
            return isNetworkPresent;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // With a network it fetches and leaves the dialog open for the callbacks to close;
            // without one it closes the dialog and shows a toast.
            if (result) {
                fetchLocations();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);

            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up during the check
            // and the fetch.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        NetworkCheckTask(Context context) {
            this.context = context;
        }
    }
}
