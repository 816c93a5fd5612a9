/*
 * Shows the account's addresses in a list, with a tappable header row for adding one, and opens an
 * edit screen for a single address. Loading tries the local account store first. If nothing is
 * stored and the device is online, it fetches account info from the server.
 * AddressesNetworkCallback then copies the reply into cachedJson and starts ParseDetailsTask with
 * parseCallback. The helper classes in this package read and change the package-visible fields
 * idle, progressDialog, refreshLayout and cachedJson. initView has to run before any load, because
 * it builds the dialog and views that the other steps use.
 */
package com.melrelin.mom.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelin.mom.R;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.locations.AddressListAdapter;
import com.melrelin.mom.storage.MyAccountDbHelper;
import com.melrelin.mom.old.activities.EditLocationActivity;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;

import java.util.ArrayList;

public class AddressesFragment extends Fragment implements IActivityUtils {
    /**
     * Created lazily by getInstance, so every caller of that method gets the same fragment and the
     * same rootView. That shared view is why onCreateView reuses an already inflated layout.
     */
    private static AddressesFragment instance;
    /**
     * The list header, inflated in initView. It holds the add-address text and the don't-deliver
     * row, and a tap anywhere on it runs AddLocationClickListener.
     */
    ViewGroup headerView;
    ProgressDialog progressDialog;
    MyAccountDbHelper localStore;
    Context context;
    private View rootView;
    private TextView addLocationText;
    INetworkOperation networkOperation;
    ListView addressList;
    AddressListAdapter addressAdapter;

    private SwipeRefreshLayout refreshLayout;
    /**
     * False while a swipe refresh runs. stopRefresh acts only when this is false, and
     * fetchAddresses shows the blocking dialog only while it is true.
     */
    boolean idle = true;

    /**
     * The last account JSON used for the list, taken either from the local store or from the
     * server reply.
     */
    String cachedJson = "";

    /**
     * Read once in initView to show or hide the header's don't-deliver row; a later change has no
     * effect until the header is rebuilt.
     */
    boolean dontDeliverHere = false;

    /**
     * Receives the raw account reply from fetchAddresses. It holds this fragment so it can write
     * back into its fields.
     */
    INetworkOperationCallBack networkCallback = new AddressesNetworkCallback(this);

    IParseCallBack parseCallback = new AddressesParseCallback(this);

    public static AddressesFragment getInstance() {
        if (instance == null) {
            instance = new AddressesFragment();
        }
        return instance;
    }

    public AddressesFragment() {
    }

    /**
     * Set to true by RefreshAddressesTask before loading, and reset to false at the start of
     * fetchAddresses.
     */
    boolean fetching;

    /**
     * Asks the server for account info, and the reply arrives in networkCallback. Offline, it
     * stops any swipe spinner and shows a network-error toast instead. A failure while showing the
     * dialog is ignored so the request still goes out. Any other failure dismisses the dialog and
     * stops the spinner, so the screen is not left blocked.
     */
    final void fetchAddresses() {
        try {
            fetching = false;
            if(CommonMethod.isNetworkAvailable(context)) {
                try {
                    // The dialog is skipped if it is already visible, or during a swipe refresh,
                    // where the pull spinner already shows progress.
                    if(!progressDialog.isShowing() && idle) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                }
                networkOperation = new NetworkOperation(context,
                        networkCallback);
                // The address list comes from the same account-info endpoint that UserInfoFragment
                // reads.
                networkOperation.networkOperation(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getAccountInfo.getPath(), 0, null, "AddressesFragment");
            } else {
                stopRefresh();
                CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
            }
        } catch (Exception e) {
            CommonMethod.dismissLoadingDialog(progressDialog);
            stopRefresh();
        }
    }

