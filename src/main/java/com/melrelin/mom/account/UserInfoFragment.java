/*
 * Shows the account's phone number, name, email and balance, and lets the user edit and save the
 * name and email. Values first come from shared preferences, and then a server fetch through
 * fetchCallback refreshes them. A save posts a JSON payload through networkCallback, which parses
 * the reply with detailsCallback. savedName and savedEmail hold the last values known to the
 * server; the callback classes update or clear them, and saveChanges compares against them to skip
 * unchanged saves. initViews has to run before any load.
 */
package com.melrelin.mom.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelin.mom.R;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.EventBusObjects.UpdateUserName;
import com.melrelin.mom.utils.UserHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoFragment extends Fragment implements IActivityUtils {
    /**
     * One shared fragment from getInstance. That is why onCreateView keeps rootView and only
     * refreshes on later creations.
     */
    private static UserInfoFragment instance;
    ProgressDialog progressDialog;

    private SwipeRefreshLayout refreshLayout;

    INetworkOperation networkOperation;

    Context context;

    private View rootView;

    /**
     * False while a swipe refresh runs; stopRefresh resets it and stops the spinner.
     */
    boolean idle = true;

    /**
     * The save text; a tap on it runs RetryClickListener.
     */
    TextView tv;

    private EditText etphoneNumber, etbalance;

    EditText etName, etEmail;


    /**
     * The name and email last known to match the server. saveChanges treats input equal to both as
     * already saved. Clearing them to empty makes the next non-empty edit go out.
     */
    String savedName = "";
    String savedEmail = "";

    /**
     * Two pairs of callbacks. fetchCallback receives the account fetch. networkCallback receives
     * the save reply and parses it with detailsCallback. parseCallback applies a parsed account to
     * the fields and preferences.
     */
    INetworkOperationCallBack fetchCallback = new UserInfoNetworkCallback(this);

    IParseCallBack parseCallback = new UserInfoParseCallback2(this);

    INetworkOperationCallBack networkCallback = new UserInfoNetworkCallback2(this);

    IParseCallBack detailsCallback = new UserInfoParseCallback(this);

    public static UserInfoFragment getInstance() {

        if (instance == null) {
            instance = new UserInfoFragment();
        }
        return instance;
    }

    public UserInfoFragment() {
    }

    /**
     * Acts only during a swipe refresh; a repeated call does nothing once idle is true.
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

    /**
     * Sends the account fetch to fetchCallback. It does not show the dialog itself;
     * refreshUserInfo does that before calling it. Offline, it stops the spinner and shows a
     * toast.
     */
    final void fetchAccountInfo() {
        try {
            if (CommonMethod.isNetworkAvailable(context)) {
                networkOperation = new NetworkOperation(context, fetchCallback);
                networkOperation.networkOperation(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getAccountInfo.getPath(), 0, null, "UserInfoFragment");
            } else {
                stopRefresh();
                CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
            }
        } catch (Exception e) {
            CommonMethod.dismissLoadingDialog(progressDialog);
        }
    }

    /**
     * A blocking dialog that back presses cannot dismiss. Its Cancel button goes to
     * CancelDialogClickListener, and any cancel to UserInfoCancelListener.
     */
    private void setupProgressDialog() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage(Html.fromHtml("<b>" + "Please wait..." + "</b>"));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelDialogClickListener(this));
            progressDialog.setOnCancelListener(new UserInfoCancelListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Fills the fields from preferences, each defaulting to empty. It also seeds savedName and
     * savedEmail, so an unchanged form is not resent. If anything throws, it falls back to a
     * server fetch.
     */
    private void loadSavedUser() {
        try {
            String phoneNumber = PrefsUtils.getString2(context, "user_phone", "");
            savedName = PrefsUtils.getString2(context, "user_name", "");
            savedEmail = PrefsUtils.getString2(context, "email", "");
            String balanceamt = PrefsUtils.getString2(context, "account_balance", "");

            showUserInfo(phoneNumber, savedName, savedEmail, balanceamt);
        } catch (Exception e) {
            fetchAccountInfo();
        }
    }

    /**
     * Shows the stored values at once. When online, it then shows the dialog and fetches fresh
     * values; offline, the stored values stay and a toast appears.
     */
    private void refreshUserInfo() {
        try {
            loadSavedUser();
            if (CommonMethod.isNetworkAvailable(context)) {
                if (progressDialog != null) {
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                    }
                }
                fetchAccountInfo();
            } else {
                CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
            }
        } catch (Exception e) {
            fetchAccountInfo();
        }
    }

    /**
     * All four fields get the same font. The name and email watchers are attached after the fields
     * are bound, so showUserInfo's later setText calls also reach them.
     */
    private void bindViews() {
        tv = (TextView) rootView.findViewById(R.id.tv_save);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        etphoneNumber = (EditText) rootView.findViewById(R.id.phoneNumber);
        etName = (EditText) rootView.findViewById(R.id.userName);
        etEmail = (EditText) rootView.findViewById(R.id.userEmail);
        etbalance = (EditText) rootView.findViewById(R.id.accountBalance);

        etphoneNumber.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        etName.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        etEmail.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        etbalance.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));


        tv.setOnClickListener(new RetryClickListener(this));
        etName.addTextChangedListener(new NameTextWatcher(this));
        etEmail.addTextChangedListener(new EmailTextWatcher(this));
    }

    /**
     * toggleSoftInput flips the keyboard state, so it closes the keyboard if it is already open.
     */
    private void showKeyboard() {
        try {
            InputMethodManager ipm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            ipm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog and fields must exist before refreshUserInfo shows or fills them. Any failure
     * stops the remaining steps silently.
     */
    private void initViews() {
        try {
            setupProgressDialog();
            bindViews();
            setupSwipeRefresh();
            refreshUserInfo();
        } catch (Exception e) {
        }
    }

    private final boolean isValidEmail(final CharSequence target) {
        try {
            if(target.equals("")) {
                return true;
            } else {
                return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
                        .matches();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The spinner colours cycle blue, white, light gray, white, and a pull runs
     * UserInfoRefreshListener.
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
            refreshLayout.setOnRefreshListener(new UserInfoRefreshListener(this));
        } catch (Exception e) {

        }
    }

    /**
     * Both inputs are trimmed first, so " Ann " is compared and sent as "Ann". An invalid email
     * shows an error toast, and an unchanged pair shows an already-saved toast; neither sends
     * anything. The keyboard toggle at the end runs on every path that does not throw.
     */
    public void saveChanges() {
        try {
            String name = etName.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            if (isValidEmail(email)) {
                if (savedName.equals(name) && savedEmail.equals(email)) {
                    CommonMethod.showToastMessage(context, getResources().getString(R.string.already_saved), false);
                } else {
                    // Setting focusable to false removes the cursor from the field, and
                    // re-enabling touch focus lets the next tap edit it again.
                    try {
                        if (etName.isFocusable()) {
                            etName.setFocusable(false);
                            etName.setFocusableInTouchMode(true);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (etEmail.isFocusable()) {
                            etEmail.setFocusable(false);
                            etEmail.setFocusableInTouchMode(true);
                        }
                    } catch (Exception e) {
                    }
                    if (CommonMethod.isNetworkAvailable(context)) {
                        if (progressDialog != null) {
                            try {
                                progressDialog.show();
                            } catch (Exception e) {
                            }
                        }
                        // Updated before the reply arrives, so a second tap is seen as already
                        // saved. UserInfoNetworkCallback2 clears them if the request fails.
                        savedName = name;
                        savedEmail = email;
                        // Sent as a single parameter, jsonData, whose value is e.g.
                        // {"name":"Ann","email":""}.
                        JSONObject payLoad = new JSONObject();
                        payLoad.put("name", name);
                        payLoad.put("email", email);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("jsonData", payLoad.toString());
                        networkOperation = new NetworkOperation(context, networkCallback);
                        networkOperation.networkOperationJson(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getAccountInfo.getPath(), 1, params, "UserInfoFragment");
                    } else {
                        // Offline, no toast appears here. Clearing the saved values means the next
                        // attempt is not treated as unchanged.
                        savedName = "";
                        savedEmail = "";
                    }
                }
            } else {
                CommonMethod.showToastMessage(context, getResources().getString(R.string.invalid_email), false);
            }
            showKeyboard();
        } catch (Exception e) {
            // On any failure the dialog closes and the saved values are cleared, so a retry is
            // sent.
            CommonMethod.dismissLoadingDialog(progressDialog);
            savedName = "";
            savedEmail = "";
        }
    }

    /**
     * Writes the values to the preferences that loadSavedUser reads back. It updates only the name
     * and email on the in-memory user, posts UpdateUserName on the default EventBus, and asks
     * AccountFragment to refresh. The phone and balance are only stored.
     */
    final void saveUser(String phno,String name,String email,String accountBalance) {
        try {
            PrefsUtils.putString2(context, "user_name", name);
            PrefsUtils.putString2(context, "user_phone", phno);
            PrefsUtils.putString2(context, "email", email);
            PrefsUtils.putString2(context, "account_balance", accountBalance);
            com.melrelin.mom.models.User user = UserHelper.getInstance().getUser();
            user.mName = name;
            user.mEmail = email;
            EventBus.getDefault().post(new UpdateUserName());
            AccountFragment.newInstance().updateUserInfo(context);
        } catch(Exception e) {

        }
    }

    /**
     * The balance shows after the rs string and a space. A failure leaves the remaining fields as
     * they were.
     */
    public void showUserInfo(String phoneNumber, String name, String email, String balanceamt) {
        try {
            etphoneNumber.setText(phoneNumber);
            etName.setText(name);
            etEmail.setText(email);
            etbalance.setText(context.getResources().getString(R.string.rs) + " " + balanceamt);
        } catch(Exception e) {

        }
    }

    @Override
    public Typeface mSetTypeFace(String fontName) {
        return TypeFaceHandler.setTypeFace(context.getAssets(), fontName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every other method reads context, so it is set before either branch.
        context = getContext();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_account_fragment_userinfo, container, false);
            initViews();
        } else {
            refreshUserInfo();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView, and resets the fields and
        // saved values from preferences.
        loadSavedUser();
    }
}
