/*
 * Shows the details of one order, choosing the fragment from the launch intent, and handles the
 * help menu, phone calls and permission results around it. loadValuesFromIntent turns a VIEW link
 * into a current-order id extra. It then adds OldOrderDetailsFragment for a JSON order or
 * CurrentOrderDetailsFragment for an id, and finishes when neither is present. The help item reads
 * the same extras: a current order opens HelpActivity at once, while a past order first loads the
 * ticket-creation config. dialPhoneNumber and onRequestPermissionsResult share phoneNumber, so the
 * call can still be placed after the permission answer.
 */
package com.melrelin.mom.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.api.ApiClient;
import com.melrelin.mom.builders.BillDetailsFragment;
import com.melrelin.mom.fragments.CurrentOrderDetailsFragment;
import com.melrelin.mom.fragments.OldOrderDetailsFragment;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.permission.PermissionHelper;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse;
import com.melrelin.mom.ui.account.reportIssue.utils.config.ReportIssueConfigLoaderKt;
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.AppTicketCreationModel;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows either a past order, passed as JSON, or a current order, passed by id or as a VIEW link,
 * in fl_content. It also routes the help menu item, key-up events and the call and camera
 * permission results.
 */
public class OrderDetailsActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Internal id of the shown order, set in loadValuesFromIntent and handed to HelpActivity.
     */
    String orderId;
    /**
     * Set only on the current-order path; it stays null when a past order is shown.
     */
    CurrentOrderDetailsFragment currentOrderFragment;
    /**
     * Last number given to dialPhoneNumber, kept so the permission result and the dialer fallback
     * can reuse the plain number.
     */
    String phoneNumber = "";
    /** The quick prescription re-upload asks for camera and storage under this code, the call under 1. */
    public static final int REQUEST_CAMERA_PERMISSION = 2;

    /**
     * The order travels as Gson JSON under extra_old_order. loadValuesFromIntent parses it back,
     * and the past-order help flow parses it again.
     */
    public static void openOrderDetails(Context context, Order order) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("extra_old_order", new Gson().toJson(order));
        context.startActivity(intent);
    }

    /**
     * With shouldStartDialerFirst set, it opens the dialer with the number filled in and checks no
     * permission. Otherwise it places a direct call only when the CALL_PHONE check returns true,
     * and does nothing more here when the check returns false.
     */
    public void dialPhoneNumber(boolean shouldStartDialerFirst, String mobileNumber) {
        this.phoneNumber = mobileNumber;
        if (shouldStartDialerFirst || PermissionHelper
                .getInstance(mActivity).checkPermission(false,
                        "CALL_PHONE",
                        getResources().getString(R.string.permission_call_phone_message))) {
            Intent intent;
            // Both branches build the same tel: URI from the number returned by
            // get10DigitPhonenumber.
            String tenDigitPhone = CleverTapUtil.get10DigitPhonenumber(mobileNumber);
            if (shouldStartDialerFirst) {
                intent = new Intent(Intent.ACTION_DIAL);
                mobileNumber = "tel:" + tenDigitPhone;
                intent.setData(Uri.parse(mobileNumber));
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_CALL);
                // The direct call targets one telecom package first, then a second if
                // startActivity throws. If both throw, the dialer opens instead.
                try {
                    intent.setPackage("com.android.server.telecom");
                    mobileNumber = "tel:" + tenDigitPhone;
                    intent.setData(Uri.parse(mobileNumber));
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        intent.setPackage("com.android.phone");
                        mobileNumber = "tel:" + tenDigitPhone;
                        intent.setData(Uri.parse(mobileNumber));
                        startActivity(intent);
                    } catch (Exception exception) {
                        // Falls back to the dialer using the field, because the local mobileNumber
                        // now holds the tel: string. The dialer branch never recurses, so this
                        // ends after one more call.
                        dialPhoneNumber(true, phoneNumber);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void handleActionBar() {
        setToolbarTitle("Order Details");
        showToolbar(true);
        enableBackButton();
    }

    /**
     * React Native calls this when its JavaScript side does not handle the back press, so the
     * activity's default back behaviour runs.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void loadValuesFromIntent() {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // The id is the text after the last slash: a data string ending in /orders/12345 gives
            // 12345. With no slash, lastIndexOf returns -1 and the whole string is used.
            String orderId = data.substring(data.lastIndexOf("/") + 1);
            // Written back into the launch intent so that the branch below and the help menu both
            // see an id extra.
            intent.putExtra("extra_current_order_id", orderId);
        }
        // A JSON order wins when both extras are present.
        if (this.getIntent().hasExtra("extra_old_order")) {
            Order order = new Gson().fromJson(this.getIntent().getStringExtra("extra_old_order"), Order.class);
            // Stores the display id as extra_order for the help menu. The current-order branch
            // sets none, so there it comes only from the intent as launched.
            this.getIntent().putExtra("extra_order", order.mDisplayId);
            this.orderId = order.mId;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_content,
                    OldOrderDetailsFragment.OrderDetailsFactory.newInstance(new Gson().toJson(order)));
            // The fragment is never on the back stack, so back leaves the screen instead of
            // emptying fl_content.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commit();
        } else if (this.getIntent().hasExtra("extra_current_order_id")) {
            this.orderId = this.getIntent().getStringExtra("extra_current_order_id");
            currentOrderFragment = (CurrentOrderDetailsFragment.factory.newInstance(this.orderId));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_content,
                    currentOrderFragment);
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commit();
        } else {
            // With neither extra there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate (R.menu.order_deatails_activity_menu, menu);
        // Assumes the menu file has at least one item. The first item's title is recoloured with
        // colorAccent over its full length.
        MenuItem menuItem = menu.getItem(0);
        SpannableString title = new SpannableString(menu.getItem(0).getTitle().toString());
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.colorAccent)), 0, title.length(), 0);
        menuItem.setTitle(title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // Only the help item is handled here; every item, handled or not, still goes to super for
        // the return value.
        if (itemId == R.id.action_help) {
            final String orderDisplayId = getIntent().getStringExtra("extra_order");
            if (this.getIntent().hasExtra("extra_current_order_id")) {
                // The fragment may not have loaded its order yet; in that case HelpActivity starts
                // with the ids alone.
                boolean orderDetailsValid = currentOrderFragment != null && currentOrderFragment.getOrder() != null;
                if (orderDetailsValid) {
                    HelpActivity.startWithOrder(this, orderDisplayId,
                            orderId, getResources().getString(R.string.current_order_help),
                            currentOrderFragment.getOrder(), 2);
                } else {
                    HelpActivity.start(this, orderDisplayId,
                            orderId, getResources().getString(R.string.current_order_help),
                            2);
                }
            } else if (this.getIntent().hasExtra("extra_old_order")) {
                // old order help flow
                CommonMethods.showBottomProgressDialoge(this,
                        "Please wait a moment");
                // Kept because inside the anonymous callback, this refers to the callback, not the
                // activity.
                final OrderDetailsActivity detailsActivity = this;
                // The progress dialog shown above is hidden first thing in the callback, whatever
                // the config turns out to be.
                ReportIssueConfigLoaderKt.loadAppTicketCreation(new OrderDetailsReportIssueCallbacks() {
                    @Override
                    public Unit invoke(AppTicketCreationModel appTicketCreationModel) {
                        CommonMethods.hideBottomProgressDialoge();
                        CleverTapUtil.getInstance(getActivityContext()).pageVisitOrderHelp("Previous Orders");
                        // A null config, or one with its fallback flag set, sends the user to the
                        // older help flow with the order parsed again from extra_old_order.
                        // Otherwise the already reported issues are fetched first.
                        if (appTicketCreationModel == null || appTicketCreationModel.getFallback_to_old_flow()) {
                            // go to old flow
                            HelpActivity.startWithOrder(detailsActivity, orderDisplayId,
                                    orderId, getResources().getString(R.string.old_order_help),
                                    new Gson().fromJson(getIntent().getStringExtra("extra_old_order"), Order.class), 1);
                        } else {
                            //go to new flow
                            ReportIssueCheckCallback reportIssueCheckCallback = new ReportIssueCheckCallback(this);
                            // The this passed above is the callback object.
                            // ReportIssueCheckCallback receives the response only when
                            // loadAlreadyReportedIssues reports success.
                            loadAlreadyReportedIssues(detailsActivity, reportIssueCheckCallback);
                        }
                        return null;
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Key-ups go first to the bill details fragment in R.id.billDetails when one is there. The
        // activity's own handling runs only if that fragment does not consume the event.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.billDetails);
        if (fragment instanceof BillDetailsFragment) {
            BillDetailsFragment fragment1 = (BillDetailsFragment) fragment;
            result = fragment1.onKeyUp(keyCode, event);
        }
        return result || super.onKeyUp(keyCode, event);
    }

    private void loadAlreadyReportedIssues(final Activity activity, final Function1<ReportIssueModelAlreadyReportedIssueResponse, Void> reportIssueCheckCallback) {
        // The request runs on the io scheduler and delivers on the main thread, so the dialogs
        // below are shown from the UI thread.
        ApiClient.getCachedMyraApi().getAlreadyReportedIssues().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailsDialogListeners() {
                    @Override
                    public void onSubscribe(final io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(ReportIssueModelAlreadyReportedIssueResponse reportIssueModelAlreadyReportedIssueResponse) {
                        // A response marked unsuccessful shows its status message in an OK dialog
                        // instead of reaching the callback.
                        if (reportIssueModelAlreadyReportedIssueResponse.isSuccess()) {
                            reportIssueCheckCallback.invoke(reportIssueModelAlreadyReportedIssueResponse);
                        }else {
                            // show error dialog
                            CommonMethods.showOkBottomDialog(reportIssueModelAlreadyReportedIssueResponse.mStatus.mMessage, null, activity, true, new HideOkDialogClickListener(this)
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network or parsing failures show the message that MyraExceptionUtils
                        // gets from the exception.
                        String errMessage = MyraExceptionUtils.INSTANCE.getErrorMessage(e);
                        CommonMethods.showOkBottomDialog(errMessage, null, activity, true, new HideOkDialogOnClickListener(this));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The re-upload's camera and storage grant opens the camera. For the call, a grant places a
        // direct call; anything else, including an empty result from a cancelled request, falls
        // back to the dialer, which needs no permission.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The camera opens only when both results are present and granted. Any request code
            // other than REQUEST_CAMERA_PERMISSION is handled as the call.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) currentOrderFragment.openCamera();
        } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhoneNumber(false, phoneNumber);
        } else {
            dialPhoneNumber(true, phoneNumber);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Host of the help-menu helpers: the screen and its context once the ticket config is loaded.
     */
    abstract class OrderDetailsReportIssueCallbacks implements Function1<AppTicketCreationModel, Unit> {
        /**
         * The same activity held under two types, for use by the anonymous subclass in
         * onOptionsItemSelected.
         */
        final OrderDetailsActivity activity = OrderDetailsActivity.this;
        final Context context = OrderDetailsActivity.this;
    }

    /**
     * Host of the listeners that hide the error dialog of the already-reported-issues check.
     */
    abstract class OrderDetailsDialogListeners implements io.reactivex.Observer<ReportIssueModelAlreadyReportedIssueResponse> {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before super, so every saved state carries this flag.
        outState.putBoolean("restart_app", true);
        super.onSaveInstanceState(outState);
    }
}
