/*
 * Shows a web page in a WebView, with the address and a notification action taken from intent
 * extras. onCreate builds a progress dialog and starts a one-second Timer. When
 * AppConstants.isDebugEnabled is true, a tick cancels the timer and calls setupAndLoadWebView,
 * which configures the WebView on the UI thread and loads the address with an Authorization
 * header; otherwise each tick posts ShowMoreDetailsDialogRunnable. Page scripts reach the app
 * through JsBridge, registered as "Android", which returns the user's token and id only while the
 * current page's scheme and host match the start address. The close button, the back key with no
 * web history, and cancelling the dialog all set the "isCloseButtonClicked" preference and finish.
 */
package com.melrelin.mom.old.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.R;
import com.melrelin.mom.common.AppConstants;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.UserHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ViewMoreDetailsActivity extends AppCompatActivity implements IActivityUtils {

    private WebView webView;
    private WebSettings webSettings;
    private Timer pollTimer;
    /**
     * Static, so it is shared by all instances; each onCreate overwrites it and JsBridge compares
     * pages against it.
     */
    private static String targetUrl = "";
    static String notificationAction = "";
    private Context context;
    static ProgressDialog progressDialog;
    static Activity activity;
    static boolean isFlagSet = false;
    // The page the WebView last started, set by DetailsWebViewClient
    static volatile String pageUrl;

    @Override
    public Typeface mSetTypeFace(String mFontType) {
        return TypeFaceHandler.setTypeFace(getAssets(), mFontType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewmoredetails);
        activity = this;
        context = this;
        final int sdk = android.os.Build.VERSION.SDK_INT;
        CommonMethod.getAppAndDeviceInfo(this);
        webView = (WebView)findViewById(R.id.webView);
        if(sdk >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Software rendering is applied from API 14 upward.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings = webView.getSettings();


        findViewById(R.id.topbar_left_button).setVisibility(View.INVISIBLE);

        TextView respective_title = ((TextView)findViewById(R.id.respective_title));
        respective_title.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        respective_title.setText("");
        respective_title.setVisibility(View.INVISIBLE);

        findViewById(R.id.topbar_right_button).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.image_right)).setImageDrawable(getResources().getDrawable(R.drawable.close));
        findViewById(R.id.image_right).setVisibility(View.VISIBLE);
        findViewById(R.id.done_right).setVisibility(View.GONE);


        try{
            Bundle b = getIntent().getExtras();
            // Missing extras become an empty bundle, so targetUrl and notificationAction fall back
            // to "".
            if (b == null) b = new Bundle();
            targetUrl = b.getString("url", "");
            // Resetting here stops a page reported to an earlier instance (the field is static)
            // from being checked against this instance's address.
            pageUrl = null;
            notificationAction = b.getString("notiAction","");
        } catch(Exception ex){

        }

        showProgressDialog();
        try{
            pollTimer = new Timer();
            // Poll every second until the flag is set, then load the page once
            pollTimer.scheduleAtFixedRate(new LoadingHandler() {
                @Override
                public void run() {
                    if (AppConstants.isDebugEnabled) {
                        // run executes on the timer thread, so setupAndLoadWebView must post its
                        // work to the UI thread; cancelling first means the page loads once.
                        pollTimer.cancel();
                        pollTimer.purge();
                        setupAndLoadWebView(context, webSettings, webView, targetUrl + NetworkOperation.getQueryStringParams(context, targetUrl));
                    } else {
                        // this is the TimerTask itself, which is handed to the runnable.
                        runOnUiThread(new ShowMoreDetailsDialogRunnable(this));
                    }
                }
            }, 0, 1000);
        }catch(Exception ex){
        }
    }

    // the poll task, as the extracted dialog runnable names it
    abstract class LoadingHandler extends TimerTask {
    }

    // the web view set-up as its clients see it: they use the screen's context
    abstract class WebViewSetup implements Runnable {
        /**
         * Context given by setupAndLoadWebView; this object, not the activity, is passed to the
         * chrome and web view clients.
         */
        final Context context;

        WebViewSetup(Context context) {
            this.context = context;
        }
    }

    /**
     * Registers JsBridge under the name "Android" for page scripts. On failure the exception is
     * logged and sent to Crashlytics, and the page loads without the bridge.
     */
    private void addJsBridge(final WebView webView) {
        try {
            webView.addJavascriptInterface(new JsBridge(this), "Android");
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    class JsBridge {
        AppCompatActivity activity;
        public JsBridge(AppCompatActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public String getAccessToken() {
            // Pages that fail the scheme and host check get an empty string.
            if (!isTrustedPage()) return "";
            return UserHelper.getInstance().getToken();
        }

        @JavascriptInterface
        public String getUserId() {
            if (!isTrustedPage()) return "";
            return UserHelper.getInstance().getUser().mId;
        }

        // Only the page the screen opened with, or another on its scheme and host, reads the user.
        private boolean isTrustedPage() {
            Uri start = Uri.parse(targetUrl);
            // Until the WebView reports a page, the page is the one it was started with.
            Uri page = pageUrl == null ? start : Uri.parse(pageUrl);
            // A start address with no host, such as the "" left by a missing extra, makes every
            // check false. A page on the same host but a different scheme also fails.
            return start.getHost() != null && TextUtils.equals(page.getScheme(), start.getScheme()) && TextUtils.equals(page.getHost(), start.getHost());
        }

        @JavascriptInterface
        public void onBackPress() {
            // JavascriptInterface calls arrive off the UI thread, so the back action is posted to
            // it.
            activity.runOnUiThread(new MoreDetailsBackRunnable(this));
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancelling stops further ticks after the screen is gone; purge drops cancelled tasks
        // from the queue.
        if(pollTimer != null){
            try {
                pollTimer.cancel();
                pollTimer.purge();
            }catch (Exception ex){
            }
        }
    }


    private void showProgressDialog(){
        try {
            // The Holo light theme constant is used from API 11 upward.
            if (Build.VERSION.SDK_INT >= 11) {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // The Cancel button calls dialog.cancel, which runs the cancel listener below even
            // though the dialog cannot be cancelled by touch or back.
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The exit animation is slide_down when an address was given and slide_right
                    // otherwise.
                    PrefsUtils.putBoolean2(context, "isCloseButtonClicked", true);
                    finish();
                    if (!targetUrl.isEmpty()) {
                        ((Activity) context).overridePendingTransition(0, R.anim.slide_down);
                    } else {
                        ((Activity) context).overridePendingTransition(0, R.anim.slide_right);
                    }

                }
            });
        }catch (Exception ex){
        }
    }


    /**
     * Builds the WebView settings and loads url inside a runnable posted to the UI thread, because
     * the caller is the timer thread.
     */
    public void setupAndLoadWebView(final Context context, final WebSettings webSettings, final WebView webView, final String url){
         ((Activity) context).runOnUiThread(new WebViewSetup(context)
        {
            public void run() {
                try {
                    webSettings.setJavaScriptEnabled(true);
                    addJsBridge(webView);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Lets page media play without a user gesture from API 17.
                        webSettings.setMediaPlaybackRequiresUserGesture(false);
                    }

                    webView.requestFocus(View.FOCUS_DOWN);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setDisplayZoomControls(false);
                    webSettings.setGeolocationEnabled(true);
                    webView.setWebChromeClient(new GeolocationChromeClient(this));
                    webSettings.setLoadsImagesAutomatically(true);
                    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true); // to make it auto-fit
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.setScrollbarFadingEnabled(true);
                    webSettings.setDatabaseEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From API 21, compatibility mode lets some insecure content load on
                        // secure pages.
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setAppCacheEnabled(true);
                    webSettings.setAppCachePath("/data/data/" + context.getPackageName() + "/cache");
                    webView.setWebViewClient(new DetailsWebViewClient(this));

                    // An empty url or targetUrl loads a fixed fallback address with no
                    // Authorization header.
                    if (url.isEmpty() || targetUrl.isEmpty()) {
                        webView.loadUrl("http://www.app.example/");
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        // The header is "MRAuth " followed by the stored "access_token"
                        // preference, or by "" when it is absent.
                        extraHeaders.put("Authorization", "MRAuth " + PrefsUtils.getString2(context, "access_token", ""));
                        // An address that already has a query string is loaded as is; otherwise
                        // getQueryStringParams is appended.
                        if (url.contains("?")) {
                            webView.loadUrl(url, extraHeaders);
                        } else {
                            webView.loadUrl(url + NetworkOperation.getQueryStringParams(context, url), extraHeaders);
                        }
                    }
                }catch(Exception ex){

                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        try {
            // Back first steps through the WebView history, and closes the screen only when there
            // is none.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    PrefsUtils.putBoolean2(context, "isCloseButtonClicked", true);
                    finish();
                    overridePendingTransition(0, R.anim.slide_down);
                }
                return true;
            }
            // If it wasn't the Back key, fall back to the default system behavior
            return super.onKeyDown(keyCode, event);
        }catch (Exception ex){
            // Returning false on any exception reports the key as not handled.
            return false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        CommonMethod.dismissAlertDialog();
    }

    public void topBarRightButton(View v) {
        PrefsUtils.putBoolean2(context, "isCloseButtonClicked", true);
        // The progress dialog is dismissed before finish so it does not outlive the screen.
        CommonMethod.dismissLoadingDialog(progressDialog);
        finish();
        if (!targetUrl.isEmpty()) {
            overridePendingTransition(0, R.anim.slide_down);
        } else {
            overridePendingTransition(0, R.anim.slide_right);
        }
    }
}
