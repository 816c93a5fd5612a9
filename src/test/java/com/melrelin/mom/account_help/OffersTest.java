/*
 * Opens the cart's offers sheet and checks coupons against the test server's pending order.
 * openOffersSheet seeds the pending order, starts Home, waits for the delivery location and asks
 * the cart manager to go to the cart. It then builds the cart from the intent it started, picks
 * the address step, taps the coupon row and polls the fragment manager until the sheet's dialog
 * shows the FIRST10 card. The cart is also handed back through the one-element array. One test
 * applies FIRST10 and waits for the server order to carry it; the other checks that a locked
 * coupon offers no apply.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.offers.checkout.OffersCheckoutFragment;
import com.melrelin.mom.ui.cart.v2.CartV2Activity;
import com.melrelin.mom.utils.CartManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job J51: pick and apply a coupon in the cart's offers sheet. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    String token;
    Application app;

    @Before
    public void setUp() throws Exception {
        token = TestServer.signIn("9876543210");
        app = ApplicationProvider.getApplicationContext();
    }

    /** Home, then the cart with items worth more than ₹200, on its address step, with the offers sheet open. */
    View openOffersSheet(CartV2Activity[] cart) throws Exception {
        // The pending order is seeded on the server before Home opens, so the cart loads it.
        TestServer.call("POST", "user/orders/pending?access_token=" + token,
                "{\"orders\":{\"medicines\":[{\"id\":1013,\"normalized_quantity\":4}]}}");
        HomeActivity home = Ui.home(new Intent(app, HomeActivity.class));
        TestServer.await(() -> com.melrelin.mom.utils.UserHelper.getInstance().getDeliveryLocation() != null);
        CartManager.getInstance(home).goToCart(home, "Home");
        Intent open = null;
        // Drains all started intents and keeps the last one for CartV2Activity.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (CartV2Activity.class.getName().equals(i.getComponent().getClassName())) open = i;
        CartV2Activity a = cart[0] = Ui.open(CartV2Activity.class, open);
        Ui.tap(a, "Select Address");
        View coupon = a.findViewById(R.id.ll_coupon_code_root);
        // The coupon row is tapped only once it is shown after the address step.
        TestServer.await(() -> coupon.isShown());
        Ui.click(coupon);
        OffersCheckoutFragment[] sheet = new OffersCheckoutFragment[1];
        TestServer.await(() -> {
            // Each poll idles the main looper so that fragment transactions and the dialog's show
            // complete.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof OffersCheckoutFragment) sheet[0] = (OffersCheckoutFragment) f;
            return sheet[0] != null && sheet[0].getDialog() != null
                    && Ui.find(sheet[0].getDialog().getWindow().getDecorView(), "FIRST10") != null;
        });
        return sheet[0].getDialog().getWindow().getDecorView();
    }

    @org.junit.After
    public void closeScreens() {
        Ui.closeAll();
    }

    @Test
    public void j51_applyCouponFromOffersSheet() throws Exception {
        CartV2Activity[] cart = new CartV2Activity[1];
        View sheet = openOffersSheet(cart);
        View card = Ui.find(sheet, "FIRST10");
        while (card.findViewById(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply) == null) card = (View) card.getParent();
        Ui.click(card.findViewById(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply));
        TestServer.await(() -> {
            try {
                JsonObject order = TestServer.call("GET", "user/orders/pending?access_token=" + token, null).getAsJsonObject("order");
                // The coupon counts as applied once its code appears anywhere in the pending
                // order's JSON.
                return order.toString().contains("FIRST10");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void lockedCouponCannotBeApplied() throws Exception {
        View sheet = openOffersSheet(new CartV2Activity[1]);
        // LOYAL50 unlocks after a delivered order, which this user has not had: its card has no apply
        TestServer.await(() -> Ui.find(sheet, "Flat ₹50 off") != null);
        View card = Ui.find(sheet, "Flat ₹50 off");
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) card = (View) card.getParent();
        View apply = card.findViewById(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply);
        // The apply button may be missing or hidden, and either one passes.
        assertTrue(apply == null || !apply.isShown());
    }
}