    /**
     * Builds a blocking dialog that back presses cannot dismiss. Its Cancel button is handled by
     * AddressesDialogClickListener, and any cancel by AddressesCancelListener.
     */
    private void setupProgressDialog() {
        try {
            // API 11 and above use the Holo light theme; older devices get the default dialog
            // theme.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage(Html.fromHtml("<b>" + "Please wait..."
                    + "</b>"));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new AddressesDialogClickListener(this));
            progressDialog.setOnCancelListener(new AddressesCancelListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Must run after headerView is inflated, because the add-address text is looked up in the
     * header, not in rootView.
     */
    private void bindViews() {
        addressList = (ListView) rootView.findViewById(R.id.addresses_list_view);
        // An empty footer adds 100 pixels of space below the last address.
        TextView btm_lst_txt = new TextView(context);
        btm_lst_txt.setHeight(100);
        addressList.addFooterView(btm_lst_txt);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        addLocationText = (TextView) headerView.findViewById(R.id.textViewAddAnotherLocation);
    }

    /**
     * The spinner colours cycle blue, white, light gray, white. If any step throws, no refresh
     * listener is set, and pulling does nothing.
     */
    private void setupSwipeRefresh() {
        try {
            refreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(
                            context, R.color.blue),
                    ContextCompat.getColor(
                            context, android.R.color.white),
                    ContextCompat.getColor(
                            context, R.color.light_gray),
                    ContextCompat.getColor(
                            context, android.R.color.white));
            refreshLayout.setOnRefreshListener(new AddressesRefreshListener(this));
        } catch (Exception e) {

        }
    }

    private void styleAddLocationText() {
        addLocationText.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

    }

    /**
     * Runs loadAddresses through RefreshAddressesTask. If the task cannot start, it goes straight
     * to a server fetch and skips the local store.
     */
    public void reloadAddresses() {
        try {
            new RefreshAddressesTask(this).execute();
        } catch (Exception e) {
            fetchAddresses();
        }
    }

    /**
     * Stored data wins: a non-empty stored account JSON is parsed directly, with no network call.
     * With nothing stored and a connection, it shows the dialog and fetches. Offline, it shows an
     * empty list with only the header, so adding an address stays reachable. Any exception falls
     * back to fetchAddresses.
     */
    public void loadAddresses() {
        try {
            localStore = new MyAccountDbHelper(context);
            String savedAddresses = localStore.readAccount();
            if(!savedAddresses.equalsIgnoreCase("") && savedAddresses != null) {
                cachedJson = savedAddresses;
                new ParseDetailsTask<Object>(context, savedAddresses, parseCallback,
                        MyAccountLocationData.class).execute();
            } else {
                if (CommonMethod.isNetworkAvailable(context)) {
                    // Posted through HomeActivity.instance because this can run on
                    // RefreshAddressesTask's worker thread, and a dialog must be shown on the UI
                    // thread.
                    HomeActivity.instance.runOnUiThread(new ShowDialogRunnable(this));
                    fetchAddresses();
                } else {
                    CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
                    // Removing the header before adding it keeps it from being attached twice when
                    // this path runs again.
                    if(headerView != null) {
                        addressList.removeHeaderView(headerView);
                    }
                    addressList.addHeaderView(headerView);
                    addressAdapter = new AddressListAdapter(context, new ArrayList<>());
                    addressList.setAdapter(addressAdapter);
                }
            }
        } catch (Exception e) {
            fetchAddresses();
        }
    }

    /**
     * The order matters. The header must exist before bindViews reads from it, the dialog must
     * exist before a load can show it, and the first load starts only after refresh is wired. Any
     * failure stops the remaining steps silently.
     */
    public void initView() {
        try {
            // Inflated without attaching; it is added to the list as a header later.
            headerView = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.userlocation_listviewheader, addressList, false);
            if (dontDeliverHere) {
                headerView.findViewById(R.id.dontDeliverHereLL).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.dontDeliverHereLL).setVisibility(View.GONE);
            }
            setupProgressDialog();
            bindViews();
            styleAddLocationText();
            addLocationText.setText(getResources().getText(R.string.add_newaddress));
            addLocationText.setBackgroundColor(getResources().getColor(R.color.white));
            headerView.setOnClickListener(new AddLocationClickListener(this));
            setupSwipeRefresh();
            reloadAddresses();
        } catch (Exception e) {

        }
    }

    /**
     * Opens EditLocationActivity for one address with request code 1, which onActivityResult
     * matches. Every value, including isDefault and deliveryAvailable, travels as a string extra.
     * The activity slides up over the current screen.
     */
    public void openEditLocation(String id, String label, String name, String address, String isDefault, String deliveryAvailable) {
        try {
            Intent in = new Intent(context, EditLocationActivity.class);
            in.putExtra("id", id);
            in.putExtra("label", label);
            in.putExtra("name", name);
            in.putExtra("address", address);
            in.putExtra("isDefault", isDefault);
            in.putExtra("deliveryAvailable", deliveryAvailable);
            startActivityForResult(in, 1);
            ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.no_slide);
        } catch (Exception e) {

        }
    }

    /**
     * Acts only during a swipe refresh: it marks the screen idle and hides the spinner. A second
     * call does nothing, because it then finds idle already true.
     */
    public void stopRefresh() {
        try {
            if (!idle) {
                idle = true;
                refreshLayout.setRefreshing(false);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public Typeface mSetTypeFace(String fontName) {
        return TypeFaceHandler.setTypeFace(context.getAssets(), fontName);
    }

    /**
     * For request 1, RESULT_OK with isMyAccountEdited set to true schedules AddressesLoadRunnable.
     * Any other result code schedules AddressesReloadRunnable. RESULT_OK without the flag
     * schedules nothing. Both runnables are posted with a 500 ms delay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            try {
                Activity activity = (Activity) context;
                if (Activity.RESULT_OK == resultCode) {
                    if (data.getBooleanExtra("isMyAccountEdited", false)) {
                        new Handler().postDelayed(new AddressesLoadRunnable(this), 500);
                    }
                } else {
                    new Handler().postDelayed(new AddressesReloadRunnable(this), 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The layout is inflated only once. Because getInstance shares one fragment, later creations
     * reuse rootView and only reload the addresses, instead of rebuilding views and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every other method reads context, so it is set before either branch.
        context = getContext();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_account_fragment_addresses, container, false);
            initView();
        } else {
            reloadAddresses();
        }
        return rootView;
    }
}
