/*
 * Robolectric tests cover the medicine search screens against TestServer. They change the cart
 * from the results and check each change in two places: the server's pending order, through
 * HomeFlow.serverCart, and the app's own cart, through appQuantity. row and around locate a
 * product by its visible name and climb to its productView container, so the rows' buttons can be
 * clicked. Each cart step waits for the previous one to show in both carts before the next begins.
 */
package com.melrelin.mom.home_address;

import static com.melrelin.mom.home_address.HomeFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.TrendingCategoryActivity;
import com.melrelin.mom.models.OrderItem;
import com.melrelin.mom.ui.search_medicine.SearchMedicineActivity;
import com.melrelin.mom.utils.CartManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs J8, J9 and J10: searching medicines, the cart changes made from the results, and the dialogs they use. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Destroys every screen these tests built, newest first, so none runs on into the next test.
     */
    @After
    public void tearDown() {
        HomeFlow.close();
    }


    /**
     * Waits for the visible name, then climbs to its productView container; it is null if that
     * name has no such ancestor.
     */
    static View row(SearchMedicineActivity search, String name) throws Exception {
        return up(awaitText(search, name), R.id.productView);
    }

    /**
     * Waits for a showing AlertDialog, then clicks the given position of the list with id listView
     * inside it.
     */
    static void pickQuantity(int position) throws Exception {
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        shadowOf(list).performItemClick(position);
    }

    /** The quantity of the medicine in the app's own cart, 0 if absent: the next step waits for it, lest an earlier answer still on its way overtake that step's. */
    static int appQuantity(long id) {
        // The drug variation id is stored as a string in the app's cart, so it is parsed for the
        // comparison.
        for (OrderItem item : CartManager.getInstance(ApplicationProvider.getApplicationContext()).mOrder.mOrderItems)
            if (Long.parseLong(item.mDrugVariationId) == id) return item.mQuantity;
        return 0;
    }

    /**
     * J8 and the rules on it: a query reaches the server and only matching medicines show; two are
     * added, one's quantity changed, one removed, and Home's cart count follows.
     */
    @Test
    public void searchAddChangeQuantityRemove() throws Exception {
        signInWithAddress("9000000801");
        // Home is built through its controller so the test can stop it while search is open and
        // bring it back at the end.
        ActivityController<HomeActivity> homeCtl = track(Robolectric.buildActivity(HomeActivity.class, splashIntent())).setup();
        HomeActivity home = homeCtl.get();
        TestServer.await(() -> home.findViewById(R.id.tv_address).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_search).performClick();
        Intent intent = next(home, SearchMedicineActivity.class);
        // Pausing and stopping Home mirrors leaving it for the search screen.
        homeCtl.pause().stop();
        SearchMedicineActivity search = start(SearchMedicineActivity.class, intent);

        ((EditText) search.findViewById(R.id.et_search)).setText("paracetamol");
        awaitText(search, "Paracetamol 500mg Tablet");
        awaitText(search, "Paracetamol 650mg Tablet");
        // A non-matching medicine must not be on screen at all.
        assertNull(text(root(search), "Cetirizine"));
        // Also waits for the second row's thumbnail to be loaded by Picasso.
        TestServer.await(() -> loaded(around(search, "Paracetamol 650mg", R.id.productView).findViewById(R.id.iv_product_image)));

        row(search, "Paracetamol 500mg").findViewById(R.id.tv_add_container).performClick();
        TestServer.await(() -> serverCart().containsKey(1001L));
        // The remove icon appears once the row shows its item as in the cart.
        TestServer.await(() -> shown(search, "Paracetamol 500mg", R.id.productView, R.id.iv_remove));
        row(search, "Paracetamol 650mg").findViewById(R.id.tv_add_container).performClick();
        // Also waits for the app's own cart, so the next change is not overtaken by this add's
        // reply.
        TestServer.await(() -> serverCart().containsKey(1002L) && appQuantity(1002L) > 0);
        // The quantity one Add put in; for example, if it is 10, the wait below needs 30 in both
        // carts after list position 2 is picked.
        int one = serverCart().get(1001L);

        TestServer.await(() -> shown(search, "Paracetamol 500mg", R.id.productView, R.id.ll_packing_container));
        row(search, "Paracetamol 500mg").findViewById(R.id.ll_packing_container).performClick();
        pickQuantity(2);
        TestServer.await(() -> serverCart().get(1001L) == 3 * one && appQuantity(1001L) == 3 * one);

        TestServer.await(() -> shown(search, "Paracetamol 650mg", R.id.productView, R.id.iv_remove));
        // Removing the 650mg item leaves only the 500mg one, so Home's count must read 1.
        row(search, "Paracetamol 650mg").findViewById(R.id.iv_remove).performClick();
        TestServer.await(() -> !serverCart().containsKey(1002L));

        // Finishing search and restarting Home lets Home refresh its cart bar on resume.
        search.finish();
        homeCtl.restart().resume();
        TestServer.await(() -> home.findViewById(R.id.fl_to_checkout).getVisibility() == View.VISIBLE
                && "1".equals(((TextView) home.findViewById(R.id.tv_cart_count)).getText().toString()));
    }

    /**
     * Signs in with a seeded address, opens search from Home, and types the query.
     */
    static SearchMedicineActivity openSearch(String phone, String query) throws Exception {
        signInWithAddress(phone);
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_search).performClick();
        SearchMedicineActivity search = start(SearchMedicineActivity.class, next(home, SearchMedicineActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        return search;
    }

    /** J10: a discontinued medicine offers its substitute; asking for it shows the similar-items row from the availability answer. */
    @Test
    public void discontinuedMedicineShowsSubstitute() throws Exception {
        SearchMedicineActivity search = openSearch("9000001001", "amlodipine");
        // The substitute link sits in the row's parent, not in productView, so the wait looks one
        // level up.
        TestServer.await(() -> { View r = around(search, "(old pack)", R.id.productView);
            return r != null && ((View) r.getParent()).findViewById(R.id.tv_view_substitute).isShown(); });
        View item = (View) row(search, "(old pack)").getParent();
        item.findViewById(R.id.tv_view_substitute).performClick();
        // The similar-items title may be in any part of the window, so the whole window is laid
        // out and searched.
        TestServer.await(() -> { layout(search); View t = root(search).findViewById(R.id.tv_suggestion_title); return t != null && t.isShown(); });
    }

    /** J10 and its rule: an item no store can deliver is not added; its row shows the availability answer and notify-me, which is sent. */
    @Test
    public void undeliverableItemShowsAvailabilityNotAdded() throws Exception {
        SearchMedicineActivity search = openSearch("9000001002", "thermometer");
        // Add on an item no store delivers brings up the availability section instead of adding
        // it.
        row(search, "Digital Thermometer").findViewById(R.id.tv_add_container).performClick();
        TestServer.await(() -> { View r = around(search, "Digital Thermometer", R.id.productView);
            return r != null && ((View) r.getParent()).findViewById(R.id.ll_bucket_container).isShown(); });
        // Medicine 1014 must not have reached the server's cart.
        assertFalse(serverCart().containsKey(1014L));
        awaitText(search, "Currently unavailable");
        awaitText(search, "Similar medicines you can order now");
        TextView notify = awaitText(search, "Notify me");
        // Notify-me must belong to the thermometer's own row, not to another product.
        assertSame(row(search, "Digital Thermometer"), up(notify, R.id.productView));
        // The notify button shares the add container, so the click goes through it.
        up(notify, R.id.tv_add_container).performClick();
        awaitText(search, "We'll let you know when it's back");
    }

    /** J9: the older search screen (opened by the legacy cart): trending categories open their screen; a query lists results and Add puts one in the cart. */
    @Test
    public void legacySearchTrendingAndAdd() throws Exception {
        signInWithAddress("9000000901");
        startHome();
        // This is the older SearchMedicineActivity class, named in full to keep it apart from the
        // newer one imported above.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), com.melrelin.mom.activities.SearchMedicineActivity.class)
                .putExtra("source", "Cart")
                .putExtra("trending_searches", "[{\"name\":\"Fever\",\"search_bar_text\":\"Search fever medicines\",\"sub_categories\":[{\"enabled\":true,\"expanded\":true,\"title\":\"Paracetamol\",\"products\":[]}]}]");
        com.melrelin.mom.activities.SearchMedicineActivity legacy = start(com.melrelin.mom.activities.SearchMedicineActivity.class, intent);
        // Clicking the trending category must start TrendingCategoryActivity.
        awaitText(legacy, "Fever").performClick();
        start(TrendingCategoryActivity.class, next(legacy, TrendingCategoryActivity.class));

        // A copy without trending_searches opens the screen for a plain query.
        Intent plain = new Intent(intent);
        plain.removeExtra("trending_searches");
        legacy = start(com.melrelin.mom.activities.SearchMedicineActivity.class, plain);
        legacy.<EditText>findViewById(R.id.et_search).setText("cetirizine");
        // Advances the main looper's clock by 600 ms, so tasks the text change scheduled within
        // that time run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        TextView name = awaitText(legacy, "Cetirizine 10mg");
        // Falls back to searching the whole window when the name has no itemLL ancestor.
        View item = up(name, R.id.itemLL);
        (item != null ? item : root(legacy)).findViewById(R.id.add_to_cart_button).performClick();
        TestServer.await(() -> serverCart().containsKey(1003L));
    }
}
