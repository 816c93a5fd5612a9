/*
 * Drives the account page and the pages it opens in Robolectric against the replacement server,
 * with the user signed in before each test. Each test builds an activity and clicks a row, then
 * reads the next started intent through next, or waits with TestServer.await until the server's
 * answer reaches a view or the preferences. Config entries are set or removed in the app's config
 * cache before a page is opened. Server-side user data lasts for the whole JVM, so a test that
 * changes it puts it back.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.AccountActivity;
import com.melrelin.mom.activities.LoginActivity;
import com.melrelin.mom.activities.WebViewActivity;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.storage.MyAccountDbHelper;
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity;
import com.melrelin.mom.utils.AppConfigration.MyraConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

/** Jobs J44-J49 and J52-J54: the account page and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The signed-in user's token from setUp; tests use it to read back from the server what the
     * app saved, and to compare it with what pages send.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        // Signing in writes the session to the preferences and reloads the user, so every page
        // opened below starts as that user.
        token = TestServer.signIn("9876543210");
        // Removing the ticket-creation entry drops any value an earlier test stored; tests that
        // need the entry set it themselves before opening the page.
        config(MyraConfig.CONFIG_APP_TICKET_CREATION, null);
        // each test starts as a new app process: no page instance kept from an earlier one
        for (Class<?> c : new Class<?>[]{com.melrelin.mom.account.UserInfoFragment.class, com.melrelin.mom.account.LegalFragment.class}) {
            // getDeclaredField with setAccessible reaches the field whatever its access; a class
            // without an instance field throws NoSuchFieldException and fails setUp.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Puts a config document into the app's config cache (null: ask the server again). */
    @SuppressWarnings("unchecked")
    static void config(String key, String json) throws Exception {
        // mValues is the map held by MyraConfig.getInstance(); changing it in place affects every
        // later lookup in this process, and its values are raw JSON text.
        Field f = MyraConfig.class.getDeclaredField("mValues");
        f.setAccessible(true);
        Map<String, String> values = (Map<String, String>) f.get(MyraConfig.getInstance());
        // For example, config(key, null) drops the key, while config(key,
        // "{\"fallback_to_old_flow\":true}") makes that text the cached value.
        if (json == null) values.remove(key); else values.put(key, json);
    }

    /** The account page as the Home bottom bar opens it. */
    static AccountActivity openAccount() throws Exception {
        // The page_to_open extra set to account selects the hub, matching the intent that the
        // bottom bar sends.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AccountActivity.class)
                .putExtra("page_to_open", "account");
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        // Waits until the report-issue loading view is GONE, so later checks on which rows are
        // visible do not race it; the wait fails with an AssertionError after 20 s.
        TestServer.await(() -> a.findViewById(R.id.reportIssueRL_loading).getVisibility() == View.GONE);
        return a;
    }

    /**
     * Idles the main looper so that posted click work runs, then takes the next started intent;
     * each call removes one intent from the queue, and null means nothing was started.
     */
    static Intent next(android.app.Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void j45_accountHubShowsUserAndOpensRows() throws Exception {
        AccountActivity a = openAccount();
        assertEquals("Asha Rao", ((TextView) a.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("+9876543210", ((TextView) a.findViewById(R.id.phoneNumberTextView)).getText().toString());
        // With the ticket-creation entry removed in setUp, the report-issue row is the one shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.reportIssueRL).getVisibility());
        assertEquals("Report an issue", ((TextView) a.findViewById(R.id.reportIssue_txt)).getText().toString());
        a.findViewById(R.id.addressesRL).performClick();
        // next consumes the addresses intent, so the following next sees only the report-issue
        // start.
        assertEquals(ManageAddressActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.reportIssueRL).performClick();
        assertEquals(ReportIssueActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void j44_contactSupportFromAccount() throws Exception {
        // Setting fallback_to_old_flow to true is the case in which the help row shows and
        // report-issue is hidden, as asserted below.
        config(MyraConfig.CONFIG_APP_TICKET_CREATION, "{\"fallback_to_old_flow\":true}");
        // Home's start stores the help config's number, which the call row dials
        String number = TestServer.call("GET", "properties/" + MyraConfig.CONFIG_PAST_ORDER_HELP, null).getAsJsonObject("value").get("phoneNo").getAsString();
        // Opening Home is what stores the help number; the await polls until the stored value
        // equals the server's number.
        com.melrelin.mom.activities.HomeActivity home = Ui.home(new Intent(ApplicationProvider.getApplicationContext(), com.melrelin.mom.activities.HomeActivity.class));
        TestServer.await(() -> number.equals(com.melrelin.mom.utils.SharedUtils.getHelpNumber(home)));
        // The account page is opened only after the number is stored, so the call row has that
        // number to dial.
        AccountActivity a = openAccount();
        assertEquals(View.VISIBLE, a.findViewById(R.id.helpRL).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.reportIssueRL).getVisibility());
        a.findViewById(R.id.helpRL).performClick();
        // The help row starts a chooser that wraps the email intent; the extras of that intent
        // carry the address and a body holding the user's name.
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"help@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Asha Rao"));
        a.findViewById(R.id.supportRL).performClick();
        // The support row starts no activity, so its effect is checked through a log line under
        // that tag that starts with showConversations.
        assertTrue(ShadowLog.getLogsForTag("Freshchat").stream().anyMatch(l -> l.msg.startsWith("showConversations")));
        // CALL_PHONE is granted just before the call row is clicked, so the click finds the
        // permission already held, and the next intent is an ACTION_CALL with a tel: URI.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.callBackRL).performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @org.junit.After
    public void closeScreens() {
        // Runs after every test, whether the test passed or failed.
        Ui.closeAll();
    }

    @Test
    public void j46_editNameAndEmailSavesToServer() throws Exception {
        AccountActivity a = openAccount();
        a.findViewById(R.id.userInfoLL).performClick();
        // Idling runs the work the click posted, so the edit fields exist when they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = a.findViewById(R.id.userName);
        EditText email = a.findViewById(R.id.userEmail);
        // Waits for the field to hold the saved name before it is edited.
        TestServer.await(() -> "Asha Rao".equals(name.getText().toString()));
        try {
            name.setText("Asha R Rao");
            email.setText("asha.rao@example.com");
            a.findViewById(R.id.tv_save).performClick();
            // The email preference taking the new value marks the save as done; only then is the
            // server read.
            TestServer.await(() -> "asha.rao@example.com".equals(PrefsUtils.getString2(a, "email", "")));
            JsonObject user = TestServer.call("GET", "user?access_token=" + token, null).getAsJsonObject("user");
            assertEquals("Asha R Rao", user.get("name").getAsString());
            assertEquals("asha.rao@example.com", user.get("email").getAsString());
            assertEquals("Asha R Rao", PrefsUtils.getString2(a, "user_name", ""));
        } finally {
            // The server keeps user data for the whole JVM, so the name and email are restored
            // even when an assertion fails; invalidEmailIsRefused expects the restored address.
            TestServer.call("POST", "user?access_token=" + token, "{\"name\":\"Asha Rao\",\"email\":\"asha@example.com\"}");
        }
    }

    @Test
    public void invalidEmailIsRefused() throws Exception {
        AccountActivity a = openAccount();
        a.findViewById(R.id.userInfoLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText email = a.findViewById(R.id.userEmail);
        TestServer.await(() -> "asha@example.com".equals(email.getText().toString()));
        // An address with nothing after the @ must be refused: a toast shows and the server keeps
        // the old email.
        email.setText("asha@");
        a.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.invalid_email), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("asha@example.com", TestServer.call("GET", "user?access_token=" + token, null).getAsJsonObject("user").get("email").getAsString());
    }

    @Test
    public void j47_legalPageLoadsUrlWithAuthHeader() throws Exception {
        config(MyraConfig.CONFIG_APP_TICKET_CREATION, "{\"fallback_to_old_flow\":true}");
        AccountActivity a = openAccount();
        a.findViewById(R.id.legalRL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = a.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the server's legal page followed by a query string; the URL itself is the
        // assert's message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith(TestServer.url() + "legal.html?"));
        // The load carries the session token from signIn in the MRAuth Authorization header.
        assertEquals("MRAuth " + token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        // a page that asks for the location gets it only when the user says so
        Boolean[] granted = new Boolean[1];
        // The callback only records allow, so null right after the prompt means no answer was
        // given before the user acted.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example", (origin, allow, retain) -> granted[0] = allow);
        assertNull(granted[0]);
        // Pressing the dialog's negative button must answer false.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, granted[0]);
    }

    @Test
    public void j48_logoutClearsSessionAndCacheAndOpensLogin() throws Exception {
        // One cached account row and one order row are seeded first, so the emptiness checks below
        // prove that logout cleared them.
        new MyAccountDbHelper(ApplicationProvider.getApplicationContext()).insertAccount("[{\"id\":1}]");
        android.database.sqlite.SQLiteDatabase orders = new com.melrelin.mom.storage.OrdersDbHelper(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        orders.execSQL("insert into orders (_id, orders_col) values (?, ?)", new Object[]{1, "{}"});
        AccountActivity a = openAccount();
        a.findViewById(R.id.logoutRL).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks for confirmation first; the positive button confirms it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // An empty token, an empty account cache and zero order rows together show that the
        // session was cleared.
        assertEquals("", PrefsUtils.getString2(a, "access_token", ""));
        assertEquals("", new MyAccountDbHelper(a).readAccount());
        try (android.database.Cursor c = new com.melrelin.mom.storage.OrdersDbHelper(a).getReadableDatabase().rawQuery("select count(*) from orders", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    @Test
    public void j49_rateTheAppOpensStore() throws Exception {
        AccountActivity a = openAccount();
        a.findViewById(R.id.rateTheAppRL).performClick();
        Intent store = next(a);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melrelin.mom", store.getDataString());
    }

    @Test
    public void j52_referAndEarnOpensWebPageWithJsBridge() throws Exception {
        AccountActivity a = openAccount();
        a.findViewById(R.id.shareRL).performClick();
        Intent web = next(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Refer and Earn", web.getStringExtra("category"));
        // The WebViewActivity is built from the very intent that the row started, so it sees the
        // same extras.
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = w.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://referral.example"));
        // The page reaches the token and the user id through the object registered under the name
        // Android.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("Android");
        assertEquals(token, bridge.getAccessToken());
        assertEquals(PrefsUtils.getString2(w, "user_id", ""), bridge.getUserId());
        assertEquals("Refer and Earn", ((TextView) w.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void j53_shareReferralText() throws Exception {
        // A VIEW intent carrying the share link and aimed at AccountActivity opens the share page
        // instead of the hub.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://pharmacy.example/share"))
                .setClass(ApplicationProvider.getApplicationContext(), AccountActivity.class);
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        com.melrelin.mom.account.ShareFragment page = (com.melrelin.mom.account.ShareFragment) a.getCurrentFragment();
        // shareData is set once the server's share answer arrives; the button is clicked only
        // after that.
        TestServer.await(() -> page.shareData != null);
        a.findViewById(R.id.share_button).performClick();
        // The button starts a chooser; its EXTRA_INTENT holds the send intent, whose text is
        // compared with the server's share_text.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        JsonObject share = TestServer.call("GET", "user/share?access_token=" + token, null).getAsJsonObject("share");
        assertEquals(share.get("share_text").getAsString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j54_shareFromWebPageSharesDecodedText() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("order", TestServer.url() + "referral").putExtra("category", "Refer");
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = w.findViewById(R.id.web_view);
        // URL_SAFE with NO_WRAP keeps the encoded text free of '+', '/' and line breaks, so it
        // fits in the query unchanged.
        String text = android.util.Base64.encodeToString("Join me".getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request("myra://share?text=" + text)));
        Intent chooser = next(w);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A page's navigation to this address, as the WebView reports it to its client. */
    static android.webkit.WebResourceRequest request(String url) {
        // The URI is parsed once and returned by getUrl; the other answers describe a main-frame
        // GET made after a tap, with no redirect and no headers.
        android.net.Uri link = android.net.Uri.parse(url);
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void j61_webPageSharesCurrentPageAndCloses() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class)
                .putExtra("order", TestServer.url() + "legal.html").putExtra("category", "Legal");
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = w.findViewById(R.id.web_view);
        String next = TestServer.url() + "referral";
        // False lets the WebView load an ordinary server page, which is then the page the share
        // button sends.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request(next)));
        w.findViewById(R.id.iv_toolbar_share).performClick();
        Intent share = next(w);
        // The share may come wrapped in a chooser or not; unwrapping it when it is wrapped keeps
        // the check the same in both cases.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(next));
        w.findViewById(R.id.iv_toolbar_close).performClick();
        // The close button must finish the activity.
        assertTrue(w.isFinishing());
    }
}
