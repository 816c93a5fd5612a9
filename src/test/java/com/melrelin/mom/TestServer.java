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

    /** Logs the phone in as the app does (request a code, send it back) and returns the token. */
    public static String login(String phone) throws Exception {
        call("POST", "login", "phone_number=" + phone + "&otp_request_type=sms");
        JsonObject answer = call("POST", "login", "phone_number=" + phone + "&otp=" + otp(phone));
        return answer.get("access_token").getAsString();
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
