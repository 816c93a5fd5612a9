package com.melrelin.mom.orders_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.ui.cart.v2.CartV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32 the Orders tab and J33 a past order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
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

    /** J32: a delivered order shows in the Orders tab with what its cart charged; Reorder puts its items in the cart and opens the cart. */
    @Test
    public void ordersTabListsPastOrderAndReordersIt() throws Exception {
        user.place(1003);
        user.advance(4);
        HomeActivity home = ordersTab();
        RecyclerView list = home.findViewById(R.id.rv_orders_list);
        TestServer.await(() -> Orders.text(list, "Cetirizine") != null);
        View row = Orders.row(Orders.text(list, "Cetirizine"), list);
        assertNotNull(Orders.text(row, "₹" + user.charged));
        row.findViewById(R.id.fl_recorder).performClick();
        Intent[] cart = new Intent[1];
        TestServer.await(() -> (cart[0] = Orders.nextOf(home, CartV2Activity.class)) != null);
        assertEquals(1003, user.cartItems().get(0).getAsJsonObject().get("drug_variation_id").getAsLong());
    }

    /** A cancelled order leaves the current ones and shows in the Orders tab as cancelled, without Reorder. */
    @Test
    public void cancelledOrderShowsCancelledWithoutReorder() throws Exception {
        String id = user.place(1003).get("id").getAsString();
        user.call("POST", "user/orders/" + id + "/cancel", "{\"reason\":\"Ordered by mistake\"}");
        HomeActivity home = ordersTab();
        RecyclerView list = home.findViewById(R.id.rv_orders_list);
        TestServer.await(() -> Orders.text(list, "Cetirizine") != null);
        View row = Orders.row(Orders.text(list, "Cetirizine"), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tc_cancelled).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fl_recorder).getVisibility());
    }

    /** With no orders the tab shows its empty state, and Start ordering moves Home to the categories tab. */
    @Test
    public void emptyOrdersTabStartsOrderingInCategories() throws Exception {
        HomeActivity home = ordersTab();
        View empty = home.findViewById(R.id.no_order_container);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_start_ordering).performClick();
        Orders.idle();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vp_main_layout_container)).getCurrentItem());
    }

    /** Home as the splash screen starts it, on its Orders tab. */
    private HomeActivity ordersTab() throws Exception {
        HomeActivity home = Orders.start(HomeActivity.class, new Intent(context, HomeActivity.class)
                .putExtra("origin", "splash_screen").putExtra("order_count", 1));
        home.findViewById(R.id.action_orders).performClick();
        Orders.idle();
        return home;
    }

    /** J33: tapping a past order opens its details with its items and the bill total its cart charged; Reorder on one item adds it alone, and the bar goes to the cart. */
    @Test
    public void pastOrderReordersOneItemAndGoesToCart() throws Exception {
        user.place(1001, 1003);
        user.advance(4);
        HomeActivity home = ordersTab();
        RecyclerView list = home.findViewById(R.id.rv_orders_list);
        TestServer.await(() -> Orders.text(list, "Cetirizine") != null);
        Orders.row(Orders.text(list, "Cetirizine"), list).performClick();
        Intent open = Orders.nextOf(home, OrderDetailsActivity.class);
        OrderDetailsActivity details = Orders.start(OrderDetailsActivity.class, open);
        View root = details.findViewById(R.id.ll_order_items);
        assertNotNull(Orders.text(root, "Paracetamol"));
        assertEquals("Bill Total • ₹ " + user.charged, ((TextView) details.findViewById(R.id.tv_total_bill_amount)).getText().toString());
        View item = Orders.row(Orders.text(root, "Cetirizine"), (android.view.ViewGroup) root);
        item.findViewById(R.id.tv_reorder).performClick();
        TestServer.await(() -> user.cartItems().size() == 1);
        assertEquals(1003, user.cartItems().get(0).getAsJsonObject().get("drug_variation_id").getAsLong());
        View bar = details.findViewById(R.id.ll_checkout_bottom_bar);
        TestServer.await(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        Intent cart = Orders.next(details);
        assertTrue(cart != null && cart.getComponent().getClassName().equals(CartV2Activity.class.getName()));
    }
}
