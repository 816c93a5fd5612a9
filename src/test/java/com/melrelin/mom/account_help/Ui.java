package com.melrelin.mom.account_help;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.TestServer;

/** Small helpers of this package's tests: find views by text, click them, make orders on the server. */
final class Ui {
    private Ui() {
    }

    static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** Starts Home as the launcher flow does; the test's @After closes it again. */
    static com.melrelin.mom.activities.HomeActivity home(android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<com.melrelin.mom.activities.HomeActivity> c =
                org.robolectric.Robolectric.buildActivity(com.melrelin.mom.activities.HomeActivity.class, intent);
        started.add(c);
        return c.setup().get();
    }

    static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Closes the screens a test left open, as the system does when the user leaves them. */
    static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : started)
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        started.clear();
    }

    /** Lays the window out (so lists bind their rows) and finds a shown TextView with this text ("abc*": starting so). */
    static TextView text(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        return find(root, text);
    }

    /** The last shown TextView with this text, e.g. a help option listed below earlier tickets of the same subject. */
    static TextView last(Activity a, String text) throws Exception {
        await(a, text);
        java.util.List<TextView> all = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), text, all);
        return all.get(all.size() - 1);
    }

    static void collect(View v, String text, java.util.List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (text.endsWith("*") && v instanceof TextView && ((TextView) v).getText().toString().startsWith(text.substring(0, text.length() - 1))) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static TextView await(Activity a, String text) throws Exception {
        TextView[] found = new TextView[1];
        try {
            TestServer.await(() -> (found[0] = text(a, text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; shown: " + texts(a.getWindow().getDecorView(), new StringBuilder()), e);
        }
        return found[0];
    }

    static StringBuilder texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Clicks the view or the nearest parent that listens for clicks, as a tap on it does. */
    static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, String text) throws Exception {
        click(await(a, text));
    }

    /** Puts one medicine in the user's cart and places the order through the server; returns the order. */
    static JsonObject placeOrder(String token) throws Exception {
        JsonObject cart = TestServer.call("POST", "user/orders/pending?access_token=" + token,
                "{\"orders\":{\"medicines\":[{\"id\":1001,\"normalized_quantity\":1}]}}");
        String id = cart.getAsJsonObject("order").get("id").getAsString();
        JsonObject placed = TestServer.call("POST", "user/v2/orders/" + id + "/quick_checkout?access_token=" + token, "{}");
        if (!"200".equals(placed.getAsJsonObject("status").get("code").getAsString()))
            throw new AssertionError("order not placed: " + placed);
        for (JsonElement e : TestServer.call("GET", "user/orders/current?access_token=" + token, null).getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError("placed order " + id + " is not current");
    }

    static JsonArray tickets(String token) throws Exception {
        return TestServer.call("GET", "ticket/recent?access_token=" + token, null).getAsJsonArray("tickets");
    }
}
