/*
 * Robolectric tests for returning items from a delivered order and for the rating screen the app
 * asks for at start, run against TestServer. Each test takes a user from Orders.user(), places
 * orders through it and moves them on with advance(4), which the tests here treat as delivered. It
 * then starts screens with Orders.start and follows the intents each screen fires, read one at a
 * time with Orders.next. Orders.closeAll runs after every test.
 */
package com.melrelin.mom.orders_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.ImageCaptureActivity;
import com.melrelin.mom.activities.OrderDetailsActivity;
import com.melrelin.mom.activities.ReturnItemsActivity;
import com.melrelin.mom.fragments.OrderPlacedDialog;
import com.melrelin.mom.old.activities.RatingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J37 returning items of a delivered order, J38 rating it. */
@RunWith(RobolectricTestRunner.class)
public class ReturnAndRatingTest {
    /**
     * The application context, used only to build the intents that start screens.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private Orders user;

    /**
     * JUnit runs this after each test, passed or failed, so Orders.closeAll is reached even when
     * an assertion throws.
     */
    @After
    public void tearDown() {
        Orders.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        user = Orders.user();
    }

    /**
     * J37: Place return lists the items with return reasons, then the photo screen. No camera runs here, so the
     * capture's answer is handed over as CaptureCallback hands it; Next shows the return-placed dialog.
     */
    @Test
    public void returnItemsWithPhotoShowsReturnPlaced() throws Exception {
        JsonObject order = user.place(1001, 1003);
        user.advance(4);
        // The order is read again by id rather than taken from what place returned, because that
        // object was taken before advance(4); Orders.appOrderJson turns the server's order into
        // the extra the details screen is given.
        OrderDetailsActivity details = Orders.start(OrderDetailsActivity.class, new Intent(context, OrderDetailsActivity.class)
                .putExtra("extra_old_order", Orders.appOrderJson(user.order(order.get("id").getAsString()))));
        details.findViewById(R.id.ll_place_return).performClick();
        // The target of the started intent is checked before the intent is used, so a wrong screen
        // fails here rather than inside Orders.start.
        Intent returnIntent = Orders.next(details);
        assertEquals(ReturnItemsActivity.class.getName(), returnIntent.getComponent().getClassName());
        ReturnItemsActivity returns = Orders.start(ReturnItemsActivity.class, returnIntent);
        RecyclerView items = returns.findViewById(R.id.rv_order_items_list);
        // The rows fill in from server data after the screen starts, so the test polls for the
        // item's text instead of reading the list at once.
        TestServer.await(() -> Orders.text(items, "Cetirizine") != null);
        ((CheckBox) Orders.row(Orders.text(items, "Cetirizine"), items).findViewById(R.id.id_check_box)).setChecked(true);
        returns.findViewById(R.id.tv_confirm).performClick();
        Intent captureIntent = Orders.next(returns);
        assertEquals(ImageCaptureActivity.class.getName(), captureIntent.getComponent().getClassName());
        ImageCaptureActivity capture = Orders.start(ImageCaptureActivity.class, captureIntent);
        // The 8 by 8 bitmap's size and content are never checked later; the assertions look only
        // at tv_next and the dialog.
        ImageCaptureActivity.Launcher.showCapturedBitmap(capture, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        View next = capture.findViewById(R.id.tv_next);
        // Next must be visible before it is clicked, so a screen that did not take the bitmap
        // fails here rather than at the dialog lookup.
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // Lets the work posted by the click run, so the dialog is shown before it is looked up by
        // its tag.
        Orders.idle();
        // The dialog is found by the tag "order_placed", and its return flag must be true, so a
        // dialog opened for a plain placed order would fail.
        assertTrue(((OrderPlacedDialog) Orders.shown(capture, "order_placed")).getReturnPlaced());
    }

    /** J38: at the app's start a delivered order asks for a rating; five stars with an option are saved at the server. */
    @Test
    public void deliveredOrderIsRatedFromStart() throws Exception {
        String id = deliveredOrder();
        RatingActivity rating = Orders.start(RatingActivity.class, ratingAskedAtStart());
        // The rating screen must name the order just delivered, not some other order of this user.
        assertEquals(id, rating.getIntent().getStringExtra("order_id"));
        rating.findViewById(R.id.ratingStar5).performClick();
        View option = rating.findViewById(R.id.option1TextView);
        assertEquals("Fast delivery", ((android.widget.TextView) option).getText().toString());
        option.performClick();
        rating.findViewById(R.id.submitButtonTextView).performClick();
        TestServer.await(rating::isFinishing);
        // Checked at the server, because the screen finishing alone would not show that the rating
        // was stored.
        assertEquals("", user.call("GET", "user/orders/pending_ratings", null).getAsJsonObject("order").get("id").getAsString());
    }

    /** A skipped rating is not asked again at the next start. */
    @Test
    public void skippedRatingIsNotAskedAgain() throws Exception {
        deliveredOrder();
        RatingActivity rating = Orders.start(RatingActivity.class, ratingAskedAtStart());
        // This is the skip: the screen is closed without a star being chosen.
        rating.findViewById(R.id.submitImageView).performClick();
        TestServer.await(rating::isFinishing);
        // Everything opened by the first start is closed, so the next HomeActivity is a fresh
        // start of the app.
        Orders.closeAll();
        HomeActivity home = Orders.start(HomeActivity.class, homeIntent());
        // A real pause gives the server calls made at start time to answer; without it, the
        // missing rating screen could just mean the answer had not come yet.
        Thread.sleep(1000);
        Orders.idle();
        Intent next;
        // Every intent home started is drained, and none may target the rating screen; if home
        // started nothing, the loop passes at once.
        while ((next = Orders.next(home)) != null)
            assertTrue(!next.getComponent().getClassName().equals(RatingActivity.class.getName()));
    }

    /**
     * A one-item order, moved on with advance(4); its id is what the rating screen is expected to
     * carry.
     */
    private String deliveredOrder() throws Exception {
        String id = user.place(1001).get("id").getAsString();
        user.advance(4);
        return id;
    }

    /** Starts the app's home as the splash screen does and returns the rating screen it asks for. */
    private Intent ratingAskedAtStart() throws Exception {
        HomeActivity home = Orders.start(HomeActivity.class, homeIntent());
        Intent[] rating = new Intent[1];
        // Home may start other screens before the rating one, so each poll drains all started
        // intents and keeps the last one aimed at RatingActivity; the one-slot array exists
        // because the lambda cannot assign a local.
        TestServer.await(() -> {
            Intent next;
            while ((next = Orders.next(home)) != null)
                if (next.getComponent().getClassName().equals(RatingActivity.class.getName())) rating[0] = next;
            return rating[0] != null;
        });
        return rating[0];
    }

    private Intent homeIntent() {
        // The same extras as a start from the splash screen; this start is what makes home ask for
        // a pending rating.
        return new Intent(context, HomeActivity.class).putExtra("origin", "splash_screen").putExtra("order_count", 1);
    }
}
