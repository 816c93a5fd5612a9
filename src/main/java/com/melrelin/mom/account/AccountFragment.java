/*
 * Builds and drives the account tab. The layout is inflated once and kept in rootView, so
 * setupViews wires the rows to onClick only on the first onCreateView. onResume fills the name,
 * phone and email rows from preferences. onClick routes each row to an email chooser, the store
 * page, the report-issue screen, the refer web page, Freshchat conversations, the addresses
 * screen, or fragments shown through AccountActivity. onActivityCreated hides the help, callback,
 * report-issue and legal rows, shows a loading row, and then hands a ReportIssueCallback to the
 * report-issue config loader.
 */
package com.melrelin.mom.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.AccountActivity;
import com.melrelin.mom.activities.WebViewActivity;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.constants.OriginConstants;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.melrelin.mom.ui.account.reportIssue.utils.config.ReportIssueConfigLoaderKt;
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethodsKt;
import com.melrelin.mom.utils.DeviceInfo;
import com.melrelin.mom.utils.MyraNotificationManager;
import com.melrelin.mom.utils.kotlinExtensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends Fragment implements IActivityUtils, View.OnClickListener {

    /**
     * Inflated only when null, so a fragment whose view is recreated reuses this same tree and
     * skips setupViews, and its listener registration, on later passes.
     */
    View rootView;
    /**
     * Captured from getContext() in onCreateView, so it is null until then; methods that use it
     * before that point fail inside their catch blocks.
     */
    Context context;
    /**
     * Static, so it is shared across all instances and holds the shadow view from whichever
     * instance ran onCreateView most recently.
     */
    public static View shadowView;
    private TextView shortNameTextView;
    private TextView userNameTextView;
    private TextView phoneTextView;
    private TextView emailTextView;
    private TextView buildVersionTextView;
    RelativeLayout helpLayout, reportIssueLayout, callBackLayout, legalLayout,
            reportIssueLoadingLayout;
    TextView messageCountTextView;


    /**
     * Set by casting the host in onCreateView, so the fragment must be hosted by an
     * AccountActivity or that cast throws.
     */
    private AccountActivity accountActivity;

    /**
     * The body is five newlines and a "---" line, followed by "Name: <name>" and "Phone: <phone>"
     * lines; missing preferences leave nothing after the labels.
     */
    private String buildEmailBody() {
        String name = "Name: " + getUserName() + "\n";
        String phone = "Phone: " + getUserPhone() + "\n";
        return "\n\n\n\n\n---\n" + name + phone;
    }

    /**
     * An empty string, the default, is what updateUserInfo treats as "no name stored".
     */
    private String getUserName() {
        return PrefsUtils.getString2(context, "user_name", "");
    }

    private String getUserPhone() {
        return PrefsUtils.getString2(context, "user_phone", "");
    }

    /**
     * When offline, only the network-error toast is shown. Otherwise an ACTION_SEND intent is
     * started through a chooser with a fixed subject, recipient and generated body. Any exception
     * is swallowed, so a failure makes the tap do nothing.
     */
    private void sendHelpEmail() {
        try {
            if (CommonMethod.isNetworkAvailable(context)) {
                String emailBody = buildEmailBody();
                Intent helpIntent = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" MIME type narrows the chooser to apps that declare they
                // handle email messages.
                helpIntent.setType("message/rfc822");
                helpIntent.putExtra(Intent.EXTRA_SUBJECT, "Help");
                helpIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                helpIntent.putExtra(
                        Intent.EXTRA_EMAIL,
                        new String[]{"help@support.example"});
                // overridePendingTransition must follow startActivity to apply to that launch, and
                // the cast requires context to be an Activity.
                context.startActivity(Intent.createChooser(helpIntent, "Send mail.."));
                ((Activity) context).overridePendingTransition(R.anim.slide_up,
                        R.anim.no_slide);
            } else
                CommonMethod.showToastMessage(context, context.getResources().getString(R.string.network_error),
                        false);
        } catch (Exception e) {

        }
    }

    /**
     * Yes is bound to LogoutClickListener and No to NoOpClickListener, each given this fragment;
     * any failure while building or showing the dialog is swallowed.
     */
    private void showLogoutDialog() {
        try {
            AlertDialog logoutAlertDialog = CommonMethod
                    .showAlertDialogue(context);
            logoutAlertDialog.setMessage(
                    getResources().getString(R.string.are_you_sure_logout));
            logoutAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.yes),
                    new LogoutClickListener(this));
            logoutAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.no),
                    new NoOpClickListener(this));
            logoutAlertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public AccountFragment() {

    }

    /**
     * No arguments bundle is set; all state comes from preferences and the host activity.
     */
    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    private void openPlayStore() {
        try {
            if (CommonMethod.isNetworkAvailable(context)) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=com.melrelin.mom")));
                } catch (Exception e) {
                    // no store app installed, fall back to the web page
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri
                                    .parse("https://play.google.com/store/apps/details?id=com.melrelin.mom")));
                }
                ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.no_slide);
            } else {
                CommonMethod.showToastMessage(context, context.getResources().getString(R.string.network_error), false);
            }
        } catch (Exception e) {

        }
    }




    /**
     * Logs two CleverTap events before launching; unlike most rows, no network check is made
     * first.
     */
    private void openReportIssue() {
        CleverTapUtil.getInstance(context).accountScreenReportIssue();
        CleverTapUtil.getInstance(context).pageVisitOrderHelp("Account");
        ReportIssueActivity.Companion.startActivity(context);


    }

    /**
     * Shows version then build in parentheses, e.g. version "2.3.1" and build 45 give "2.3.1(45)".
     */
    @SuppressLint("SetTextI18n")
    private void showAppVersion() {
        try {
            buildVersionTextView.setText(DeviceInfo.getApp_version() + "(" + DeviceInfo.getBuild_number() + ")");
        } catch (Exception e) {

        }
    }

    /**
     * The callback row's visibility comes from the remote-config boolean
     * "is_call_from_account_enabled"; onActivityCreated later hides this row again while the
     * report-issue config loads.
     */
    private void setupViews() {

        if (FirebaseRemoteConfig.getInstance().getBoolean("is_call_from_account_enabled")) {
            rootView.findViewById(R.id.callBackRL).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.callBackRL).setVisibility(View.GONE);
        }
        View userInfo = rootView.findViewById(R.id.userInfoLL);
        ViewExtensionsKt.setRippleBackground(userInfo);
        userInfo.setOnClickListener(this);
        // Every row shares this fragment as its listener, and onClick tells them apart by view id.
        rootView.findViewById(R.id.supportRL).setOnClickListener(this);
        rootView.findViewById(R.id.addressesRL).setOnClickListener(this);
        rootView.findViewById(R.id.helpRL).setOnClickListener(this);
        rootView.findViewById(R.id.callBackRL).setOnClickListener(this);
        rootView.findViewById(R.id.legalRL).setOnClickListener(this);
        rootView.findViewById(R.id.reportIssueRL).setOnClickListener(this);
        rootView.findViewById(R.id.logoutRL).setOnClickListener(this);
        rootView.findViewById(R.id.shareRL).setOnClickListener(this);
        rootView.findViewById(R.id.rateTheAppRL).setOnClickListener(this);
        shortNameTextView = (TextView) rootView.findViewById(R.id.textViewShortUserName);
        userNameTextView = (TextView) rootView.findViewById(R.id.userNameTextView);
        phoneTextView = (TextView) rootView.findViewById(R.id.phoneNumberTextView);
        emailTextView = (TextView) rootView.findViewById(R.id.emailTextView);
        buildVersionTextView = rootView.findViewById(R.id.build_version_txt);
        messageCountTextView = (TextView) rootView.findViewById(R.id.textViewMessageCount);

        // Runs once per fragment instance, because setupViews is skipped when rootView is reused.
        MyraNotificationManager.getInstance(getContext())
                .listenForNotification(new SupportCountListener(this));


    }


    /**
     * The referral base URL gets the app's default query parameters from CommonMethodsKt and is
     * opened in WebViewActivity with the title "Refer and Earn".
     */
    private void openReferAndEarn() {

        Uri.Builder builder = Uri.parse("https://referral.example").buildUpon();
        CommonMethodsKt.appendDefaultQueryParams(builder);

        WebViewActivity.Companion.start(accountActivity, builder.build().toString(), "Refer and Earn");

    }

    /**
     * Name and phone are read through the context field, while email uses the parameter. The
     * initials are the uppercased first character plus the character after the last space, which
     * is left as typed: "ab cd" gives "Ac", a single word "ab" gives "A", and "ab " throws inside
     * the inner try, leaving just "A".
     */
    public void updateUserInfo(
            Context context) {
        try {
            String phone = getUserPhone();
            String name = getUserName();
            String email = PrefsUtils.getString2(context, "email", "");
            if (!name.equals("")) {
                String SLN = "";
                if (name.contains(" ")) {
                    try {
                        SLN = name.charAt(name.lastIndexOf(" ") + 1) + "";
                    } catch (Exception e) {
                        SLN = "";
                    }
                }
                userNameTextView.setText(name);
                userNameTextView.setVisibility(View.VISIBLE);
                shortNameTextView.setText((name.charAt(0) + "").toUpperCase() + SLN);
            } else {
                userNameTextView.setVisibility(View.GONE);
                shortNameTextView.setText("");
            }
            if (!phone.equals("")) {
                // The phone number is stored without a leading plus and shown with one, e.g.
                // "15550100" becomes "+15550100".
                phoneTextView.setText("+" + phone);
                phoneTextView.setVisibility(View.VISIBLE);
            } else {
                phoneTextView.setVisibility(View.GONE);
            }
            if (!email.equals("")) {
                emailTextView.setText((email));
                emailTextView.setVisibility(View.VISIBLE);
            } else {
                emailTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads a typeface from the app assets at the given path; this needs context, so it can only
     * be used after onCreateView.
     */
    @Override
    public Typeface mSetTypeFace(String path) {
        return TypeFaceHandler.setTypeFace(context.getAssets(), path);
    }

    /**
     * Hiding the keyboard is wrapped on its own, so a missing activity or view does not stop the
     * row setup that follows. The four rows stay hidden and the loading row stays visible until
     * the callback passed below changes them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        } catch (Exception e) {

        }
        helpLayout = (RelativeLayout) rootView.findViewById(R.id.helpRL);
        reportIssueLayout = (RelativeLayout) rootView.findViewById(R.id.reportIssueRL);
        callBackLayout = (RelativeLayout) rootView.findViewById(R.id.callBackRL);
        legalLayout = (RelativeLayout) rootView.findViewById(R.id.legalRL);
        reportIssueLoadingLayout = (RelativeLayout) rootView.findViewById(R.id.reportIssueRL_loading);
        TextView reportIssueTxt = (TextView) rootView.findViewById(R.id.reportIssue_txt);

        ViewExtensionsKt.gone(helpLayout);
        ViewExtensionsKt.gone(callBackLayout);
        ViewExtensionsKt.gone(reportIssueLayout);
        ViewExtensionsKt.gone(legalLayout);
        ViewExtensionsKt.visible(reportIssueLoadingLayout);

        ReportIssueConfigLoaderKt.loadAppTicketCreation(new ReportIssueCallback(this, reportIssueTxt));
    }

    /**
     * Every click, including ids the switch ignores, is first logged to Firebase as
     * "account_button" with the view's full resource name.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("button_id", getResources().getResourceName(v.getId()));
        FirebaseAnalytics.getInstance(getContext()).logEvent("account_button", bundle);

        switch (v.getId()) {
            // Opens address management with "fromHome" false and an origin extra of "Account".
            case R.id.addressesRL:
                CleverTapUtil.getInstance(context).pageVisit("Account - Addresses");
                getActivity().startActivity(new Intent(getContext(), ManageAddressActivity.class).putExtra("fromHome", false).putExtra(OriginConstants.Companion.getOrigin(), "Account"));
                break;
            // Opens Freshchat conversations filtered to the two tags, under the title "Customer
            // Care".
            case R.id.supportRL:
                CleverTapUtil.getInstance(getContext()).viewChatHistory();
                List<String> tags = new ArrayList<>();
                tags.add("currentorderhelp");
                tags.add("inbox");
                Freshchat.showConversations(getContext(), new ConversationOptions().filterByTags(tags, "Customer Care"));
                break;
            case R.id.userInfoLL:
                accountActivity.showFragment(UserInfoFragment.getInstance(), true, false);
                CleverTapUtil.getInstance(context).pageVisit("Account - UserInfo");
                break;
            case R.id.helpRL:
                sendHelpEmail();
                CleverTapUtil.getInstance(context).pageVisit("Account - Help");
                break;
            case R.id.reportIssueRL:

                openReportIssue();

                break;
            // Casts getActivity() directly rather than using accountActivity; both refer to the
            // same host.
            case R.id.callBackRL:
                (((AccountActivity) getActivity())).callHelpNumber(false);
                CleverTapUtil.getInstance(context).pageVisit("Account - Call support");
                break;
            case R.id.legalRL:
                if (CommonMethod.isNetworkAvailable(context))
                    accountActivity.showFragment(LegalFragment.getInstance(), true, false);
                else
                    CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
                break;
            // Network availability is checked here and again inside openPlayStore.
            case R.id.rateTheAppRL:
                if (CommonMethod.isNetworkAvailable(context))
                    openPlayStore();
                else CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);

                break;
            // The logout analytics event is sent as soon as the dialog is shown, before the user
            // picks Yes or No.
            case R.id.logoutRL:
                showLogoutDialog();
                CleverTapUtil.getInstance(context).logout();
                break;
            case R.id.shareRL:

                if (CommonMethod.isNetworkAvailable(context)) {
                    openReferAndEarn();

                } else {
                    CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);

                }
                break;
            default:
                break;
        }
    }

    /**
     * context and accountActivity are refreshed on every call, but inflation happens only the
     * first time. Inflating with attachToRoot false leaves adding the view to the container. On
     * later calls the cached tree is returned, with shadowView and the version text refreshed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();

        accountActivity = (AccountActivity) getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_fragment_account, container, false);
            shadowView = rootView.findViewById(R.id.viewShadow);
            setupViews();
            showAppVersion();
        } else {
            shadowView = rootView.findViewById(R.id.viewShadow);
            showAppVersion();
        }
        return rootView;
    }

    /**
     * Re-reads preferences each time the fragment resumes, so values stored while it was in the
     * background appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo(context);
    }


    /**
     * Nothing is saved; on return, the displayed data is rebuilt from preferences.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
