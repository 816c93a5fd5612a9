/*
 * Shows the page from the "order" extra in a WebView, with toolbar buttons to close, reload and
 * share. WebView callbacks keep currentUrl, pageTitle and the progress bar up to date, and the
 * toolbar buttons and the script bridge read that state. Each link the page follows is loaded in
 * place if it is http, handed to the share flow if it is a share URI, or passed on as a deep link.
 * Sharing data with an image first needs storage permission, so the URI waits in pendingShareUri
 * until onRequestPermissionsResult resumes it. The script bridge returns the token and user id
 * only while the page keeps the start URL's scheme and host.
 */
package com.melrelin.mom.activities

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melrelin.mom.R
import com.melrelin.mom.permission.PermissionHelper
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.MyraShareUtils
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.orDefault
import com.melrelin.mom.utils.kotlinExtensions.visible
import kotlinx.android.synthetic.main.activity_web_view.*
import org.jetbrains.anko.share
import org.jetbrains.anko.startActivity

/*
 *  Intent Parameters are as follows :-
 *  "order" : url of the page to load
 *  "category" : toolbar title
 */
class WebViewActivity : BaseActivity() {

    /**
     * Set from the WebView's own url on each progress tick and from each http link the client lets
     * load; null until then. Refresh, share and isTrustedPage read it.
     */
    var currentUrl: String? = null
    /**
     * Latest title from onReceivedTitle, used as the share subject; stays null until the page
     * reports one.
     */
    var pageTitle: String? = null

    /**
     * Only inflates the layout; the WebView and toolbar are wired in the overridden BaseActivity
     * hooks below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
    }

    private fun setupToolbarActions() {
        iv_toolbar_close.setOnClickListener{
            finish()
        }
        iv_toolbar_refresh.setOnClickListener {
            // Reloads the last recorded address rather than calling reload, so the button does
            // nothing while currentUrl is null.
            currentUrl?.run {
                showUrl(this)
            }
        }

        iv_toolbar_share.setOnClickListener {
            currentUrl?.run {
                // Anko share sends the URL as text and the title as subject, with an empty subject
                // before any title arrives.
                share(this, pageTitle.orEmpty())
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        tv_toolbar_title.text = title
    }

    private fun showUrl(url: String?) {
        url?.let {
            web_view.loadUrl(url)
        }
    }

    /**
     * Clients, settings and the bridge are all in place before the first loadUrl, so the first
     * page already runs with them; a missing "order" extra loads nothing.
     */
    override fun loadValuesFromIntent() {
        web_view.webViewClient = createWebViewClient()
        web_view.webChromeClient = createChromeClient()

        configureWebView()

        val jsBridge = JsBridge(this)
        web_view.addJavascriptInterface(jsBridge, "Android")

        showUrl(intent.getStringExtra("order"))

    }

    // Exposed to the page's scripts under the name "Android"
    inner class JsBridge(val mContext: BaseActivity) {

        @JavascriptInterface
        fun onBackPress(){
            runOnUiThread(BackPressRunnable(this))
        }

        @JavascriptInterface
        fun getAccessToken(): String{
            // Both getters return an empty string, not null, when isTrustedPage fails.
            if (!isTrustedPage()) return ""
            return UserHelper.getInstance().token
        }

        @JavascriptInterface
        fun getUserId(): String {
            if (!isTrustedPage()) return ""
            return UserHelper.getInstance().user.mId
        }

    }

    /**
     * Example: the page started on https at host A and is now on https at host A gives true; http
     * at host A, or https at host B, gives false. A start address without a host, or no "order"
     * extra at all, gives false.
     */
    private fun isTrustedPage(): Boolean {
        val start = Uri.parse(intent.getStringExtra("order") ?: return false)
        // Until the WebView reports a page, the page is the one it was started with.
        val page = currentUrl?.let { Uri.parse(it) } ?: start
        return start.host != null && page.scheme == start.scheme && page.host == start.host
    }

    private fun configureWebView() {

        web_view.settings.apply {
            // JavaScript is needed by the page and the bridge; from API 17 media may start without
            // a tap, and from API 21 mixed content follows compatibility mode.
            javaScriptEnabled = true
            domStorageEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mediaPlaybackRequiresUserGesture = false
            }
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            builtInZoomControls = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            databaseEnabled = true
            allowContentAccess = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // App cache is kept in a cache folder under this package's data directory, built from
            // packageName.
            setAppCacheEnabled(true)
            @Suppress("DEPRECATION")
            setAppCachePath("/data/data/$packageName/cache")
        }

