package com.melrelin.mom;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The replacement server for the tests: started once per JVM on a free port, and the app pointed
 * at it through mom.server.url. Talks to it over HTTP, so it works from any Robolectric sandbox.
 */
public final class TestServer {

    public static synchronized String url() throws Exception {
        String url = System.getProperty("mom.server.url");
        if (url == null) {
            url = stubserver.StubServer.start(0).baseUrl();
            System.setProperty("mom.server.url", url);
        }
        return url;
    }

    /** The code the server made for the last OTP request of this phone. */
    public static String otp(String phone) throws Exception {
        return call("GET", "_admin/otp?phone=" + phone, null).get("otp").getAsString();
    }

    /** Logs the phone in as the app does (request a code, send it back) and returns the login answer. */
    public static JsonObject login(String phone) throws Exception {
        call("POST", "login", "phone_number=" + phone + "&otp_request_type=sms");
        return call("POST", "login", "phone_number=" + phone + "&otp=" + otp(phone));
    }

    /**
     * Logs the phone in and stores the session the way LoginActivity does, so the app's next
     * screen starts signed in. Returns the token.
     */
    public static String signIn(String phone) throws Exception {
        JsonObject answer = login(phone);
        String token = answer.get("access_token").getAsString();
        JsonObject user = answer.getAsJsonObject("user");
        android.content.Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        com.melrelin.mom.common.PrefsUtils.putString2(context, "access_token", token);
        com.melrelin.mom.common.PrefsUtils.putString2(context, "user_id", user.get("id").getAsString());
        com.melrelin.mom.common.PrefsUtils.putString2(context, "user_name", user.get("name").getAsString());
        com.melrelin.mom.common.PrefsUtils.putString2(context, "user_phone", phone);
        MyraApplication.getInstance().loadUser();
        return token;
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds, so Rx and Volley answers and delayed tasks arrive; 20 s at most. */
    public static void await(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; dialogs: " + shownDialogTexts());
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The texts that the shown dialogs hold, to tell why a wait ran out. */
    public static java.util.List<String> shownDialogTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null) collectTexts(d.getWindow().getDecorView(), out);
        return out;
    }

    static void collectTexts(android.view.View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** A JSON call as the user with this token; an error status answers with its body. */
    public static JsonObject send(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "MRAuth " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    public static JsonObject call(String method, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url() + path).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
