/*
 * Shows order help in one of two modes, chosen from the launching Intent. Without the
 * is_action_activity extra, it fetches a help config string from MyraConfig, parses it with Gson
 * and fills a RecyclerView with the categories in shuffled order through HelpCategoryAdapter. With
 * that extra, it shows one chosen issue with chat and call buttons, whose visibility comes from
 * three boolean extras. Chat opens a Freshchat conversation with a prefilled message, call dials
 * the configured number behind a permission check with dialer fallbacks, and cancellation posts to
 * the API and closes the screen after a delay. The static start helpers write the extra keys that
 * loadValuesFromIntent reads, so the two must stay in step.
 */
package com.melrelin.mom.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.adapters.HelpCategoryAdapter;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.response.MyraBaseResponse;
import com.melrelin.mom.fragments.OrderPlacedDialog;
import com.melrelin.mom.models.HelpOrderCategory;
import com.melrelin.mom.models.HelpOrdersConfigResponse;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.permission.PermissionHelper;
import com.melrelin.mom.utils.AppConfigration.MyraConfig;
import com.melrelin.mom.utils.AppConfigration.PropertyListener;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HelpActivity extends BaseActivity {


    @BindView(R.id.rl_help_category)
    RelativeLayout rlHelpCategory;

    @BindView(R.id.rl_chat_callback)
    RelativeLayout rlChatCallback;

    @BindView(R.id.ll_chat_callback_button)
    LinearLayout llChatCallbackButton;

    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;

    @BindView(R.id.tv_issue_msg)
    TextView tvIssueMsg;

    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.tv_gap_chat_call)
    TextView tvGapChatCall;

    @BindView(R.id.tv_call)
    TextView tvCall;

    @BindView(R.id.tv_select_name)
    TextView tv_select_name;
    /**
     * Support number, read from the config JSON in list mode or from the phoneNumber extra in
     * action mode; dialPhoneNumber builds its tel: URI from it.
     */
    private String phoneNumber;
    /**
     * helpType and orderDisplayId are read from the Intent in loadValuesFromIntent and then passed
     * to the adapter and to each CleverTap help event.
     */
    private String helpType;
    private String orderDisplayId;
    /**
     * Set only in showCategories, so scrollToCategory must not run before the categories have been
     * shown.
     */
    private RecyclerView recyclerView;
    /**
     * Whole-app chat switch taken from the config in list mode; in action mode the chat_enabled
     * extra plays this role instead.
     */
    private boolean chatEnabled;

    @Override
    public void initViews() {

    }

    private void loadHelpOptions() {
        // The listener hides this dialog whether or not a config value came back.
        CommonMethods.showBottomProgressDialoge(this, getResources().getString(R.string.please_wait));
        int orderType = getIntent().getIntExtra("order_type", 0);
        // Order type 2 selects the current-order help config; any other value, including the
        // default 0 when the extra is absent, selects past-order help.
        String value = orderType == 2 ? MyraConfig.CONFIG_CURRENT_ORDER_HELP : MyraConfig.CONFIG_PAST_ORDER_HELP;
        MyraConfig.getInstance().getConfigValueString(value, new PropertyListener() {
            @Override
            public void onResult(String result) {

                // A null result leaves the list empty and only hides the progress dialog.
                if (result != null) {
                    // The same JSON string is parsed once per field, so all three fields come from
                    // the same content.
                    ArrayList<HelpOrderCategory> mHelpOrderCategories = new Gson().fromJson(result, HelpOrdersConfigResponse.class).mHelpOrderCategories;
                    phoneNumber = new Gson().fromJson(result, HelpOrdersConfigResponse.class).mPhoneNumber;
                    chatEnabled = new Gson().fromJson(result, HelpOrdersConfigResponse.class).mIsChatEnabled;
                    // The category order is random on each load, so positions given to
                    // scrollToCategory refer to this shuffled list.
                    Collections.shuffle(mHelpOrderCategories);
                    // Views may only be touched on the main thread, so the list is built through
                    // runOnUiThread, which runs at once if already on that thread.
                    HelpActivity.this.runOnUiThread(() -> showCategories(mHelpOrderCategories));
                }
                CommonMethods.hideBottomProgressDialoge();
            }
        });
    }

    /**
     * phoneNumber and chatEnabled must already hold the config values, because the adapter
     * receives their current values here.
     */
    final void showCategories(ArrayList<HelpOrderCategory> mHelpOrderCategories) {
        recyclerView = findViewById(R.id.rv_help_categories);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations makes a row that is rebound redraw in place instead of
        // cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        tv_select_name.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(linearLayoutManager);
        HelpCategoryAdapter mHelpCategoryAdapter = new HelpCategoryAdapter(mHelpOrderCategories, HelpActivity.this, orderDisplayId, helpType, phoneNumber, chatEnabled);
        recyclerView.setAdapter(mHelpCategoryAdapter);

    }

    /**
     * chatSelected is "Chat" or "Call" from the buttons and null from the cancel flow; time_stamp
     * is milliseconds since the epoch.
     */
    private void logOrderHelpEvent(String chatSelected, String categoryName, String subCategoryName, long time_stamp) {

        CleverTapUtil cleverTapUtil = CleverTapUtil.getInstance(this);
        cleverTapUtil.orderHelp(helpType, orderDisplayId, chatSelected, categoryName, subCategoryName, time_stamp);
    }

    /**
     * Opens the single-issue panel. subCategoryName must not be null (pass an empty string for
     * none), because loadValuesFromIntent calls equals on it. isActionAllowed is stored under the
     * particular_category_chat_enabled key.
     */
    public static void startActionActivity(Activity activity, String default_help, String orderDisplayId, String phoneNumber, String issue, String categoryName, String subCategoryName, boolean isCallBackAllowed, boolean isActionAllowed, boolean chat_enabled) {

        activity.startActivity(new Intent(activity, HelpActivity.class)
                .putExtra("is_action_activity", true).putExtra("help_type", default_help).putExtra("order_display_id", orderDisplayId)
                .putExtra("phoneNumber", phoneNumber).putExtra("issue_msg", issue).putExtra("categoryName", categoryName)
                .putExtra("subCategoryName", subCategoryName).putExtra("callback_enabled", isCallBackAllowed)
                .putExtra("particular_category_chat_enabled", isActionAllowed).putExtra("chat_enabled",chat_enabled));

    }

    /**
     * Opens list mode; orderId is what cancelOrder2 later sends to the API, and an orderType of 2
     * picks current-order help.
     */
    public static void start(Context context, String orderDisplayId, String orderId, String helpType, int orderType) {

        context.startActivity(new Intent(context, HelpActivity.class)
                .putExtra("order_display_id", orderDisplayId).putExtra("order_id", orderId)
                .putExtra("order_type", orderType).putExtra("help_type", helpType));

    }

    /**
     * Same as start, but also stores the order, serialised to a JSON string, under the order
     * extra.
     */
    public static void startWithOrder(Context context, String orderDisplayId, String orderId, String helpType, Order order, int orderType) {

        context.startActivity(new Intent(context, HelpActivity.class)
                .putExtra("order_display_id", orderDisplayId).putExtra("order_id", orderId)
                .putExtra("help_type", helpType).putExtra("order_type", orderType)
                .putExtra("order", new Gson().toJson(order)));

    }

    /**
     * With old_way true, it only opens the dialer prefilled with the number, which needs no
     * permission. Otherwise, it places the call directly once CALL_PHONE is held; when
     * checkPermission returns false this call does nothing, and onRequestPermissionsResult
     * re-enters with false when the permission is granted and true when it is not.
     */
    private void dialPhoneNumber(boolean old_way) {
        if (old_way) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } else {
            if (PermissionHelper.getInstance(mActivity).checkPermission(false, "CALL_PHONE", getResources().getString(R.string.permission_call_phone_message))) {

                Intent intent = new Intent(Intent.ACTION_CALL);
                // Try the telecom service first, then fall back to the legacy phone app
                try {

                    intent.setPackage("com.android.server.telecom");
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                } catch (Exception e) {
                    // If this second attempt also throws, the dialer is opened instead.
                    try {

                        intent.setPackage("com.android.phone");
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    } catch (Exception f) {
                        // This call with true cannot recurse again, since that branch never
                        // reaches this catch.
                        dialPhoneNumber(true);
                    }
                }
            }
        }
    }

    /**
     * The same tag is set on the message and used as the conversation filter, so the conversation
     * list shown is the one the prefilled message goes to.
     */
    private void openFreshchatConversation(String message) {

        FreshchatMessage sendMessage = new FreshchatMessage()
                .setTag("currentorderhelp")
                .setMessage(message);
        List<String> tags = new ArrayList<String>();
        tags.add("currentorderhelp");
        ConversationOptions options = new ConversationOptions()
                .filterByTags(tags, "Order Help");
        Freshchat.showConversations(getApplicationContext(), options);
        Freshchat.sendMessage(getApplicationContext(), sendMessage);
    }

    /**
     * Example: category Delivery with subcategory Late gives the two resource strings around the
     * order id, then " - Delivery / Late"; with an empty subcategory it ends at " - Delivery".
     * subCategoryName must be non-null.
     */
    private void sendChatMessage(String categoryName, String subCategoryName) {
        String message = getResources().getString(R.string.freshchat_message) + orderDisplayId + getResources().getString(R.string.freshchat_message_merge)
                + " - " + categoryName + (!subCategoryName.equals("") ? " / " + subCategoryName : "");
        openFreshchatConversation(message);
    }

    /**
     * The help event (with no chat choice) is logged and the cancel request sent only after
     * confirmation; the subcategory text becomes the cancellation reason.
     */
    public void showCancelOrderDialog(String issue, String subCategory) {
        CommonMethods.showOkBottomDialog("Are You sure want to cancel this order?",
                "Cancel Order", mActivity, false, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logOrderHelpEvent(null, issue, subCategory, System.currentTimeMillis());
                        cancelOrder2(subCategory);
                    }
                });
    }

    /**
     * Sends the order_id extra from the launching Intent, so it has an id only when the screen was
     * opened with start or startWithOrder. The request runs on the IO scheduler and its results
     * arrive on the main thread.
     */
    public void cancelOrder2(String reason) {
        CommonMethods.showBottomProgressDialoge(mActivity, "Please wait while we cancel your order");
        HashMap<String, String> cancelParams = new HashMap<>();
        cancelParams.put("reason", reason);
        mApp.getApiService().cancelOrder(getIntent().getStringExtra("order_id"), cancelParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<MyraBaseResponse>(mActivity, true) {
                    @Override
                    public void onError(Throwable e) {
                        // Hidden before delegating so the spinner does not stay up after a network
                        // failure.
                        CommonMethods.hideBottomProgressDialoge();
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable b) {
                        super.onSubscribe(b);
                    }

                    @Override
                    public void onNext(MyraBaseResponse myraBaseResponse) {
                        CommonMethods.hideBottomProgressDialoge();
                        super.onNext(myraBaseResponse);
                        if (myraBaseResponse.isSuccess()) {
                            // After a successful cancel, the confirmation dialog stays up for 4000
                            // ms before the screen finishes.
                            OrderPlacedDialog.Companion.showCancelled(HelpActivity.this.mActivity, true);
                            // java.util.Timer runs its task on its own background thread;
                            // cancelling it inside run ends that thread after this one-shot task.
                            Timer t = new Timer();
                            t.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    new FinishActivityTask(HelpActivity.this).run();
                                    t.cancel();
                                }
                            }, 4000);
                        } else {
                            // On a failed status, the server's own message is shown and the screen
                            // stays open.
                            CommonMethods.showOkBottomDialog(myraBaseResponse.mStatus.mMessage, null, HelpActivity.this.mActivity, true, null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Positions index the shuffled list that was handed to the adapter.
     */
    public void scrollToCategory(int category_no) {
        recyclerView.smoothScrollToPosition(category_no);
    }

    @Override
    public void handleActionBar() {
        setToolbarTitle("Help");
        showToolbar(true);
        enableBackButton();
    }

    @Override
    public void loadValuesFromIntent() {
        // A deep link is rewritten into extras first, so the mode checks below read it like any
        // other launch.
        Intent intent = getIntent();
        String action = intent.getAction();
        String data = intent.getDataString();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // The last path segment becomes the order display id: a link ending /orders/AB12 gives
            // AB12, and a link ending in / gives an empty id.
            intent.putExtra("order_display_id", data.substring(data.lastIndexOf("/") + 1));
            intent.putExtra("help_type", getResources().getString(R.string.current_order_help));
            intent.putExtra("order_type", 2);
        }
        // Action mode depends only on the presence of this key, not on its value.
        if (getIntent().hasExtra("is_action_activity")) {
            rlHelpCategory.setVisibility(View.GONE);
            rlChatCallback.setVisibility(View.VISIBLE);
            // All three controls start hidden and are revealed below one by one.
            tvChat.setVisibility(View.GONE);
            tvCall.setVisibility(View.GONE);
            tvGapChatCall.setVisibility(View.GONE);
            helpType = getIntent().getStringExtra("help_type");
            orderDisplayId = getIntent().getStringExtra("order_display_id");
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            String issueMsg = getIntent().getStringExtra("issue_msg");
            String categoryName = getIntent().getStringExtra("categoryName");
            String subCategoryName = getIntent().getStringExtra("subCategoryName");
            boolean callback_enabled = getIntent().getBooleanExtra("callback_enabled", false);
            boolean particular_category_chat_enabled = getIntent().getBooleanExtra("particular_category_chat_enabled", false);
            boolean chat_enabled = getIntent().getBooleanExtra("chat_enabled", false);
            // An empty subcategory falls back to the category name for the title.
            String name = subCategoryName.equals("") ? categoryName : subCategoryName;
            tvCategoryName.setText(name);
            tvIssueMsg.setText(issueMsg);

            // Example: callback true, category chat true and chat_enabled false show only Call,
            // with no gap; all three true show Chat, the gap and Call. If neither callback nor
            // category chat is set, the whole button row is hidden.
            if (callback_enabled || particular_category_chat_enabled) {

                if (callback_enabled) {
                    tvCall.setVisibility(View.VISIBLE);
                }

                if (chat_enabled) {
                    if (particular_category_chat_enabled) {
                        tvChat.setVisibility(View.VISIBLE);
                    }
                    if (callback_enabled && particular_category_chat_enabled) {
                        tvGapChatCall.setVisibility(View.VISIBLE);
                    }
                }

                // Listeners are attached even to hidden buttons; a GONE view cannot be tapped.
                tvChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendChatMessage(categoryName, subCategoryName);
                        logOrderHelpEvent("Chat", categoryName, subCategoryName, System.currentTimeMillis());
                    }
                });

                tvCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhoneNumber(false);
                        logOrderHelpEvent("Call", categoryName, subCategoryName, System.currentTimeMillis());
                    }
                });
                llChatCallbackButton.setVisibility(View.VISIBLE);

            } else {
                llChatCallbackButton.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the label's space until showCategories makes it visible.
            tv_select_name.setVisibility(View.INVISIBLE);
            rlHelpCategory.setVisibility(View.VISIBLE);
            rlChatCallback.setVisibility(View.GONE);
            helpType = getIntent().getStringExtra("help_type");
            orderDisplayId = getIntent().getStringExtra("order_display_id");
            // Must follow the two reads above, since the adapter built later takes helpType and
            // orderDisplayId.
            loadHelpOptions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK must carry a message extra; the code opens
        // chat with that text and closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String message = data.getStringExtra("message");
                openFreshchatConversation(message);
                Log.e("here", data.getStringExtra("message"));
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialPhoneNumber(false);
        } else {
            dialPhoneNumber(true);
        }
    }



}
