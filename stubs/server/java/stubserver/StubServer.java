// Replacement server for the app's backend hosts and Google's maps web APIs: one base URL, routed by path, state in memory (see Store).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final int OPEN = 0, AUTH = 1, RAW = 2;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String method, String[] parts, int flags, Handler h) {
        String[] match(String[] seg) {
            if (seg.length != parts.length) return null;
            List<String> groups = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("{}")) groups.add(seg[i]);
                else if (!parts[i].equals(seg[i])) return null;
            }
            return groups.toArray(new String[0]);
        }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Res {
        int http = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String location;

        static Res of(int http, String type, byte[] body) {
            Res r = new Res();
            r.http = http;
            r.type = type;
            r.body = body;
            return r;
        }

        static Res html(String html) {
            return of(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    record Part(String name, String filename, String type, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    static final class Req {
        final String method, path;
        final String[] seg;
        final Map<String, String> q = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;
        String[] p;
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            seg = raw.isEmpty() ? new String[0] : raw.split("/");
            for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i].replace("+", "%2B"));
            path = String.join("/", seg);
            parseQuery(ex.getRequestURI().getRawQuery(), q);
            headers = ex.getRequestHeaders();
            body = ex.getRequestBody().readAllBytes();
        }

        String q(String k, String def) {
            String v = q.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        long ql(String k, long def) {
            try {
                return Long.parseLong(q(k, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Query parameter " + k + " must be a number");
            }
        }

        String type() {
            String t = headers.getFirst("Content-Type");
            return t == null ? "" : t;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            String t = text().trim();
            if (t.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(t);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new ApiError(400, "The request body must be a JSON object");
        }

        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            parseQuery(text(), m);
            return m;
        }

        boolean multipart() {
            return type().toLowerCase(Locale.ROOT).startsWith("multipart/");
        }

        List<Part> parts() {
            String t = type();
            int b = t.indexOf("boundary=");
            if (b < 0) throw new ApiError(400, "Multipart body without a boundary");
            String boundary = t.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : next;
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
                String name = headerParam(head, "name"), file = headerParam(head, "filename"), type = "application/octet-stream";
                for (String line : head.split("\r\n")) if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
                parts.add(new Part(name, file, type, data));
                pos = next;
            }
            return parts;
        }

        String token() {
            String h = headers.getFirst("Authorization");
            if (h != null && !h.isBlank()) {
                String[] w = h.trim().split("\\s+");
                return w[w.length - 1];
            }
            return q.get("access_token");
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    final Store store;
    final boolean httpErrors = Boolean.getBoolean("stubserver.httpErrors");

    private StubServer(int port) throws IOException {
        // Listens on the loopback address only, so unlike the real hosts it can be reached just
        // from this machine; a port of 0 lets the system pick a free one, which port() and
        // baseUrl() then report.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(baseUrl());
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        registerOwn();
        Accounts.register(this);
        Shop.register(this);
        Orders.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP made for a phone number (10 digits), or null. */
    public String lastOtp(String phone) {
        synchronized (store) {
            return store.lastOtp.get(phone);
        }
    }

    /** Sets what /express-migration/nudgability answers: "soft", "hard" or "none". */
    public void setNudge(String type) {
        if (!List.of("soft", "hard", "none").contains(type)) throw new IllegalArgumentException("nudge must be soft, hard or none");
        synchronized (store) {
            store.nudge = type;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server listening on " + s.baseUrl());
    }

    void on(String method, String pattern, int flags, Handler h) {
        String p = pattern.replaceAll("^/|/$", "");
        routes.add(new Route(method, p.isEmpty() ? new String[0] : p.split("/"), flags, h));
    }

    private void serve(HttpExchange ex) {
        long t0 = System.nanoTime();
        Res res;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath();
        int flags = OPEN;
        String who = "-";
        try {
            Req r = new Req(ex);
            Route match = null;
            for (Route rt : routes) {
                String[] g = rt.match(r.seg);
                if (g != null && rt.method.equals(r.method)) {
                    match = rt;
                    r.p = g;
                    break;
                }
            }
            // Unlike a real image host, any GET whose path ends in .jpg, .jpeg or .png and matches
            // no route returns a generated picture with status 200, even for a name that was never
            // stored.
            if (match == null && r.method.equals("GET") && r.path.matches("(?i).+\\.(jpe?g|png)")) {
                res = image(r.seg[r.seg.length - 1]);
            } else if (match == null) {
                res = Res.of(404, "application/json; charset=utf-8", bytes(envelope(404, "No route for " + r.method + " /" + r.path)));
            } else {
                flags = match.flags;
                synchronized (store) {
                    if ((flags & AUTH) != 0) {
                        String tok = r.token();
                        r.user = tok == null ? null : store.tokens.get(tok);
                        if (r.user == null) throw new ApiError(401, tok == null ? "Please log in" : "Your session has expired, please log in again");
                        who = "user " + r.user.id;
                    }
                    Object out = match.h.handle(r);
                    if (out instanceof Res x) res = x;
                    else {
                        JsonElement e = (JsonElement) out;
                        if ((flags & RAW) == 0 && e.isJsonObject() && !e.getAsJsonObject().has("status")) ok(e.getAsJsonObject());
                        res = Res.of(200, "application/json; charset=utf-8", bytes(e));
                    }
                }
            }
        } catch (ApiError | NumberFormatException x) {
            ApiError e = x instanceof ApiError a ? a : new ApiError(400, "Not a number: " + x.getMessage());
            boolean asHttp = (flags & RAW) != 0 || httpErrors && (e.code == 401 || e.code == 429);
            res = Res.of(asHttp ? e.code : 200, "application/json; charset=utf-8", bytes(envelope(e.code, e.getMessage())));
            who += " [" + e.code + " " + e.getMessage() + "]";
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.of(500, "application/json; charset=utf-8", bytes(envelope(500, "Server error: " + e)));
        }
        try {
            if (res.location != null) ex.getResponseHeaders().set("Location", res.location);
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.http, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        } catch (IOException e) {
            who += " (client gone)";
        } finally {
            ex.close();
        }
        System.out.println(line + " -> " + res.http + " " + (System.nanoTime() - t0) / 1_000_000 + "ms " + who);
    }

    // ---------------------------------------------------------------- routes of no single area: admin, pages, images, files, properties, app version

    private void registerOwn() {
        on("POST", "_admin/nudge", OPEN, r -> {
            String t = str(r.json(), "type", "");
            if (!List.of("soft", "hard", "none").contains(t)) throw new ApiError(400, "type must be soft, hard or none");
            store.nudge = t;
            return ok(obj("nudge", t));
        });
        on("GET", "_admin/otp", OPEN, r -> {
            String code = store.lastOtp.get(r.q("phone", ""));
            if (code == null) throw new ApiError(404, "No OTP was sent to " + r.q("phone", ""));
            return ok(obj("phone_number", r.q("phone", ""), "otp", code));
        });
        on("GET", "properties/{}", OPEN, r -> {
            JsonElement v = store.props.get(r.p[0]);
            if (v == null) throw new ApiError(404, "No property " + r.p[0]);
            return obj("value", v, "cache_duration", intOf(store.settings, "property_cache_seconds", 300));
        });
        on("GET", "popups/{}", RAW, r -> {
            JsonObject popups = store.settings.getAsJsonObject("popups");
            if (!popups.has(r.p[0])) throw new ApiError(404, "No popup text " + r.p[0]);
            return obj(r.p[0], popups.get(r.p[0]));
        });
        on("GET", "express-migration/nudgability", OPEN, r -> ok(obj("nudgability", obj("soft_nudgable", store.nudge.equals("soft"), "hard_nudgable", store.nudge.equals("hard")))));
        on("GET", "_/version_check", OPEN, r -> ok(obj("details", obj("should_update", !store.nudge.equals("none"), "force", store.nudge.equals("hard"),
                "latest_build", store.settings.get("latest_build"), "last_update_date", store.settings.get("last_update_date")))));
        on("POST", "express-migration/order-wallet-migration", AUTH, r -> {
            if (store.nudge.equals("none")) throw new ApiError(400, "No migration is open for this account");
            r.user.migrated = true;
            return ok("Your orders and wallet were moved", obj());
        });
        on("GET", "legal.html", OPEN, r -> {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : store.settings.getAsJsonArray("legal"))
                sb.append("<h2>").append(esc(str(e.getAsJsonObject(), "title", ""))).append("</h2><p>").append(esc(str(e.getAsJsonObject(), "text", ""))).append("</p>");
            return Res.html(page("Terms, privacy and legal", sb + "<p><a href=\"http://webview.example/close\">Close</a></p>"));
        });
        on("GET", "referral", OPEN, r -> {
            Store.User u = r.token() == null ? null : store.tokens.get(r.token());
            if (u == null) return Res.html(page("Refer and earn", "<p>Log in to the app to get your referral code.</p>"));
            JsonObject s = Accounts.share(store, u);
            return Res.html(page("Refer and earn", "<p>" + esc(str(s, "display_text", "")) + "</p><p>Your code: <b>" + esc(str(s, "referral_code", "")) + "</b></p>"));
        });
        on("GET", "images/{}", OPEN, r -> image(r.p[0]));
        on("GET", "files/{}", OPEN, r -> {
            Store.Blob b = store.files.get(r.p[0]);
            if (b == null) throw new ApiError(404, "No file " + r.p[0]);
            return Res.of(200, b.type(), b.data());
        });
    }

    /** A small generated picture, its colour taken from the name, so every image URL in the seed data loads. */
    Res image(String name) throws IOException {
        String fmt = name.toLowerCase(Locale.ROOT).endsWith(".png") ? "png" : "jpg";
        byte[] b;
        synchronized (images) {
            b = images.get(name);
            // Each name is drawn once and then cached for the life of the server, so repeated
            // requests for one name get identical bytes.
            if (b == null) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
                g.fillRect(0, 0, 96, 96);
                g.setColor(Color.WHITE);
                g.fillOval(24, 24, 48, 48);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, fmt, out);
                b = out.toByteArray();
                images.put(name, b);
            }
        }
        return Res.of(200, fmt.equals("png") ? "image/png" : "image/jpeg", b);
    }

    // ---------------------------------------------------------------- JSON and text helpers shared by the route classes

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Iterable<?> it) return arr(it);
        return GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(el(o));
        return a;
    }

    static JsonObject envelope(int code, String message) {
        return obj("status", obj("code", code, "message", message));
    }

    static JsonObject ok(JsonObject o) {
        if (!o.has("status")) o.add("status", obj("code", 200, "message", "OK"));
        return o;
    }

    static JsonObject ok(String message, JsonObject o) {
        o.add("status", obj("code", 200, "message", message));
        return o;
    }

    static String str(JsonObject o, String k, String def) {
        if (o == null) return def;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String k, double def) {
        try {
            String s = str(o, k, null);
            return s == null || s.isBlank() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, k + " must be a number");
        }
    }

    static long lng(JsonObject o, String k, long def) {
        return (long) dbl(o, k, def);
    }

    static int intOf(JsonObject o, String k, int def) {
        return (int) dbl(o, k, def);
    }

    static boolean bool(JsonObject o, String k) {
        String s = str(o, k, "false");
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    static JsonObject objOf(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arrOf(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body style=\"font-family:sans-serif;margin:16px\"><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static byte[] bytes(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
