package com.melrelin.mom.old.models;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.LoginActivity;
import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.old.activities.ViewMoreDetailsActivity;
import com.melrelin.mom.old.api.dataStruct.PinCoordinatesOnPrescription;
import com.melrelin.mom.ui.payment.DoPaymentEvent;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.CommonMethods;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the older screens: network check, toasts, plain alert dialogs, the 401 re-login,
 * notification taps and the prescription pins.
 */
public class CommonMethod {

    /**
     * The last alert handed out or shown here, so dismissAlertDialog can close it when the screen
     * pauses.
     */
    private static AlertDialog alertDialog;

    public static boolean isNetworkAvailable(Context context) {
        return CommonMethods.isNetworkAvailable(context);
    }

    public static void showToastMessage(Context context, String message, boolean isLong) {
        CommonMethods.showToastMessage(context, message, isLong);
    }

    /**
     * An empty alert, not yet shown: callers set its texts and buttons and show it.
     */
    public static AlertDialog showAlertDialogue(Context context) {
        alertDialog = new AlertDialog.Builder(context).create();
        return alertDialog;
    }

    /**
     * An empty title shows none. The last argument makes the alert cancelable.
     */
    public static void showOkAlertDialog(String message, String title, Context context, boolean cancelable) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(R.string.ok, null);
            if (title != null && !title.isEmpty()) {
                builder.setTitle(title);
            }
            alertDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissAlertDialog() {
        dismissDialog(alertDialog);
        alertDialog = null;
    }

    public static void dismissLoadingDialog(ProgressDialog progressDialog) {
        dismissDialog(progressDialog);
    }

    /**
     * The session is no longer valid: it is cleared and login opens as a new task, as
     * MyraSubscriber does for a 401.
     */
    public static void callLoginOn401Code(Context context) {
        FirebaseCrashlytics.getInstance().log("CommonMethod - callLoginOn401Code");
        ((MyraApplication) context.getApplicationContext()).clearUserSession();
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Fades the account page's toolbar shadow back in while the next page replaces it.
     */
    public static void fragmentTransactionShadow(Activity activity, View shadowView) {
        if (shadowView == null) {
            return;
        }
        shadowView.setAlpha(0f);
        shadowView.animate().alpha(1f)
                .setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .start();
    }

    /**
     * Opens what a tapped notification points at: "web" loads notiUrl in the in-app browser,
     * "payment" asks the home screen to pay for the order, "cart" opens the cart. Any other action
     * opens the order, or without an order id hands notiUrl to doDeepLinkAction.
     */
    public static void openNotificationCartView(Activity activity, String action, String url, String orderId, String displayId, boolean isJuspayTransaction) {
        if ("web".equalsIgnoreCase(action)) {
            activity.startActivity(new Intent(activity, ViewMoreDetailsActivity.class)
                    .putExtra("url", url).putExtra("notiAction", action));
        } else if ("payment".equalsIgnoreCase(action) && !orderId.isEmpty()) {
            EventBus.getDefault().post(new DoPaymentEvent(orderId, displayId, isJuspayTransaction));
        } else if ("cart".equalsIgnoreCase(action)) {
            CartManager.getInstance(activity).goToCart(activity, "Notification");
        } else if (!orderId.isEmpty()) {
            activity.startActivity(new Intent(activity, OrderDetailsActivity.class)
                    .putExtra("extra_current_order_id", orderId).putExtra("extra_order", displayId));
        } else {
            CommonMethods.doDeepLinkAction(activity, url);
        }
    }

    /**
     * The pins as the backend's "markers" JSON: [{"position":{"x":675,"y":410},"text":"2"}, ...].
     * No pins give "", which callers send as no part at all.
     */
    public static String getMedicineQuantityPin(Map<View, PinCoordinatesOnPrescription> pins) {
        if (pins == null || pins.isEmpty()) {
            return "";
        }
        JSONArray markers = new JSONArray();
        try {
            for (PinCoordinatesOnPrescription pin : pins.values()) {
                JSONObject position = new JSONObject().put("x", pin.getX()).put("y", pin.getY());
                markers.put(new JSONObject().put("position", position).put("text", pin.getValue()));
            }
        } catch (JSONException e) {
            return "";
        }
        return markers.toString();
    }

    /**
     * Records the app version and the device in the crash log, so reports from this screen carry
     * them.
     */
    public static String getAppAndDeviceInfo(Context context) {
        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String summary = "app " + appVersion + ", Android " + Build.VERSION.RELEASE
                + ", " + Build.MANUFACTURER + " " + Build.MODEL;
        FirebaseCrashlytics.getInstance().log(summary);
        return summary;
    }

    /**
     * A new, time-stamped JPEG file in the app's pictures folder, or null when there is none.
     */
    public static File getOutputMediaFile() {
        File dir = MyraApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }

    private static void dismissDialog(Dialog dialog) {
        // The window may already be gone with its activity.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
