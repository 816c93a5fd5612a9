package com.melrelin.mom.orders_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.OrderPlacedActivity;
import com.melrelin.mom.activities.PaymentMethodChangeActivity;
import com.melrelin.mom.activities.PaymentTransactionActivity;
import com.melrelin.mom.old.activities.ViewMoreDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** J56 paying by Paytm or a payment link, J57 changing the payment method. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private Orders user;

    @After
    public void tearDown() {
        Orders.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        user = Orders.user();
    }

    /** J56: Paytm answers cancelled; the app reports it, the server records the attempt as failed and the screen says so. */
    @Test
    public void paytmCancelledIsRecordedAndShown() throws Exception {
        String id = payableOrder();
        PaymentTransactionActivity pay = paymentScreen(id);
        Orders.row(Orders.text(pay.findViewById(R.id.paymentMethodLL), "Paytm wallet"), (ViewGroup) pay.findViewById(R.id.paymentMethodLL)).performClick();
        TestServer.await(() -> Orders.dialogWith("Payment cancelled") != null);
        JsonObject order = user.order(id);
        assertEquals("FAILED", Orders.str(order, "payment_status"));
        JsonObject txn = order.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("paytm", txn.get("gateway").getAsString());
        assertEquals("FAILED", txn.get("status").getAsString());
    }

    /** J56: Razorpay answers cancelled; the screen shows its answer and the server keeps the attempt pending, unpaid. */
    @Test
    public void razorpayCancelledLeavesPaymentPending() throws Exception {
        String id = payableOrder();
        PaymentTransactionActivity pay = paymentScreen(id);
        ViewGroup methods = pay.findViewById(R.id.paymentMethodLL);
        Orders.row(Orders.text(methods, "UPI, cards and netbanking"), methods).performClick();
        TestServer.await(() -> Orders.dialogWith("Payment cancelled") != null);
        JsonObject order = user.order(id);
        assertEquals("PENDING", Orders.str(order, "payment_status"));
        assertEquals("razorpay", order.getAsJsonArray("payments").get(0).getAsJsonObject().get("gateway").getAsString());
    }

    /** J56: an option with a link closes the payment screen and opens the link's page. */
    @Test
    public void onlineOptionOpensPaymentLink() throws Exception {
        String id = payableOrder();
        PaymentTransactionActivity pay = paymentScreen(id);
        View online = Orders.text(pay.findViewById(R.id.paymentMethodLL), "Payment link");
        Orders.row(online, (ViewGroup) pay.findViewById(R.id.paymentMethodLL)).performClick();
        Intent next = Orders.next(pay);
        assertEquals(ViewMoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("/pay/"));
        assertTrue(pay.isFinishing());
    }

    /** J57: from the placed order, Change opens the methods; picking one saves it on the order and returns its name. */
    @Test
    public void changePaymentMethodSavesItOnTheOrder() throws Exception {
        JsonObject order = user.place(1001);
        String id = order.get("id").getAsString();
        OrderPlacedActivity placed = Orders.start(OrderPlacedActivity.class, new Intent(context, OrderPlacedActivity.class)
                .putExtra("order", order.toString()).putExtra("paymentMethod", "Cash on delivery"));
        placed.findViewById(R.id.tv_change_payment_method).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(placed).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        PaymentMethodChangeActivity change = Orders.start(PaymentMethodChangeActivity.class, asked.intent);
        ViewGroup methods = change.findViewById(R.id.paymentMethodLL);
        TestServer.await(() -> Orders.text(methods, "Card on delivery") != null);
        Orders.row(Orders.text(methods, "Card on delivery"), methods).performClick();
        TestServer.await(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("Card on delivery", shadowOf(change).getResultIntent().getStringExtra("paymentMethod"));
        assertEquals(7, user.order(id).getAsJsonObject("preferred_payment_mode").get("id").getAsInt());
        // the online methods show as one row, which stands for the first of the server's list
        PaymentMethodChangeActivity online = Orders.start(PaymentMethodChangeActivity.class, asked.intent);
        ViewGroup rows = online.findViewById(R.id.paymentMethodLL);
        TestServer.await(() -> Orders.text(rows, "Online Payment") != null);
        Orders.row(Orders.text(rows, "Online Payment"), rows).performClick();
        TestServer.await(online::isFinishing);
        assertEquals(4, user.order(id).getAsJsonObject("preferred_payment_mode").get("id").getAsInt());
    }

    /** Card on delivery needs no gateway: it is saved on the order, registered, and OK closes the screen. */
    @Test
    public void cardOnDeliveryIsSavedAndRegistered() throws Exception {
        String id = payableOrder();
        PaymentTransactionActivity pay = paymentScreen(id);
        ViewGroup methods = pay.findViewById(R.id.paymentMethodLL);
        Orders.row(Orders.text(methods, "Card on delivery"), methods).performClick();
        TestServer.await(() -> Orders.dialogWith("Your request has been registered") != null);
        assertEquals(7, user.order(id).getAsJsonObject("preferred_payment_mode").get("id").getAsInt());
        Orders.clickInDialog("OK");
        assertTrue(pay.isFinishing());
    }

    /** A placed order once confirmed has its price set and can be paid. */
    private String payableOrder() throws Exception {
        String id = user.place(1001).get("id").getAsString();
        user.advance(1);
        return id;
    }

    private PaymentTransactionActivity paymentScreen(String id) throws Exception {
        PaymentTransactionActivity pay = Orders.start(PaymentTransactionActivity.class,
                new Intent(context, PaymentTransactionActivity.class).putExtra("order_id", id));
        TestServer.await(() -> Orders.text(pay.findViewById(R.id.paymentMethodLL), "Paytm wallet") != null);
        return pay;
    }
}
