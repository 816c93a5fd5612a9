/*
 * Tests the older order-help screen against a freshly placed order. setUp signs in and places an
 * order, and openHelp builds HelpActivity with the extras the order details menu passes. One test
 * follows a category and reason into the action panel, which is a second HelpActivity built from
 * the intent the first one starts, and then checks its chat and call buttons. The other picks a
 * cancel reason, confirms the dialog and polls the server until the order leaves the current list.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job J43: the older order-help screen (categories, chat, call, cancel). */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    String token;
    JsonObject order;

    @Before
    public void setUp() throws Exception {
        token = TestServer.signIn("9876543210");
        // The server's JSON for the placed order; both its "id" and its "display_id" are read
        // later.
        order = Ui.placeOrder(token);
    }

    /** As the order details screen's help menu opens it for a current order. */
    HelpActivity openHelp() {
        // Both order identifiers are passed, and an order_type of 2 is what LinksTest also expects
        // a link-opened help screen to carry.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HelpActivity.class)
                .putExtra("order_display_id", order.get("display_id").getAsString()).putExtra("order_id", order.get("id").getAsString())
                .putExtra("order_type", 2).putExtra("help_type", "Current order help");
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    @Test
    public void j43_categoryOpensActionPanelWithChatAndCall() throws Exception {
        HelpActivity a = openHelp();
        Ui.tap(a, "Delivery");
        Ui.tap(a, "Order is late");
        // Picking a reason does not change this screen; it starts another HelpActivity flagged as
        // the action panel.
        Intent action = shadowOf(a).getNextStartedActivity();
        assertTrue(action.getBooleanExtra("is_action_activity", false));
        HelpActivity panel = Robolectric.buildActivity(HelpActivity.class, action).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_chat_callback).getVisibility());
        Ui.click(panel.findViewById(R.id.tv_chat));
        // Chat is checked only through the log line it leaves under that tag, starting with
        // showConversations.
        assertTrue(ShadowLog.getLogsForTag("Freshchat").stream().anyMatch(l -> l.msg.startsWith("showConversations")));
        // The phone permission is granted before the call tap, so the tap can go on to start the
        // dial intent.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Ui.click(panel.findViewById(R.id.tv_call));
        Intent dial = shadowOf(panel).getNextStartedActivity();
        // The data string doubles as the failure message, so a mismatch shows the URI that was
        // actually dialled.
        assertTrue(dial.getDataString(), dial.getDataString().contains("8000000000"));
    }

    @Test
    public void j43_cancelCategoryCancelsTheOrder() throws Exception {
        HelpActivity a = openHelp();
        Ui.tap(a, "Cancel order");
        Ui.tap(a, "Ordered by mistake");
        // The confirmation is the latest platform dialog, and its OK button is found by the app's
        // own ok string.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.click(Ui.find(dialog, a.getString(R.string.ok)));
        String id = order.get("id").getAsString();
        // The wait ends once the current-orders list no longer contains this id. A failed request
        // is rethrown, which fails the wait instead of retrying.
        TestServer.await(() -> {
            try {
                for (JsonElement e : TestServer.call("GET", "user/orders/current?access_token=" + token, null).getAsJsonArray("orders"))
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) return false;
                return true;
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
        });
    }
}
