/*
 * Checks the routes that lead from Home and from outside into the app's screens: the offers pill,
 * notification extras, deep links and the share-image content provider. homeOpens starts Home with
 * the given extras and polls, advancing the main looper each round, until Home has started the
 * requested screen. Tests then build that screen from the caught intent. The deep-link test relies
 * only on manifest intent filters resolved by the package manager, and the FileProvider test
 * registers the provider by hand before querying it through the content resolver.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.AccountActivity;
import com.melrelin.mom.activities.HelpActivity;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.old.activities.ViewMoreDetailsActivity;
import com.melrelin.mom.ui.home.page.HomeComponentPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Jobs J50, J62, J64, J65, J69: offers page, legacy web page, notifications, deep links, FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    String token;
    Application app;

    @Before
    public void setUp() throws Exception {
        token = TestServer.signIn("9876543210");
        app = ApplicationProvider.getApplicationContext();
    }

    /**
     * Returns the last started intent whose class matches the given screen. The wait keeps polling
     * until one turns up.
     */
    Intent homeOpens(Intent home, Class<?> screen) throws Exception {
        Ui.home(home);
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            // Work posted to the paused main looper with a delay only runs when time is advanced,
            // so each poll moves the clock forward 200 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @org.junit.After
    public void closeScreens() {
        Ui.closeAll();
    }

    @Test
    public void j50_offersPillOpensServerOffersPage() throws Exception {
        HomeActivity home = Ui.home(new Intent(app, HomeActivity.class));
        // The pill is tapped only after the user's delivery location has loaded.
        TestServer.await(() -> com.melrelin.mom.utils.UserHelper.getInstance().getDeliveryLocation() != null);
        home.findViewById(R.id.ll_offers_root).performClick();
        Intent page = null;
        // Drains all started intents and keeps the last one for the component page.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (HomeComponentPageActivity.class.getName().equals(i.getComponent().getClassName())) page = i;
        // The page extra names which server page to load, here "offers".
        assertEquals("offers", page.getStringExtra("page"));
        HomeComponentPageActivity a = Robolectric.buildActivity(HomeComponentPageActivity.class, page).setup().get();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rv_home_list);
        // the server's offers page replaces the four loading rows: its banner scroller, its note and the list's end
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void j64_orderNotificationOpensOrderDetails() throws Exception {
        JsonObject order = Ui.placeOrder(token);
        // The "notiAction" value picks the route, and the order's two identifiers ride along as
        // extras.
        Intent home = new Intent(app, HomeActivity.class).putExtra("notiAction", "order")
                .putExtra("order_id", order.get("id").getAsString()).putExtra("display_id", order.get("display_id").getAsString());
        Intent details = homeOpens(home, OrderDetailsActivity.class);
        // The order id reaches the details screen under a different key, "extra_current_order_id".
        assertEquals(order.get("id").getAsString(), details.getStringExtra("extra_current_order_id"));
    }

    @Test
    public void j62_webNotificationOpensLegacyWebPageWithAuth() throws Exception {
        // The test server serves the page, so the WebView's URL can be matched by prefix.
        String url = TestServer.url() + "legal.html";
        Intent home = new Intent(app, HomeActivity.class).putExtra("notiAction", "web").putExtra("notiUrl", url);
        Intent web = homeOpens(home, ViewMoreDetailsActivity.class);
        ViewMoreDetailsActivity a = Robolectric.buildActivity(ViewMoreDetailsActivity.class, web).setup().get();
        WebView view = a.findViewById(R.id.webView);
        TestServer.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(url));
        // The page is loaded with an Authorization header of "MRAuth " followed by the session
        // token.
        assertEquals("MRAuth " + token, shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));
        // the page's script reads the user; a page the WebView went on to elsewhere doesn't
        Object bridge = shadowOf(view).getJavascriptInterface("Android");
        // The bridge's class is not referenced here, so its getter is found by name. setAccessible
        // lets the call through even if that class is not public.
        java.lang.reflect.Method accessToken = bridge.getClass().getMethod("getAccessToken");
        accessToken.setAccessible(true);
        assertEquals(token, accessToken.invoke(bridge));
        // A page start on another host is simulated, and after it the token getter has to return
        // an empty string.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://elsewhere.example/", null);
        assertEquals("", accessToken.invoke(bridge));
    }

    /**
     * Queries for a browsable VIEW intent on the link and asserts that exactly one activity
     * matches, using the link as the failure message. It returns that activity's class name, so a
     * missing or ambiguous filter fails here.
     */
    static String resolve(String link) {
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(link, 1, found.size());
        return found.get(0).activityInfo.name;
    }

    @Test
    public void j65_deepLinksOpenTheScreenTheirPathNames() throws Exception {
        assertEquals(AccountActivity.class.getName(), resolve("https://pharmacy.example/share"));
        assertEquals(OrderDetailsActivity.class.getName(), resolve("https://pharmacy.example/orders/7"));
        assertEquals(com.melrelin.mom.activities.TrackOrderActivity.class.getName(), resolve("https://pharmacy.example/track/7"));
        assertEquals(HelpActivity.class.getName(), resolve("https://pharmacy.example/help/MOM7"));
        assertEquals(HomeComponentPageActivity.class.getName(), resolve("https://pharmacy.example/pages/offers"));
        assertEquals(com.melrelin.mom.activities.SearchMedicineActivity.class.getName(), resolve("https://pharmacy.example/search/paracetamol"));
        // The explicit class sends the link straight to HelpActivity. The screen is expected to
        // turn the path's last segment, MOM7, into the display id and set order_type 2 on its own
        // intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pharmacy.example/help/MOM7")).setClassName(app, HelpActivity.class.getName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, link).setup().get();
        assertEquals("MOM7", help.getIntent().getStringExtra("order_display_id"));
        assertEquals(2, help.getIntent().getIntExtra("order_type", 0));
    }

    @Test
    public void j69_fileProviderServesSharedImage() throws Exception {
        // the provider as Android installs it from the manifest
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        // This authority must equal the one passed to getUriForFile below.
        info.authority = "com.melrelin.mom.shareimage.fileprovider";
        // FileProvider refuses to attach if it is exported or does not grant URI permissions, so
        // both flags take the values it requires.
        info.exported = false;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(com.melrelin.mom.utils.MyraShareFileProvider.class).create(info);
        // on a device the public Pictures folder is Pictures/ of external storage (Robolectric puts them apart)
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        File image = new File(dir, "image.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Three bytes are written so that the SIZE column can be checked as 3.
            out.write(new byte[]{1, 2, 3});
        }
        Uri uri = FileProvider.getUriForFile(app, "com.melrelin.mom.shareimage.fileprovider", image);
        assertEquals("content", uri.getScheme());
        // With a null projection, FileProvider answers with the OpenableColumns display name and
        // size.
        try (android.database.Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("image.jpg", c.getString(c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, c.getLong(c.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
        // The MIME type comes from the .jpg extension.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
    }
}
