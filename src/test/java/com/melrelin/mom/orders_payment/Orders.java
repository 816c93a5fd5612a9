package com.melrelin.mom.orders_payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.TestServer;


import org.robolectric.Robolectric;

/** Helpers of this package's tests: a signed-in user with an address, orders placed through the server as the cart places them. */
final class Orders {
    private static int next = (int) (System.nanoTime() % 100000);
    final String token;
    /** What the cart last placed by place charged, as its cart screen shows it (e.g. "147.40"). */
    String charged;

    private Orders(String token) {
        this.token = token;
    }

    /** Signs in a new user (its own phone, so tests share no orders) and saves a served address. */
    static Orders user() throws Exception {
        String phone = String.format("96%08d", (next++ * 7919L) % 100000000L);
        Orders o = new Orders(TestServer.signIn(phone));
        o.call("POST", "user/locations", "{\"locations\":{\"label\":\"Home\",\"address\":\"100 Feet Road, Indiranagar\",\"latitude\":12.9716,\"longitude\":77.6412,\"pincode\":560038}}");
        return o;
    }

    /** Adds the medicines to the cart and places it by quick checkout, noting what the cart charged; returns the placed order. */
    JsonObject place(long... medicines) throws Exception {
        StringBuilder meds = new StringBuilder();
        for (long id : medicines) meds.append(meds.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"normalized_quantity\":1}");
        JsonObject cart = call("POST", "user/v2/orders/pending", "{\"orders\":{\"medicines\":[" + meds + "]}}").getAsJsonObject("order");
        double total = call("GET", "orders/" + cart.get("id").getAsString() + "/charges", null).getAsJsonObject("data").get("total_payable_amount_after_returns").getAsDouble();
        charged = String.format(java.util.Locale.ROOT, "%.2f", total);
        return call("POST", "user/v2/orders/" + cart.get("id").getAsString() + "/quick_checkout", "{}").getAsJsonObject("orders");
    }

    /** Each look at the current orders moves them one stage on (placed, confirmed, packed, out, delivered). */
    void advance(int stages) throws Exception {
        for (int i = 0; i < stages; i++) call("GET", "user/orders/current", null);
    }

    JsonObject order(String id) {
        return call("GET", "tracker/order/" + id + "/details", null).getAsJsonObject("order");
    }

    JsonArray cartItems() {
        return call("GET", "user/orders/pending", null).getAsJsonObject("order").getAsJsonArray("items");
    }

    JsonObject call(String method, String path, String json) {
        try {
            return TestServer.send(method, path, json, token);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's own model of a server order, as the screens pass it in their extras. */
    static String appOrderJson(JsonObject serverOrder) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(gson.fromJson(serverOrder, com.melrelin.mom.models.Order.class));
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Closes the screens a test started, so none of them hears the next test's events. */
    static void closeAll() {
        boolean home = false;
        for (org.robolectric.android.controller.ActivityController<?> c : started)
            home |= c.get() instanceof com.melrelin.mom.activities.HomeActivity;
        for (org.robolectric.android.controller.ActivityController<?> c : started)
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself
            }
        started.clear();
        // Home's location lookup leaves a timer behind that posts to the main thread after 800 ms;
        // let it land here rather than in the next test.
        if (home)
            try {
                Thread.sleep(1500);
                idle();
            } catch (Exception | Error ignored) {
                // Home's popup of a closed screen
            }
    }

    /** Drains the screens activity started and returns the first of type, or null. */
    static Intent nextOf(Activity activity, Class<?> type) {
        Intent i;
        while ((i = next(activity)) != null)
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        return null;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The intent that the last call of next returned. */
    static Intent lastNext;

    static Intent next(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        if (i != null) lastNext = i;
        return i;
    }

    static Fragment shown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The first view under root whose text contains text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Clicks the view showing this text, or the nearest ancestor of it that listens for clicks. */
    static void click(View root, String text) {
        View v = text(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The nearest ancestor of view (or view) that is a direct child of parent. */
    static View row(View view, ViewGroup parent) {
        while (view.getParent() != parent) view = (View) view.getParent();
        return view;
    }

    /** The shown dialog (newest first) holding a view with this text, or null. */
    static android.app.Dialog dialogWith(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).getWindow() != null && text(shown.get(i).getWindow().getDecorView(), text) != null) return shown.get(i);
        return null;
    }

    /** Clicks the view showing this text in the newest shown dialog that has it. */
    static void clickInDialog(String text) {
        text(dialogWith(text).getWindow().getDecorView(), text).performClick();
        idle();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
