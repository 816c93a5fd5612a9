package com.melrelin.mom.home_address;

import static com.melrelin.mom.home_address.HomeFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.AccountActivity;
import com.melrelin.mom.ui.fullScreenImage.FullScreenImageFragment;
import com.melrelin.mom.ui.home.page.HomeComponentDetailsPageActivity;
import com.melrelin.mom.ui.home.page.HomeComponentPageActivity;
import com.melrelin.mom.ui.search_medicine.SearchMedicineActivity;
import com.melrelin.mom.views.ProductView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs J5, J6, J7 and J11: the Home shell, its server-driven feed, component pages and full-screen images. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        HomeFlow.close();
    }


    /** J5: the address bar shows the server's delivery address; tabs, search, offers pill, account and the cart shortcut open their screens. */
    @Test
    public void homeShellShowsAddressAndOpensItsScreens() throws Exception {
        signIn("9876543210");
        HomeActivity home = startHome();
        assertTrue(((TextView) home.findViewById(R.id.tv_address)).getText().toString().contains("Flat 4B"));

        ViewPager pager = home.findViewById(R.id.vp_main_layout_container);
        home.findViewById(R.id.action_orders).performClick();
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.action_categories).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.action_account).performClick();
        next(home, AccountActivity.class);

        home.findViewById(R.id.ll_search).performClick();
        next(home, SearchMedicineActivity.class);
        home.findViewById(R.id.ll_offers_root).performClick();
        assertEquals("offers", next(home, HomeComponentPageActivity.class).getStringExtra("page"));
        home.findViewById(R.id.fl_to_checkout).performClick();
        assertEquals("Home Top Icon", next(home, com.melrelin.mom.ui.cart.v2.CartV2Activity.class).getStringExtra("origin"));
    }

    /** J6: the For-you page and the Categories tab show the server's components; an SKU's Add puts it in the server cart and the cart bar counts it; View all searches the listing's term. */
    @Test
    public void homeFeedFromServerAddsToCart() throws Exception {
        signInWithAddress("9000000601");
        HomeActivity home = startHome();
        awaitText(home, "Genuine medicines from licensed pharmacies");
        awaitText(home, "More categories");
        TextView name = awaitText(home, "Cetirizine 10mg");
        ProductView row = (ProductView) up(name, R.id.productView);
        row.findViewById(R.id.tv_add_container).performClick();
        TestServer.await(() -> serverCart().containsKey(1003L));
        TestServer.await(() -> home.findViewById(R.id.fl_to_checkout).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_cart_count)).getText().toString());

        View viewAll = awaitText(home, "View all");
        while (!viewAll.hasOnClickListeners()) viewAll = (View) viewAll.getParent();
        viewAll.performClick();
        assertEquals("tablet", next(home, SearchMedicineActivity.class).getStringExtra("query_string"));
    }

    /** J7: a category opens the details page, which loads that page's components from the server; a deep link opens the offers page. */
    @Test
    public void componentPageOpensAndLoads() throws Exception {
        signIn("9876543210");
        HomeActivity home = startHome();
        awaitText(home, "Shop by category");
        TextView category = awaitText(home, "Vitamins");
        View clickable = category;
        while (!clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();
        Intent intent = next(home, HomeComponentDetailsPageActivity.class);
        HomeComponentDetailsPageActivity page = start(HomeComponentDetailsPageActivity.class, intent);
        awaitText(page, "Multivitamin Capsule");

        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://pharmacy.example/page/offers"))
                .setClass(home, HomeComponentPageActivity.class);
        HomeComponentPageActivity offers = start(HomeComponentPageActivity.class, link);
        awaitText(offers, "Flat 10% off on your first order");
    }

    /** J11: a product's thumbnail is loaded from the replacement server; tapping it shows the full-screen image viewer, which loads the picture too. */
    @Test
    public void productImageOpensFullScreen() throws Exception {
        signIn("9876543210");
        HomeActivity home = startHome();
        TextView name = awaitText(home, "Paracetamol 500mg");
        android.widget.ImageView thumbnail = up(name, R.id.productView).findViewById(R.id.iv_product_image);
        TestServer.await(() -> loaded(thumbnail));
        thumbnail.performClick();
        TestServer.await(() -> home.getSupportFragmentManager().findFragmentByTag("FullScreenImageFragment") != null);
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("FullScreenImageFragment");
        assertTrue(shown instanceof FullScreenImageFragment);
        TestServer.await(() -> shown.getView().findViewById(R.id.full_screen_progress_bar).getVisibility() == View.GONE
                && loaded(shown.getView().findViewById(R.id.image_preview)));
    }

    /** J5, no internet: Home holds its pages back behind a Retry dialog, and Retry with the connection back builds them. */
    @Test
    public void noInternetDialogRetries() throws Exception {
        signIn("9876543210");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = start(HomeActivity.class, splashIntent());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(((ViewPager) home.findViewById(R.id.vp_main_layout_container)).getAdapter());
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(((ViewPager) home.findViewById(R.id.vp_main_layout_container)).getAdapter());
        TestServer.await(() -> home.findViewById(R.id.tv_address).getVisibility() == View.VISIBLE);
    }
}
