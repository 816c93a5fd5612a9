/*
 * Shows the legal information page in a WebView, held by one shared fragment instance. The first
 * onCreateView call inflates the layout and runs loadPage, which builds the URL from two endpoint
 * paths and a query string, prepares a progress dialog, and posts a WebViewLoader to the UI
 * thread. Later calls reuse the kept view, WebView, settings and URL, and ask for a reload. The
 * static baseUrl and appContext are shared by every instance.
 */
package com.melrelin.mom.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.melrelin.mom.R;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.old.api.NetworkOperation;

public class LegalFragment extends Fragment {

    private static String baseUrl = "";
    private static LegalFragment instance;
    private static Context appContext;
    private View rootView;
    private WebView webView;
    private WebSettings webSettings;
    ProgressDialog progressDialog;

    /**
     * The dialog is only built here, not shown. Its Cancel button and its cancel event go to
     * listener classes that get this fragment. Any exception is swallowed, which leaves
     * progressDialog as it was, or null if it was never built.
     */
    private void createProgressDialog() {
        try {
            // API 11 and later get the Holo light dialog theme; older devices use the default
            // theme.
            if (Build.VERSION.SDK_INT >= 11) {
                progressDialog = new ProgressDialog(appContext, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(appContext);
            }
            progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
            progressDialog.setIndeterminate(true);
            // Back key and outside touches cannot close it, so the Cancel button is the only way
            // to leave it.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelClickListener(this));
            progressDialog.setOnCancelListener(new CancelListener(this));
        } catch (Exception e) {
        }

    }

    /**
     * The context is cast to Activity, so it must be one. runOnUiThread runs the loader at once
     * when already on the UI thread and otherwise posts it.
     */
    final void loadUrlOnUiThread(Context context, WebSettings webSettings, WebView webView, String url, boolean forceReload) {
        ((Activity) context).runOnUiThread(new WebViewLoader(this, webSettings, webView, context, url, forceReload));
    }

    /**
     * rootView must already be inflated. The WebView and its settings are kept in fields so that
     * later onCreateView calls can reload without looking them up again.
     */
    private void loadPage(boolean reload) {
        webView = (WebView) rootView.findViewById(R.id.webView);
        webSettings = webView.getSettings();
        try {
            baseUrl = ApiEndpoint.baseURLAccountAndViewCart.getPath() + ApiEndpoint.getLegalInfo.getPath();
        } catch (Exception e) {
        }
        createProgressDialog();
        loadUrlOnUiThread(appContext, webSettings, webView, baseUrl + NetworkOperation.getQueryStringParams(appContext, baseUrl), reload);
    }

    /**
     * The first call creates the fragment and caches it in the static field; every later call
     * returns that same object.
     */
    public static LegalFragment getInstance() {
        LegalFragment f = instance;
        if (f == null) {
            f = new LegalFragment();
            instance = f;
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Refreshed on each view creation because the static field is shared across instances.
        appContext = getContext();
        // rootView survives view destruction, so a second call returns the same view and only
        // reloads with forceReload set to true.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.tab_account_fragment_legal, viewGroup, false);
            loadPage(false);
        } else {
            loadUrlOnUiThread(appContext, webSettings, webView, baseUrl + NetworkOperation.getQueryStringParams(appContext, baseUrl), true);
        }
        return this.rootView;
    }
}