        web_view.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        web_view.isScrollbarFadingEnabled = true
        // Hardware layer from KitKat; older versions draw the WebView in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        else {
            web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // From Lollipop, third-party cookies are enabled for this WebView only; before that only
        // the process-wide accept flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(web_view, true)
        }
        else {
            CookieManager.getInstance().setAcceptCookie(true)
        }
    }

    fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Recording the WebView's url on every tick also covers loads that never pass
                // through shouldOverrideUrlLoading, such as the first loadUrl.
                currentUrl = view?.url
                updateProgress(newProgress)
            }

            /**
             * Replaces the "category" title set in handleActionBar; a null title leaves the
             * toolbar text as it was.
             */
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                pageTitle = title
                pageTitle?.let {
                    setToolbarTitle(it)
                }

            }

        }

    }

    /**
     * Example: 45 sets the bar to 45 and shows it; 90 or 100 hides it, so it disappears just
     * before the load completes.
     */
    private fun updateProgress(progress: Int) {

        progress_horizontal.progress = progress
        if (progress < 90) {
            progress_horizontal.visible()
        }
        else {
            progress_horizontal.gone()
        }
    }

    /**
     * Both variants route links the same way: http links are recorded and left to the WebView (the
     * base method returns false), share URIs go to handleShareUri, and anything else becomes a
     * deep link. The true results stop the WebView from navigating. From Lollipop the
     * request-based overload is used, before it the string one.
     */
    fun createWebViewClient(): WebViewClient {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return object  : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // A null view counts as progress 0, which shows the bar.
                    updateProgress((view?.progress).orDefault(0))
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    updateProgress((view?.progress).orDefault(0))
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val webUrl = request!!.url.toString()
                    return if (CommonMethods.isHttpUrl(webUrl)) {
                        currentUrl = webUrl
                        super.shouldOverrideUrlLoading(view, request)
                    }
                    else if (CommonMethods.isMyraShareUri(webUrl)) {

                        handleShareUri(request.url)
                        true
                    }
                    else {
                        CommonMethods.doDeepLinkAction(this@WebViewActivity, webUrl)
                        true
                    }
                }
            }
        }

        // Same routing for older versions; the share path parses the string into a Uri itself.
        return object  : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                updateProgress((view?.progress).orDefault(0))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                updateProgress((view?.progress).orDefault(0))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val webUrl = url.toString()
                return if (CommonMethods.isHttpUrl(webUrl)) {

                    currentUrl = webUrl
                    super.shouldOverrideUrlLoading(view, webUrl)
                }
                else if (CommonMethods.isMyraShareUri(webUrl)) {
                    handleShareUri(Uri.parse(webUrl))
                    true
                }
                else {
                    CommonMethods.doDeepLinkAction(this@WebViewActivity, webUrl)
                    true
                }

            }
        }

    }

    /**
     * Also reached from the script bridge, so a page's back request first walks WebView history.
     */
    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Without a "category" extra the toolbar is left as BaseActivity set it; otherwise it is shown
     * and given that title.
     */
    override fun handleActionBar() {
        if (intent.hasExtra("category")) {
            showToolbar(false)
            val categoryName = intent.getStringExtra("category")
            setToolbarTitle(categoryName)

        }

    }

    /**
     * Wires the close, refresh and share toolbar buttons.
     */
    override fun initViews() {
        setupToolbarActions()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // indexOf gives -1 when the permission is not in the result, and -1 is never a valid
        // index. Example: [WRITE_EXTERNAL_STORAGE] with [PERMISSION_GRANTED] resumes the share; an
        // empty grant array from a cancelled request, a denial, or another request code shows the
        // dialog.
        val permissionResultIndex = permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (requestCode == 1 && permissionResultIndex in grantResults.indices && grantResults[permissionResultIndex] == PackageManager.PERMISSION_GRANTED) {
            handleShareUri(pendingShareUri!!)
        }
        else {
            showBottomOkDialog("You won't be able to share, Unless you allow storage permission") {
                this.hideBottomOkDialog()
            }
        }
    }

    /**
     * Share URI waiting on the storage permission; set just before the request with code 1 and
     * read once it is granted.
     */
    private var pendingShareUri: Uri? = null

    /**
     * Only data with a non-blank "image_url" goes through the permission check; other data is
     * shared at once.
     */
    private fun handleShareUri(shareUri: Uri) {

        val data = MyraShareUtils.parseMyraShareUri(shareUri)
        if (data.hasImageUrl()) {
            shareWithPermission(data, shareUri)
        }
        else {
            shareData(data)
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun shareWithPermission(data: HashMap<String, String>, uri: Uri) {
        val permissionHelper = PermissionHelper.getInstance(this)
        if (permissionHelper.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showProgressDialog("Please wait while we prepare data to share")
            shareData(data)

        }
        else {
            pendingShareUri = uri
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)

        }
    }

    private fun shareData(data: HashMap<String, String>) {
        // Both callbacks hide the progress dialog, so it closes whatever outcome MyraShareUtils
        // reports.
        MyraShareUtils.shareData(this, data, {
            this.hideProgressDialog()
        }, {
            this.hideProgressDialog()
        })
    }

    private fun HashMap<String, String>.hasImageUrl(): Boolean {
        // Example: "image_url" mapped to "  " counts as no image; a missing key does too.
        return containsKey("image_url") && !this["image_url"].isNullOrBlank()
    }

    companion object Companion {
        /**
         * Puts the link under "order" and the title under "category", the extras that
         * loadValuesFromIntent and handleActionBar read.
         */
        fun start(
                context: Context,
                link : String, title: String
        ) {
            context.startActivity<WebViewActivity>("order" to link,  "category" to title )
        }
    }
}
