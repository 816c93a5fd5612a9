package com.melrelin.mom.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melrelin.mom.R;
import com.melrelin.mom.models.Medicine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Shared helpers: the bottom OK and progress dialogs (one of each at a time, held statically so
 * the hide calls need no reference), toasts, keyboard, dp/px, lenient number parsing, links,
 * asset JSON and the cart's quantity and packing pickers.
 */
public class CommonMethods {

    public interface OnResult {
        void onResult(String result);
    }

    private static Dialog okDialog;
    private static Dialog progressDialog;
    private static TextView progressText;

    /**
     * The fourth argument makes the dialog cancelable by back or an outside tap. A null or empty
     * title shows no title.
     */
    public static void showOkBottomDialog(String message, String title, Context context, boolean cancelable, View.OnClickListener listener) {
        showOkBottomDialog(message, title, context, false, cancelable, listener);
    }

    public static void showOkBottomDialog(String message, String title, Context context, boolean showImage, boolean cancelable, View.OnClickListener listener) {
        // A finishing or destroyed activity makes show() throw; the dialog is then skipped.
        try {
            showOkBottomDialog_WithOutTryCatchBlock(message, title, context, showImage, cancelable, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK closes the dialog first and then runs the listener, so a listener may open the next
     * dialog. Any earlier OK dialog is closed before this one opens.
     */
    public static void showOkBottomDialog_WithOutTryCatchBlock(String message, String title, Context context, boolean showImage, boolean cancelable, final View.OnClickListener listener) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideBottomOkDialoge();
        LinearLayout panel = newPanel(activity, LinearLayout.VERTICAL);
        if (showImage) {
            ImageView image = new ImageView(activity);
            image.setImageResource(R.mipmap.ic_launcher);
            panel.addView(image);
        }
        if (title != null && !title.isEmpty()) {
            panel.addView(newText(activity, title, 18, Typeface.BOLD));
        }
        panel.addView(newText(activity, message, 15, Typeface.NORMAL));
        TextView ok = newText(activity, activity.getString(R.string.ok), 16, Typeface.BOLD);
        ok.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        ok.setGravity(Gravity.END);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomOkDialoge();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        panel.addView(ok);
        okDialog = newBottomDialog(activity, panel, cancelable);
        okDialog.show();
    }

    public static void hideBottomOkDialoge() {
        dismiss(okDialog);
        okDialog = null;
    }

    /**
     * Not cancelable: it stays until hideBottomProgressDialoge. A new one replaces the old.
     */
    public static void showBottomProgressDialoge(Context context, String message) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideBottomProgressDialoge();
        try {
            LinearLayout panel = newPanel(activity, LinearLayout.HORIZONTAL);
            panel.setGravity(Gravity.CENTER_VERTICAL);
            panel.addView(new ProgressBar(activity));
            progressText = newText(activity, message, 15, Typeface.NORMAL);
            panel.addView(progressText);
            progressDialog = newBottomDialog(activity, panel, false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
            progressText = null;
        }
    }

    public static void updateProgressDialogText(String message) {
        if (progressText != null) {
            progressText.setText(message);
        }
    }

    public static void hideBottomProgressDialoge() {
        dismiss(progressDialog);
        progressDialog = null;
        progressText = null;
    }

    public static void showToastMessage(Context context, String message, boolean isLong) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideSoftKeyBoard(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        hideSoftKeyBoard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager manager = inputMethodManager(context);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyBoard(Context context) {
        Activity activity = findActivity(context);
        View view = activity != null ? activity.getCurrentFocus() : null;
        if (view != null) {
            showSoftKeyBoard(context, view);
        } else {
            InputMethodManager manager = inputMethodManager(context);
            if (manager != null) {
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    public static void showSoftKeyBoard(Context context, View view) {
        InputMethodManager manager = inputMethodManager(context);
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean hasConnection(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * dp times the display density: 16dp at density 3.0 gives 48.0.
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxFromDp(Context context, int dp) {
        return pxFromDp(context, (float) dp);
    }

    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Null, blank or non-numeric text gives 0, so prices from the server never throw.
     */
    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The app's own share links, myra://share?..., which MyraShareUtils parses.
     */
    public static boolean isMyraShareUri(String url) {
        return url != null && url.startsWith("myra://share");
    }

    /**
     * Hands the link to whichever app handles it; with none, nothing happens.
     */
    public static void doDeepLinkAction(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateExpand(ImageView arrow) {
        arrow.animate().rotation(180f).setDuration(300).start();
    }

    public static void animateCollapse(ImageView arrow) {
        arrow.animate().rotation(0f).setDuration(300).start();
    }

    /**
     * Animates the view's height from its current height to targetHeight pixels.
     */
    public static void expand(View view, int duration, int targetHeight, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = heightAnimator(view, duration, targetHeight);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void collapse(View view, int duration, int targetHeight) {
        heightAnimator(view, duration, targetHeight).start();
    }

    /**
     * The server numbers the days Monday = 0 to Sunday = 6; Calendar has Sunday = 1 to Saturday = 7.
     */
    public static int getTodaysDayInWeekAsPerMyraServer() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * The error body of an HTTP error response, or null for any other failure.
     */
    public static String getHttpException(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        try {
            ResponseBody body = ((HttpException) throwable).response().errorBody();
            return body != null ? body.string() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The asset's text as UTF-8, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream input = context.getAssets().open(fileName);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            input.close();
            return output.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list picker of utils/CommonMethodsKt.kt; the quantity reaches onResult as text.
     */
    public static void showQuantitySelectionDialoge(Activity activity, final OnResult onResult) {
        CommonMethodsKt.showquantitySelectionDialog(activity, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer quantity) {
                onResult.onResult(String.valueOf(quantity));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Lists the medicine's packings by their full label; the chosen label reaches onResult.
     */
    public static void showLabelSelectionDialoge(Activity activity, Medicine medicine, final OnResult onResult) {
        final String[] labels = new String[medicine.mAllowedQuantityTypes.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = medicine.mAllowedQuantityTypes.get(i).mLabelFormattedFull;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.add_packing)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onResult.onResult(labels[which]);
                    }
                })
                .show();
    }

    private static ValueAnimator heightAnimator(final View view, int duration, int targetHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        return animator;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static void dismiss(Dialog dialog) {
        // The window may already be gone with its activity.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static LinearLayout newPanel(Context context, int orientation) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(orientation);
        panel.setBackgroundColor(Color.WHITE);
        int padding = (int) pxFromDp(context, 16);
        panel.setPadding(padding, padding, padding, padding);
        return panel;
    }

    private static TextView newText(Context context, CharSequence text, float sizeSp, int style) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTypeface(Typeface.DEFAULT, style);
        view.setTextColor(Color.BLACK);
        int padding = (int) pxFromDp(context, 8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static Dialog newBottomDialog(Context context, View content, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
