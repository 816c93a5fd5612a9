/*
 * Exercises three generations of cart screens (CartV2Activity, the older CartActivity and
 * CartV3Activity) under Robolectric against the test server. Before each test a fresh user with
 * one address signs in, its server-side cart is emptied and the app's delivery location is set
 * from the server, so every test starts from an empty cart. Tests fill the cart through API calls,
 * open a screen with start (directly or through Home's cart icon), drive it by view text or id,
 * and check both the screen and the server's pending order read through cart(). Every screen
 * opened through start is recorded in started and torn down, newest first, by stopAll after each
 * test.
 */
package com.melrelin.mom.cart_prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.CartActivity;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.ui.cart.v2.CartV2Activity;
import com.melrelin.mom.ui.cart.v2.availability.CartManager2;
import com.melrelin.mom.utils.CartManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs J12-J17 and the rules the cart rests on. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Static because the static helpers (api, cart, addToCart, emptyCart) send it; signInNewUser
     * replaces it before each test.
     */
    static String token;

    @Before
    public void setUp() throws Exception {
        // The token must be set first: emptyCart and homeLocation both call the API with it.
        token = signInNewUser();
        emptyCart();
        // Without this the app has no delivery location, and the cart's delivery groups depend on
        // the address.
        homeLocation();
    }

    @Test
    public void j12_openTheCartShowsItsItemsAndTheFirstStep() throws Exception {
        addToCart(1001, 2);
        CartV2Activity cart = openCart();
        // The three checkout step labels must all be on the activity's window at once.
        assertTrue(texts(cart).containsAll(java.util.Arrays.asList("Review", "Address", "Payment")));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.bottom_bar).getVisibility());
        // Polled until no dialog is left showing, such as a wait dialog from the cart's own load.
        TestServer.await(CartTest::noDialogShows);
    }

    @Test
    public void j13_changeTheQuantityAndRemoveAnItem() throws Exception {
        addToCart(1012, 6); // more than the nearby store holds: next-day delivery from another one
        addToCart(1001, 2);
        CartV2Activity cart = openCart();
        // the next-day delivery's date is picked on its row
        TestServer.await(() -> texts(cart).contains("Tomorrow") && texts(cart).contains("2 hrs"));
        // Passing the date root's id makes rowOf climb from the syrup's name to the row that holds
        // the date view, not just the quantity view.
        View date = rowOf(cart, "Herbal Cough Syrup 100ml", R.id.ll_cart_date_root).findViewById(R.id.ll_cart_date_root);
        date.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The picker is a fragment found by its tag in the cart's fragment manager.
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) cart.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        java.util.Calendar[] days = picker.getSelectableDays();
        // The last selectable day is picked and confirmed through the dialog's OK view; the row
        // must then show that day in the pattern 'EEE, d MMM' in English.
        java.util.Calendar last = days[days.length - 1];
        picker.onDayOfMonthSelected(last.get(java.util.Calendar.YEAR), last.get(java.util.Calendar.MONTH), last.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        String picked = new java.text.SimpleDateFormat("EEE, d MMM", java.util.Locale.ENGLISH).format(last.getTime());
        TestServer.await(() -> texts(cart).stream().anyMatch(t -> t.startsWith(picked)));
        View row = rowOf(cart, "Paracetamol 500mg Tablet");
        row.findViewById(R.id.ll_quantity_root).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog.findViewById(R.id.listView);
        // Index 4 is the fifth entry of the quantity list, which must leave 5 packets of 1001 on
        // the server.
        list.performItemClick(list.getChildAt(4), 4, 4);
        TestServer.await(() -> packetsOf(1001) == 5);
        // the bottom bar's estimate follows the server's charges
        double total = cart().getAsJsonObject("amount_details").get("total_payable_amount_after_returns").getAsDouble();
        TestServer.await(() -> barShows(cart, total));
        // one bottle of syrup the nearby store holds: confirmed, it moves to its 2-hour delivery
        rowOf(cart, "Herbal Cough Syrup 100ml").findViewById(R.id.ll_quantity_root).performClick();
        list = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.listView);
        // Index 0 is the first entry of the syrup's quantity list, one bottle in the existing
        // comment's terms.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The confirm prompt may sit in a dialog, so allTexts, which adds shown dialogs, is
        // searched.
        TestServer.await(() -> allTexts(cart).contains("Confirm Change"));
        click(cart, "Confirm Change");
        // Waits for 1 bottle on the server, the row no longer reading Tomorrow or Updating..., and
        // no progress dialog still showing, before the next tap.
        TestServer.await(() -> packetsOf(1012) == 1 && !texts(cart).contains("Tomorrow") && !texts(cart).contains("Updating...")
                && org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof android.app.ProgressDialog));
        rowOf(cart, "Paracetamol 500mg Tablet").findViewById(R.id.fl_cart_item_remove_icon_root).performClick();
        TestServer.await(() -> packetsOf(1001) == 0 && !texts(cart).contains("Paracetamol 500mg Tablet"));
    }

    @Test
    public void aRecommendationIsAddedToTheCart() throws Exception {
        addToCart(1001, 1);
        CartV2Activity cart = openCart();
        androidx.recyclerview.widget.RecyclerView list = cart.findViewById(R.id.recommendations_container);
        // The recommendation list fills after the screen opens, so a row is awaited before reading
        // its name.
        TestServer.await(() -> list.getChildCount() > 0);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.medicine_name)).getText().toString();
        list.getChildAt(0).findViewById(R.id.add_to_cart_button).performClick();
        // The name read before the click must then show both in the server's cart JSON and on
        // screen.
        TestServer.await(() -> cart().toString().contains(name) && texts(cart).contains(name));
    }

    @Test
    public void j14_pickTheAddressAndApplyAndRemoveACoupon() throws Exception {
        addToCart(1012, 3);
        CartV2Activity cart = openCart();
        // Clicking the bottom bar moves from review to the address step, where the address list
        // and Apply Coupon appear.
        cart.findViewById(R.id.bottom_bar).performClick();
        TestServer.await(() -> texts(cart).contains("Apply Coupon") && cart.findViewById(R.id.ll_address) != null
                && ((ViewGroup) cart.findViewById(R.id.ll_address)).getChildCount() > 0);
        // The total before any coupon is kept for the comparison and for the bar's return after
        // removal.
        double before = cart().getAsJsonObject("amount_details").get("total_payable_amount_after_returns").getAsDouble();
        // the estimated bill: its component starts on the app's React instance with the charges as its props
        com.melrelin.mom.builders.BillDetailsFragment bill = (com.melrelin.mom.builders.BillDetailsFragment) cart.getSupportFragmentManager().findFragmentById(R.id.billDetails);
        TestServer.await(() -> bill.getProps().getString("Charges") != null);
        // The root view's React instance is read by reflection; it must be the very instance the
        // application holds and must have begun creating its context.
        com.facebook.react.ReactInstanceManager react = ReflectionHelpers.getField(bill.getView(), "mReactInstanceManager");
        assertSame(com.melrelin.mom.MyraApplication.getInstance().getReactInstanceManager(), react);
        assertTrue(react.hasStartedCreatingInitialContext());
        assertEquals("MyReactNativeApp", ReflectionHelpers.callInstanceMethod(bill.getView(), "getJSModuleName"));
        // assertSame requires the launch options to be the fragment's own props object, not an
        // equal copy.
        assertSame(bill.getProps(), ReflectionHelpers.callInstanceMethod(bill.getView(), "getLaunchOptions"));
        // the instance's module list holds the app's native modules
        List<String> modules = new ArrayList<>();
        // Only modules of the app's own MomReactPackage are collected, created against a fresh
        // ReactApplicationContext over the cart; the names must match in this exact order.
        for (com.facebook.react.ReactPackage p : ReflectionHelpers.<List<com.facebook.react.ReactPackage>>getField(react, "mPackages"))
            if (p instanceof com.melrelin.mom.React.NativeModules.MomReactPackage)
                for (com.facebook.react.bridge.NativeModule m : p.createNativeModules(new com.facebook.react.bridge.ReactApplicationContext(cart))) modules.add(m.getName());
        assertEquals(java.util.Arrays.asList("TrackOrderModule", "RecommendationsModule", "ShowBottomDialogModule"), modules);
        cart.findViewById(R.id.ll_coupon_code_root).performClick();
        TestServer.await(() -> allTexts(cart).contains("FIRST10"));
        // The apply view for FIRST10 is reached by climbing from the coupon's text to the card
        // that holds the apply id.
        rowOf(cart, "FIRST10", R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply)
                .findViewById(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply).performClick();
        TestServer.await(() -> allTexts(cart).contains("'FIRST10' applied"));
        click(cart, "OK");
        TestServer.await(() -> "FIRST10".equals(((TextView) cart.findViewById(R.id.tv_apply_couponcode)).getText().toString()));
        double after = cart().getAsJsonObject("amount_details").get("total_payable_amount_after_returns").getAsDouble();
        // The coupon must lower the server's payable total.
        assertTrue(after < before);
        // the cart's total follows the server's charges with the coupon
        String total = String.format("%.2f", after).replace(".00", "");
        TestServer.await(() -> ((TextView) cart.findViewById(R.id.tv_cart_items_and_mrp)).getText().toString().startsWith("Total \u20B9" + total + " |"));
        // so does the bottom bar's estimate, and it returns when the coupon goes
        TestServer.await(() -> barShows(cart, after));
        cart.findViewById(R.id.iv_coupon_remove).performClick();
        // Removal is confirmed on the server (no promo_code key) and by the bar going back to the
        // earlier estimate.
        TestServer.await(() -> !cart().has("promo_code") && barShows(cart, before));
    }

    @Test
    public void anInvalidCouponShowsTheServersMessage() throws Exception {
        addToCart(1012, 3);
        CartV2Activity cart = openCart();
        cart.findViewById(R.id.bottom_bar).performClick();
        TestServer.await(() -> texts(cart).contains("Apply Coupon"));
        cart.findViewById(R.id.ll_coupon_code_root).performClick();
        TestServer.await(() -> allTexts(cart).contains("FIRST10"));
        // The code entry sits in the same window as the FIRST10 card, so it is found from that
        // card's root view.
        View entry = rowOf(cart, "FIRST10", R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply).getRootView().findViewById(R.id.et_couponcode);
        ((TextView) entry).setText("NOPE");
        entry.getRootView().findViewById(R.id.tv_apply).performClick();
        TestServer.await(() -> allTexts(cart).contains("Promo code NOPE is not valid"));
        // A refused code must leave no promo_code on the server's cart.
        assertTrue(!cart().has("promo_code"));
    }

    /** J15: an express and a next-day medicine, as the cart groups them, go out in one order that holds both. */
    @Test
    public void j15_placeTheOrderEmptiesTheCartAndListsTheOrder() throws Exception {
        addToCart(1001, 1);
        addToCart(1012, 6); // more than the nearby store holds: next-day delivery from another one
        CartV2Activity cart = openCart();
        // each item shows when it comes
        TestServer.await(() -> texts(cart).contains("Tomorrow") && texts(cart).contains("2 hrs"));
        TestServer.await(CartTest::noDialogShows);
        // Home's own cart check ends after the cart's load; its buckets keep their delivery types
        Object loaded = CartManager2.Companion.getInstance().getStateObject().getOrderBucketsHashMap();
        ReflectionHelpers.<CartManager.CartListnerV2>getField(HomeActivity.instance, "cartListenerV2").onCartLoaded(CartManager.getInstance(cart).mOrder, false);
        TestServer.await(() -> CartManager2.Companion.getInstance().getStateObject().getOrderBucketsHashMap() != loaded);
        // The pending order's id is kept, since the placed order is later looked up in the tracker
        // by it.
        String id = cart().get("id").getAsString();
        cart.findViewById(R.id.bottom_bar).performClick();
        TestServer.await(() -> cart.findViewById(R.id.ll_address) != null && ((ViewGroup) cart.findViewById(R.id.ll_address)).getChildCount() > 0);
        ((ViewGroup) cart.findViewById(R.id.ll_address)).getChildAt(0).performClick();
        cart.findViewById(R.id.bottom_bar).performClick();
        TestServer.await(() -> allTexts(cart).contains("Order placed"));
        awaitAppCartEmptied(cart);
        assertEquals(0, cart().getAsJsonArray("items").size());
        JsonArray items = api("GET", "tracker/order/" + id + "/details", null).getAsJsonObject("order").getAsJsonArray("items");
        assertEquals(2, items.size());
        for (JsonElement e : items)
            assertEquals(e.getAsJsonObject().get("drug_variation_id").getAsInt() == 1001 ? 1 : 6, e.getAsJsonObject().get("normalized_quantity").getAsInt());
        JsonArray current = api("GET", "user/orders/current", null).getAsJsonArray("orders");
        assertTrue(current.toString().contains("Herbal Cough Syrup 100ml"));
        click(cart, "OK");
        // Dismissing the success message must open the order details screen.
        assertEquals(com.melrelin.mom.activities.OrderDetailsActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** J16: the old cart lists the items, its prompt opens the prescription upload, a coupon applies, and the chosen address places the order. */
    @Test
    public void j16_theOldCartPlacesTheOrderAtTheChosenAddress() throws Exception {
        // Nothing in the app starts this generation; it is opened directly, after Home as the app's start runs it.
        addToCart(1012, 3);
        startHome();
        // Started with a plain intent and recorded through start, so stopAll closes it with Home.
        CartActivity cart = start(CartActivity.class, new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), CartActivity.class));
        TestServer.await(() -> texts(cart).contains("Herbal Cough Syrup 100ml"));
        // The prescription prompt must start InitialProcessActivity.
        cart.findViewById(R.id.ll_add_prescription).performClick();
        assertEquals(com.melrelin.mom.old.activities.InitialProcessActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // tv_next first moves on to the address step, where the addresses are awaited.
        cart.findViewById(R.id.tv_next).performClick();
        TestServer.await(() -> ((ViewGroup) cart.findViewById(R.id.ll_address)).getChildCount() > 0);
        ((TextView) cart.findViewById(R.id.et_promo)).setText("FIRST10");
        cart.findViewById(R.id.tv_apply).performClick();
        // The coupon is confirmed on the server and by the applied-code label being shown.
        TestServer.await(() -> cart().has("promo_code") && cart.findViewById(R.id.tv_couponcode_applied).isShown());
        ((ViewGroup) cart.findViewById(R.id.ll_address)).getChildAt(0).performClick();
        cart.findViewById(R.id.tv_next).performClick();
        // Placing the order finishes the cart and starts OrderPlacedActivity.
        TestServer.await(() -> cart.isFinishing());
        assertEquals(com.melrelin.mom.activities.OrderPlacedActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, cart().getAsJsonArray("items").size());
        awaitAppCartEmptied(cart);
    }

    @Test
    public void j17_cartV3ShowsTheDeliveryDetailsOrTheEmptyCart() throws Exception {
        // Nothing starts this generation yet; it is opened as goToCart opens the cart.
        addToCart(1001, 1);
        // A bare Activity serves as the context for the cart manager and as the source of the cart
        // intent.
        Activity caller = start(Activity.class, null);
        // The cart is loaded into the app's CartManager before CartV3Activity starts.
        com.melrelin.mom.utils.CartManager.getInstance(caller).loadCart();
        Intent intent = new Intent(caller, com.melrelin.mom.ui.cart.v3.CartV3Activity.class).putExtra("origin", "Home Top Icon");
        Activity v3 = start(com.melrelin.mom.ui.cart.v3.CartV3Activity.class, intent);
        TestServer.await(() -> texts(v3).contains("Delivery Details") && v3.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE);
        emptyCart();
        // After the server cart is emptied, a fresh load must make the screen switch to its
        // empty-cart container.
        com.melrelin.mom.utils.CartManager.getInstance(caller).loadCart();
        TestServer.await(() -> v3.findViewById(R.id.no_order_container).getVisibility() == View.VISIBLE);
    }

    @org.junit.After
    public void tearDown() {
        // Runs even when a test fails, so no screen of one test outlives it.
        stopAll();
    }

    // ---- helpers

    static final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen as Android does; the test's screens are closed after it, so none outlives it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so a screen whose setup throws is still torn
        // down by stopAll.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    static void stopAll() {
        // Closes newest first, as a back stack unwinds: the cart goes before the Home it was
        // opened over.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                // A failing teardown of one screen does not stop the others from closing.
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished itself
            }
        }
        // The list is static, so it is cleared for the next test.
        started.clear();
    }

    /** Sets the delivery location as Home does on start: the server's active address. */
    private static int users;

    /** A user of the test's own (no orders or ratings of other tests) with one serviceable address. */
    static String signInNewUser() throws Exception {
        // users is a static counter, so each call signs in a new number: first 9000019001, then
        // 9000019002, and so on.
        token = TestServer.signIn(String.valueOf(9000019000L + ++users));
        // Stores the one address the tests later pick as the first of the address list.
        api("POST", "user/v2/locations", "{\"locations\":{\"label\":\"Home\",\"name\":\"Test\",\"latitude\":12.9716,\"longitude\":77.6412,"
                + "\"address\":\"12 Test Street\\nIndiranagar\\nBengaluru\",\"pincode\":\"560038\"}}");
        return token;
    }

    static void homeLocation() throws Exception {
        android.content.Context ctx = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        com.melrelin.mom.utils.CleverTapUtil.getInstance(ctx);
        JsonObject user = api("GET", "user", null).getAsJsonObject("user");
        // The active location is fetched by user id, parsed by Gson into the app's response type,
        // and handed to UserHelper as the delivery location.
        JsonObject answer = api("GET", "user/" + user.get("id").getAsString() + "/active_location", null);
        com.melrelin.mom.api.response.AddressSelectionResponse r = new com.google.gson.Gson().fromJson(answer, com.melrelin.mom.api.response.AddressSelectionResponse.class);
        com.melrelin.mom.utils.UserHelper.getInstance().setDeliveryLocation(r.mLocation);
    }

    /** Home, started as the app's start does, once it shows the delivery address. */
    static HomeActivity startHome() throws Exception {
        // The 'splash_screen' origin extra starts Home as the app's launch path does.
        HomeActivity home = start(HomeActivity.class, new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), HomeActivity.class).putExtra("origin", "splash_screen"));
        // Home is ready once its address view is visible.
        TestServer.await(() -> home.findViewById(R.id.tv_address).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Opens the cart as a user does, from Home's cart icon, and waits for its items. */
    static CartV2Activity openCart() throws Exception {
        HomeActivity home = startHome();
        // The icon may start other screens first, so queued intents are drained until one for
        // CartV2Activity turns up.
        home.findViewById(R.id.fl_to_checkout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !CartV2Activity.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(home).getNextStartedActivity();
        // Fails when the queue ran out without a cart intent.
        assertTrue(next != null);
        CartV2Activity cart = start(CartV2Activity.class, next);
        // Items are read from the server once; the screen is then awaited until each item's
        // formatted_name shows.
        JsonArray items = cart().getAsJsonArray("items");
        TestServer.await(() -> {
            List<String> t = texts(cart);
            for (JsonElement e : items)
                if (!t.contains(e.getAsJsonObject().getAsJsonObject("medicine").get("formatted_name").getAsString())) return false;
            return true;
        });
        return cart;
    }

    /** Whether no dialog (such as the cart's "Please wait...") is left showing. */
    static boolean noDialogShows() {
        // Any dialog still showing, of any kind, counts.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
        return true;
    }

    /** Waits for the app's own cart to reload empty after an order, so that answer lands within the test that placed it and not in the next one's account. */
    static void awaitAppCartEmptied(Activity a) throws Exception {
        // Reads the items of the app's CartManager order, not the server's, which is already
        // empty.
        TestServer.await(() -> com.melrelin.mom.utils.CartManager.getInstance(a).mOrder.mOrderItems.isEmpty());
    }

    /** Whether the cart's bottom bar shows this estimate. */
    static boolean barShows(Activity cart, double amount) {
        // DecimalFormat '#.00' always gives two decimals: 120.0 gives '120.00' and 0.5 gives
        // '.50'; the label must end with a space and that figure.
        return ((TextView) cart.findViewById(R.id.tv_estimated_price)).getText().toString().endsWith(" " + new java.text.DecimalFormat("#.00").format(amount));
    }

    static int packetsOf(long dv) {
        // Ids are compared as strings, and 0 is returned for a medicine not in the cart, so tests
        // can wait for a removal.
        try {
            for (JsonElement e : cart().getAsJsonArray("items"))
                if (e.getAsJsonObject().get("drug_variation_id").getAsString().equals(String.valueOf(dv)))
                    return e.getAsJsonObject().get("normalized_quantity").getAsInt();
            return 0;
        } catch (Exception e) {
            // Any exception, including a RuntimeException from api, is wrapped in a new
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /** The cart row (item view) that shows this medicine name. */
    static View rowOf(Activity a, String name) {
        return rowOf(a, name, R.id.ll_quantity_root);
    }

    /** The nearest parent of the view showing this text that holds a view with this id. */
    static View rowOf(Activity a, String text, int id) {
        // The activity's window is tried first and then each shown dialog; from a match, parents
        // are climbed until one holds the id, and a dead end moves on to the next root.
        for (View root : roots(a)) {
            View v = find(root, text);
            while (v != null && v.findViewById(id) == null) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) return v;
        }
        // The message lists every shown text to help spot what was on screen instead.
        throw new AssertionError("no row shows " + text + " in " + allTexts(a));
    }

    static View find(View v, String text) {
        // Views that are INVISIBLE or GONE cut off their whole subtree, so hidden copies of a text
        // are never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order, so the first match in the tree wins.
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static List<View> roots(Activity a) {
        List<View> out = new ArrayList<>();
        out.add(a.getWindow().getDecorView());
        // Only dialogs still showing are searched; dismissed ones stay out of the roots.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing()) out.add(d.getWindow().getDecorView());
        return out;
    }

    /** Clicks the view showing this text, or its nearest clickable parent, in the activity or a shown dialog. */
    static void click(Activity a, String text) {
        List<View> roots = roots(a);
        // Roots are tried from the last, so a shown dialog wins over the activity under it when
        // both show the text.
        for (int r = roots.size() - 1; r >= 0; r--) {
            View v = find(roots.get(r), text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v != null) {
                v.performClick();
                // Idling the main looper runs the work the click posted before the caller goes on.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text + " in " + allTexts(a));
    }

    static List<String> allTexts(Activity a) {
        List<String> out = new ArrayList<>();
        // Unlike texts, this adds the texts of shown dialogs after the activity's.
        for (View r : roots(a)) collect(r, out);
        return out;
    }


    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Every visible TextView counts, including empty ones and subclasses such as Button and
        // EditText, in tree order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static JsonObject api(String method, String path, String json) {
        try {
            // Any failure becomes a RuntimeException, so methods without a throws clause, such as
            // cart and packetsOf, can call it.
            return TestServer.send(method, path, json, token);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject cart() {
        // The server's pending order, under its 'orders' key.
        return api("GET", "user/v2/orders/pending", null).getAsJsonObject("orders");
    }

    static void addToCart(long dv, int packets) throws Exception {
        // Sends one medicine by drug variation id with its quantity in packets.
        api("POST", "user/v2/orders/pending", "{\"orders\":{\"medicines\":[{\"id\":" + dv + ",\"normalized_quantity\":" + packets + "}]}}");
    }

    static void emptyCart() throws Exception {
        // Deletes each item, then each prescription, then the promo code if one is set; a JSON
        // null promo_code counts as none.
        JsonObject o = cart();
        String id = o.get("id").getAsString();
        for (JsonElement e : o.getAsJsonArray("items"))
            api("DELETE", "user/orders/" + id + "/items/" + e.getAsJsonObject().get("id").getAsString(), null);
        for (JsonElement e : o.getAsJsonArray("prescriptions"))
            api("DELETE", "user/orders/" + id + "/prescription/" + e.getAsJsonObject().get("id").getAsString(), null);
        if (o.has("promo_code") && !o.get("promo_code").isJsonNull())
            api("DELETE", "user/promo_codes/" + o.get("promo_code").getAsString(), "{}");
    }
}
