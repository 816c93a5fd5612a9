/*
 * Drives cancellation of a placed order through the app's real screens under Robolectric and then
 * reads the order back from the test server to check the outcome. The paths covered are the help
 * screen's cancel category, the item-wise cancel screen (per-item reasons and cancel-all), and the
 * tracker's help call leading to the report-issue screen. One further test checks OrderItem
 * pricing from JSON alone. Each test gets a fresh user from Orders.user, starts screens through
 * Orders.start, and waits on asynchronous loads with TestServer.await. Clicks are followed by
 * Orders.idle so that main-thread work lands before the next lookup.
 */
package com.melrelin.mom.orders_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.CancelOrderActivity;
import com.melrelin.mom.activities.HelpActivity;
import com.melrelin.mom.activities.TrackOrderActivity;
import com.melrelin.mom.React.NativeModules.TrackOrderModule;
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.melrelin.mom.fragments.OrderPlacedDialog;
import com.melrelin.mom.views.CustomSpinner;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36 cancelling an order: by a help reason, and item by item with a reason each. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private Orders user;

    /**
     * Orders keeps started screens in a static list, so they must be destroyed after every test or
     * they would still receive the next test's events.
     */
    @After
    public void tearDown() {
        Orders.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        // A new user per test has its own phone number, so "current orders" holds only this test's
        // orders.
        user = Orders.user();
    }

    /** J36 (help): the cancel category's reason, confirmed, cancels the order, shows the cancelled dialog, and it leaves current orders. */
    @Test
    public void helpReasonCancelsOrder() throws Exception {
        JsonObject order = user.place(1001);
        String id = order.get("id").getAsString();
        HelpActivity help = helpScreen(order);
        RecyclerView list = help.findViewById(R.id.rv_help_categories);
        // The category list gets its adapter and rows only after loading, so the test polls until
        // both the adapter and the "Cancel order" text exist.
        TestServer.await(() -> list.getAdapter() != null && Orders.text(list, "Cancel order") != null);
        // Orders.row climbs from the matched TextView up to the list's direct child, so the click
        // below hits rr_category of this category's row and not another row's.
        View row = Orders.row(Orders.text(list, "Cancel order"), list);
        row.findViewById(R.id.rr_category).performClick();
        // Draining the main looper lets the subcategories appear under ll_subcategory before they
        // are searched.
        Orders.idle();
        Orders.row(Orders.text(row, "Ordered by mistake"), (ViewGroup) row.findViewById(R.id.ll_subcategory)).performClick();
        // clickInDialog picks the newest showing dialog that contains "OK", which here is the
        // confirmation dialog.
        Orders.clickInDialog("OK");
        TestServer.await(() -> Orders.shown(help, "order_placed") != null);
        assertTrue(((OrderPlacedDialog) Orders.shown(help, "order_placed")).getCancelled());
        JsonObject after = user.order(id);
        assertEquals(7, after.get("status_id").getAsInt());
        assertEquals("Ordered by mistake", after.get("note").getAsString());
        // The cancelled id must be absent from current orders; an empty list also passes.
        for (JsonElement current : user.call("GET", "user/orders/current", null).getAsJsonArray("orders"))
            assertTrue(!current.getAsJsonObject().get("id").getAsString().equals(id));
    }

    /** J36 (items): the item-wise cancel screen sends each ticked item with its own reason. */
    @Test
    public void cancelItemsSendsEachItemsReason() throws Exception {
        // Three medicines are placed so that two can be cancelled and one is left, which gives the
        // 1 and 2 counts asserted below.
        JsonObject order = user.place(1001, 1002, 1003);
        CancelOrderActivity cancel = cancelItemsScreen(order);
        RecyclerView items = cancel.findViewById(R.id.rv_order_items_list);
        TestServer.await(() -> items.getChildCount() >= 2);
        // The first two rows, each ticked with its own reason: the first and the third of the config's reasons.
        Map<String, String> reasons = new HashMap<>();
        // Position i * 2 gives 0 for the first row and 2 for the second, which matches the two
        // reason strings stored in the map.
        for (int i = 0; i < 2; i++) {
            View row = items.getChildAt(i);
            ((CheckBox) row.findViewById(R.id.id_check_box)).setChecked(true);
            // The looper is drained after ticking so the visibility check below sees the row's
            // state after its reaction to the tick.
            Orders.idle();
            CustomSpinner spinner = row.findViewById(R.id.return_reason_spinner);
            assertEquals(View.VISIBLE, spinner.getVisibility());
            pick(spinner, i * 2);
            // Expected reasons are keyed by the row's medicine name and later matched against each
            // cancelled item's formatted_name, so two rows with the same name would overwrite each
            // other.
            reasons.put(((android.widget.TextView) row.findViewById(R.id.tv_medicine_name)).getText().toString(), i == 0 ? "Ordered by mistake" : "Found it cheaper elsewhere");
        }
        // a tap on a reason tells the spinner's listener once
        int[] told = {0};
        CustomSpinner second = items.getChildAt(1).findViewById(R.id.return_reason_spinner);
        second.setOnSelectListener(position -> told[0]++);
        // The second row is picked again at position 2, the same reason as before, so its expected
        // reason in the map does not change; the listener must still fire exactly once.
        pick(second, 2);
        assertEquals(1, told[0]);
        cancel.findViewById(R.id.tv_confirm).performClick();
        Orders.clickInDialog("OK");
        TestServer.await(() -> Orders.shown(cancel, "order_placed") != null);
        JsonObject after = user.order(order.get("id").getAsString());
        // Example: 3 placed minus 2 ticked leaves 1 item and 2 cancelled_items.
        assertEquals(1, after.getAsJsonArray("items").size());
        assertEquals(2, after.getAsJsonArray("cancelled_items").size());
        for (JsonElement item : after.getAsJsonArray("cancelled_items")) {
            JsonObject it = item.getAsJsonObject();
            assertEquals(reasons.get(it.getAsJsonObject("medicine").get("formatted_name").getAsString()), it.get("cancel_reason").getAsString());
        }
    }

    /** Taps the row at this position in the spinner's list, as the user does. */
    static void pick(CustomSpinner spinner, int position) throws Exception {
        spinner.performClick();
        Orders.idle();
        // The popup is a private field reached by reflection; renaming or retyping "popup" in
        // CustomSpinner breaks this helper.
        java.lang.reflect.Field popup = CustomSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        // The assertion fails if the popup could not click the given position.
        assertTrue(((androidx.appcompat.widget.ListPopupWindow) popup.get(spinner)).performItemClick(position));
        Orders.idle();
    }

    /** An item whose medicine has no discounted price is priced at its MRP. */
    @Test
    public void itemWithoutDiscountedPriceIsPricedAtItsMrp() {
        // The JSON has no discounted price, so the expected total is quantity times MRP: 3 × 12.5
        // = 37.5.
        com.melrelin.mom.models.OrderItem item = new com.google.gson.Gson().fromJson("{\"quantity\":3,\"medicine\":{\"mrp\":12.5}}", com.melrelin.mom.models.OrderItem.class);
        assertEquals(37.5, item.getDiscountPrice(), 1e-9);
    }

    /** J36 (report issue): help from the tracker opens the issue screen; its cancel reason, confirmed, cancels the order. */
    @Test
    public void reportIssueCancelReasonCancelsOrder() throws Exception {
        JsonObject order = user.place(1001);
        String id = order.get("id").getAsString();
        TrackOrderActivity track = Orders.start(TrackOrderActivity.class, new Intent(context, TrackOrderActivity.class)
                .putExtra(TrackOrderActivity.Navigator.getOrderIdKey(), id)
                .putExtra(TrackOrderActivity.Navigator.getDisplayIdKey(), order.get("display_id").getAsString()));
        // A React context resumed with the tracker makes it the module's current activity, so
        // goToHelp starts the next screen from the tracker.
        ReactApplicationContext react = new ReactApplicationContext(track);
        react.onResume(track);
        new TrackOrderModule(react).goToHelp(order.toString());
        // Orders.next stores the intent it returns in lastNext, which the next line starts as the
        // report screen.
        TestServer.await(() -> Orders.next(track) != null);
        ReportIssueActivity report = Orders.start(ReportIssueActivity.class, Orders.lastNext);
        // The window's decor view covers the entire screen, so the text searches below can reach
        // any view.
        View root = report.getWindow().getDecorView();
        TestServer.await(() -> Orders.text(root, "Cancel order") != null);
        // Orders.click climbs from the matched text to the nearest ancestor with a click listener.
        Orders.click(root, "Cancel order");
        Orders.click(root, "Ordered by mistake");
        Orders.clickInDialog("Yes, cancel");
        TestServer.await(() -> Orders.shown(report, "order_placed") != null);
        assertEquals(7, user.order(id).get("status_id").getAsInt());
    }

    /** Cancel all on the item-wise screen asks for one reason in a sheet and cancels the whole order with it. */
    @Test
    public void cancelAllAsksReasonAndCancelsWholeOrder() throws Exception {
        JsonObject order = user.place(1001, 1003);
        CancelOrderActivity cancel = cancelItemsScreen(order);
        RecyclerView items = cancel.findViewById(R.id.rv_order_items_list);
        TestServer.await(() -> items.getChildCount() > 0);
        // Cancel all sits in the first row of the items list, so only one bound row is needed.
        items.getChildAt(0).findViewById(R.id.tv_cancel_all).performClick();
        Orders.idle();
        // Dialogs are searched newest first, and the sheet is found by one of its reason texts.
        android.app.Dialog sheet = Orders.dialogWith("Delivery is too late");
        Orders.text(sheet.getWindow().getDecorView(), "Delivery is too late").performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        TestServer.await(() -> Orders.shown(cancel, "order_placed") != null);
        JsonObject after = user.order(order.get("id").getAsString());
        assertEquals(7, after.get("status_id").getAsInt());
        // The whole-order cancel stores the sheet's single reason in the order's note.
        assertEquals("Delivery is too late", after.get("note").getAsString());
    }

    /** The help screen's item-wise cancel category opens the cancel screen with the order. */
    private CancelOrderActivity cancelItemsScreen(JsonObject order) throws Exception {
        HelpActivity help = helpScreen(order);
        RecyclerView list = help.findViewById(R.id.rv_help_categories);
        TestServer.await(() -> list.getAdapter() != null && Orders.text(list, "Cancel items") != null);
        Orders.row(Orders.text(list, "Cancel items"), list).findViewById(R.id.rr_category).performClick();
        // Orders.next takes the intent the category click started; its target and title are
        // checked before the intent is used to start the screen.
        Intent next = Orders.next(help);
        assertEquals(CancelOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Select the items to cancel", next.getStringExtra("title"));
        return Orders.start(CancelOrderActivity.class, next);
    }

    /** The help screen for a current order, as the order's details open it once the order has loaded. */
    private HelpActivity helpScreen(JsonObject order) throws Exception {
        // The "order" extra is the server order passed through a Gson round-trip into the app's
        // Order model, as appOrderJson builds it.
        return Orders.start(HelpActivity.class, new Intent(context, HelpActivity.class)
                .putExtra("order_display_id", order.get("display_id").getAsString()).putExtra("order_id", order.get("id").getAsString())
                .putExtra("help_type", "Current Order Help").putExtra("order_type", 2)
                .putExtra("order", Orders.appOrderJson(order)));
    }
}
