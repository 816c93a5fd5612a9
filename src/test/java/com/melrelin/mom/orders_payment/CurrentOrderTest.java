/*
 * Exercises a current order's detail screen, the order tracker with its native module calls, and
 * the JusPay payment sheets under Robolectric. Orders are placed for a fresh user through Orders
 * against TestServer, and some are moved on a stage with advance. Screens are started with
 * Orders.start and closed in tearDown by Orders.closeAll. Screens started from a screen are read
 * back with Orders.next, and fragments are found by tag with Orders.shown. The user's token is
 * kept so the tracker's props can be compared with it.
 */
package com.melrelin.mom.orders_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.React.NativeModules.TrackOrderModule;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.activities.PaymentTransactionActivity;
import com.melrelin.mom.activities.TrackOrderActivity;
import com.melrelin.mom.builders.BillDetailsFragment;
import com.melrelin.mom.old.activities.CameraActivity;
import com.melrelin.mom.ui.payment.jusPay.views.JusPayPaymentFailedBottomSheetDialog;
import com.melrelin.mom.ui.payment.jusPay.views.JusPayPaymentPendingBottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** J34 a current order's details, J35 tracking with the tracker's native calls, J55 paying by JusPay. */
@RunWith(RobolectricTestRunner.class)
public class CurrentOrderTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private Orders user;
    /**
     * Stored so the tracker's accessToken prop can be checked as "MRAuth " + token.
     */
    private String token;

    @After
    public void tearDown() {
        Orders.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        user = Orders.user();
        token = user.token;
    }

    /** J34: the order link opens the current order's details with its timeline's stages marked and items in packs; Pay now opens the payment screen, and the re-upload the camera once allowed. */
    @Test
    public void currentOrderDetailsShowTimelineAndPayNow() throws Exception {
        JsonObject order = user.place(1001);
        // One look at the current orders moves the order from placed to confirmed, which is why
        // placed is expected in green_dark, confirmed in colorAccent and delivered still in
        // light_gray.
        user.advance(1);
        String id = order.get("id").getAsString();
        OrderDetailsActivity details = Orders.start(OrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("mom://orders/" + id), context, OrderDetailsActivity.class));
        TextView title = details.findViewById(R.id.tv_order_id);
        // The title shows the display id only after the order has loaded, so the timeline is
        // inspected after this wait.
        TestServer.await(() -> title.getText().toString().contains(order.get("display_id").getAsString()));
        View timeline = details.findViewById(R.id.ll_order_status_container);
        assertEquals(context.getColor(R.color.green_dark), Orders.text(timeline, "Order placed").getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorAccent), Orders.text(timeline, "Order confirmed").getCurrentTextColor());
        assertEquals(context.getColor(R.color.light_gray), Orders.text(timeline, "Delivered").getCurrentTextColor());
        assertNotNull(Orders.text(details.findViewById(R.id.ll_pres_req_not), "Paracetamol 500mg Tablet  1 strip"));
        View pay = details.findViewById(R.id.tv_pay_now);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Intent next = Orders.next(details);
        assertEquals(PaymentTransactionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("order_id"));
        // Upload prescription asks for the camera; allowing it opens the camera, not the dialer.
        Orders.click(details.findViewById(R.id.ll_add_prescription), "Upload prescription");
        // The grant is recorded on the shadow, and the result callback is then invoked directly
        // with the requested code and permissions.
        Orders.clickInDialog("CONTINUE");
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        shadowOf(details).grantPermissions(asked.requestedPermissions);
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), Orders.next(details).getComponent().getClassName());
    }

    /** J35, J65: the order's track link opens the tracker, which gets the order, the session and the server; its native calls pay (payment screen) and go back. */
    @Test
    public void trackerHostsOrderAndNativeCallsAct() throws Exception {
        JsonObject order = user.place(1001);
        String id = order.get("id").getAsString(), display = order.get("display_id").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pharmacy.example/track/" + id));
        // Resolving the https link through the package manager checks that the manifest routes it
        // to the tracker.
        String screen = context.getPackageManager().resolveActivity(link, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        assertEquals(TrackOrderActivity.class.getName(), screen);
        TrackOrderActivity track = Orders.start(TrackOrderActivity.class, link.setClassName(context, screen));
        // The tracker's fragment in tracker_container carries the order id, auth header and server
        // URL as its props bundle.
        BillDetailsFragment tracker = (BillDetailsFragment) track.getSupportFragmentManager().findFragmentById(R.id.tracker_container);
        Bundle props = tracker.getProps();
        assertEquals(id, props.getString("orderId"));
        assertEquals("MRAuth " + token, props.getString("accessToken"));
        assertEquals(TestServer.url(), props.getString("baseUrl"));
        TrackOrderModule module = module(track);
        // Passed false, doPayment leads to the payment screen; the JusPay test passes true
        // instead.
        module.doPayment(display, id, false);
        Orders.idle();
        Intent next = Orders.next(track);
        assertEquals(PaymentTransactionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("order_id"));
        module.goBack();
        Orders.idle();
        // goBack finishes the tracking screen, so it reports finishing once the looper has
        // drained.
        assertTrue(track.isFinishing());
    }

    /** J55: Pay by JusPay asks the server for a checkout; the gateway's abort shows the failure sheet and the order stays unpaid. */
    @Test
    public void jusPayAbortShowsFailureSheetAndLeavesOrderPending() throws Exception {
        JsonObject order = user.place(1001);
        user.advance(1);
        String id = order.get("id").getAsString(), display = order.get("display_id").getAsString();
        TrackOrderActivity track = trackScreen(id, display);
        module(track).doPayment(display, id, true);
        TestServer.await(() -> {
            // Each poll moves the main looper on by 600 ms, so delayed posts from the gateway flow
            // get to run before the sheet is checked.
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            return Orders.shown(track, "ShowPayStatus") instanceof JusPayPaymentFailedBottomSheetDialog;
        });
        JsonObject after = user.order(id);
        // str gives null for a missing or JSON-null status, which fails this equality.
        assertEquals("PENDING", Orders.str(after, "payment_status"));
        JsonObject txn = after.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("juspay", txn.get("gateway").getAsString());
    }

    /** J58: the tracker's pending-status call shows the JusPay pending sheet, and leaving the screen closes it. */
    @Test
    public void pendingPaymentSheetShowsUntilScreenPauses() throws Exception {
        JsonObject order = user.place(1001);
        TrackOrderActivity track = trackScreen(order.get("id").getAsString(), order.get("display_id").getAsString());
        module(track).showPendingStatus();
        Orders.idle();
        JusPayPaymentPendingBottomSheetDialog sheet = (JusPayPaymentPendingBottomSheetDialog) Orders.shown(track, "pending");
        assertTrue(sheet.getDialog().isShowing());
        Orders.closeAll();
        // Any of three states counts as closed: the fragment has been removed, its dialog is gone,
        // or its dialog is no longer showing.
        assertTrue(!sheet.isAdded() || sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    /**
     * Opens the tracker for an order as a screen reached other than from the cart.
     */
    private TrackOrderActivity trackScreen(String id, String display) throws Exception {
        return Orders.start(TrackOrderActivity.class, new Intent(context, TrackOrderActivity.class)
                .putExtra(TrackOrderActivity.Navigator.getOrderIdKey(), id)
                .putExtra(TrackOrderActivity.Navigator.getDisplayIdKey(), display)
                .putExtra(TrackOrderActivity.Navigator.getFromCartKey(), false));
    }

    /** The tracker's native module as the JS side holds it, with the tracking screen current. */
    private static TrackOrderModule module(TrackOrderActivity track) {
        ReactApplicationContext react = new ReactApplicationContext(track);
        // Resuming the context with the tracker makes it the module's current activity, which the
        // module's calls act on.
        react.onResume(track);
        return new TrackOrderModule(react);
    }
}
