package com.melrelin.mom.home_address;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of this package's tests: a fresh process signed in, Home started as SplashActivity starts it, views found by text. */
final class HomeFlow {
    static String token;

    /** Signed in as the phone. */
    static void signIn(String phone) throws Exception {
        token = TestServer.signIn(phone);
    }

    /** A new user (the phone unknown to the server) with one serviceable address near the Indiranagar store. */
    static void signInWithAddress(String phone) throws Exception {
        signIn(phone);
        server("POST", "user/v2/locations", "{\"locations\":{\"label\":\"Home\",\"name\":\"Test\",\"latitude\":12.9716,\"longitude\":77.6412,"
                + "\"address\":\"12 Test Street\\nIndiranagar\\nBengaluru\",\"pincode\":\"560038\"}}");
    }

    /** A server call as the signed-in user. */
    static JsonObject server(String method, String path, String body) {
        try {
            return TestServer.call(method, path + (path.contains("?") ? "&" : "?") + "access_token=" + token, body);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Intent splashIntent() {
        return new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class)
                .putExtra("notiAction", "").putExtra("notiUrl", "").putExtra("origin", "splash_screen").putExtra("order_count", 0);
    }

    /** Home started with SplashActivity's intent, waited on until its address bar shows an address. */
    static HomeActivity startHome() throws Exception {
        HomeActivity home = start(HomeActivity.class, splashIntent());
        TestServer.await(() -> home.findViewById(com.melrelin.mom.R.id.tv_address).getVisibility() == View.VISIBLE);
        return home;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return track(Robolectric.buildActivity(type, intent)).setup().get();
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    static <C extends org.robolectric.android.controller.ActivityController<?>> C track(C controller) {
        started.add(controller);
        return controller;
    }

    /** Ends the test as the process would: every started screen destroyed. */
    static void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            org.robolectric.android.controller.ActivityController<?> c = started.get(i);
            try { c.pause(); } catch (Throwable ignored) { }
            try { c.stop(); } catch (Throwable ignored) { }
            try { c.destroy(); } catch (Throwable ignored) { }
        }
        started.clear();
    }

    /** The next activity the screen started, checked to be of the type. */
    static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        return intent;
    }

    static List<TextView> texts(View root, String part) {
        List<TextView> out = new ArrayList<>();
        collect(root, part, out);
        return out;
    }

    private static void collect(View v, String part, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(part)) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), part, out);
    }

    /** The view with the id around the text now on screen (laid out first), or null. */
    static View around(Activity a, String part, int id) {
        layout(a);
        TextView t = text(root(a), part);
        return t == null ? null : up(t, id);
    }

    /** Whether the view with the id, found around the text, is shown. */
    static boolean shown(Activity a, String part, int around, int id) {
        View v = around(a, part, around);
        return v != null && v.findViewById(id) != null && v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether Picasso has put a picture it loaded into the image view (its placeholder is a plain drawable). */
    static boolean loaded(android.widget.ImageView image) {
        return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    static TextView text(View root, String part) {
        List<TextView> found = texts(root, part);
        return found.isEmpty() ? null : found.get(0);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until a visible text containing part shows on the screen, and returns it. */
    static TextView awaitText(Activity a, String part) throws Exception {
        TestServer.await(() -> { layout(a); return text(root(a), part) != null; });
        return text(root(a), part);
    }

    /** Lays the window out so RecyclerViews bind their rows. */
    static void layout(Activity a) {
        View root = root(a);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    /** The first ancestor (or the view) with the id. */
    static View up(View v, int id) {
        while (v != null && v.getId() != id) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    static View down(View v, int id) {
        return v.findViewById(id);
    }

    /** Quantity in the server's cart of each medicine id, in the cart's order. */
    static java.util.Map<Long, Integer> serverCart() {
        java.util.Map<Long, Integer> out = new java.util.LinkedHashMap<>();
        for (com.google.gson.JsonElement e : server("GET", "user/v2/orders/pending", null).getAsJsonObject("order").getAsJsonArray("items"))
            out.put(e.getAsJsonObject().get("drug_variation_id").getAsLong(), e.getAsJsonObject().get("quantity").getAsInt());
        return out;
    }
}
