// Replacement-server routes for accounts: OTP and Truecaller login, profile, addresses, the active delivery location, Google geocoding and places, referral texts, push registration.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("POST", "login", OPEN, r -> login(st, r.type().contains("json") ? jsonMap(r.json()) : r.form()));
        s.on("POST", "truecaller/login", OPEN, r -> truecaller(st, r.json()));
        s.on("GET", "user", AUTH, r -> ok(obj("user", st.userJson(r.user), "order_count", st.orderCount(r.user))));
        s.on("POST", "user", AUTH, r -> updateUser(st, r));
        s.on("GET", "user/locations", AUTH, r -> ok(obj("locations", st.addrList(r.user))));
        s.on("POST", "user/locations", AUTH, r -> addAddress(st, r));
        s.on("POST", "user/v2/locations", AUTH, r -> addAddress(st, r));
        s.on("POST", "user/locations/{}", AUTH, r -> editAddress(st, r));
        s.on("DELETE", "user/locations/{}", AUTH, r -> deleteAddress(st, r));
        s.on("GET", "user/{}/active_location", AUTH, r -> activeLocation(st, r));
        s.on("GET", "locations/{}/location_info", OPEN, r -> locationInfo(st, r.p[0]));
        s.on("GET", "maps/api/geocode/json", RAW, r -> geocode(st, r));
        s.on("GET", "maps/api/place/autocomplete/json", RAW, r -> autocomplete(st, r));
        // Place details answers without checking for an API key, unlike Google's Places API, which
        // answers REQUEST_DENIED when the key is missing.
        s.on("GET", "maps/api/place/details/json", RAW, r -> {
            JsonObject p = st.place(r.q("place_id", ""));
            return p == null ? obj("status", "NOT_FOUND", "error_message", "Unknown place_id") : obj("status", "OK", "result", placeJson(p));
        });
        s.on("GET", "user/share", AUTH, r -> ok(obj("share", share(st, r.user))));
        s.on("POST", "push_notification/register", AUTH, r -> {
            JsonObject b = r.json();
            String token = str(b, "token", "");
            if (token.isBlank()) throw new ApiError(400, "token is required");
            if (!"android".equalsIgnoreCase(str(b, "device_os", "android"))) throw new ApiError(400, "Only android devices can register here");
            r.user.pushTokens.add(token);
            return ok("Registered for notifications", obj());
        });
    }

    static Map<String, String> jsonMap(JsonObject o) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (String k : o.keySet()) m.put(k, str(o, k, null));
        return m;
    }

    static String phone(String raw) {
        String d = raw == null ? "" : raw.replaceAll("\\D", "");
        if (d.length() == 12 && d.startsWith("91")) d = d.substring(2);
        if (d.length() == 11 && d.startsWith("0")) d = d.substring(1);
        if (!d.matches("[6-9]\\d{9}")) throw new ApiError(400, "Please enter a valid 10-digit mobile number");
        return d;
    }

    /** One route for both steps: with otp_request_type it sends a code, with otp it checks one. */
    static JsonObject login(Store st, Map<String, String> f) {
        String phone = phone(f.get("phone_number"));
        JsonObject lim = st.settings.getAsJsonObject("otp");
        int max = intOf(lim, "max_attempts", 5);
        long window = lng(lim, "window_seconds", 900), now = Store.now();
        Store.Otp o = st.otps.computeIfAbsent(phone, k -> new Store.Otp());
        if (now - o.windowStart > window) {
            o.windowStart = now;
            o.sends = 0;
            o.wrong = 0;
        }
        long waitMin = Math.max(1, (o.windowStart + window - now + 59) / 60);
        String otp = f.get("otp");
        if (otp == null) {
            String via = f.getOrDefault("otp_request_type", "sms");
            if (!via.equals("sms") && !via.equals("call")) throw new ApiError(400, "otp_request_type must be sms or call");
            if (o.sends >= max) throw new ApiError(429, "Too many OTP requests. Please try again in " + waitMin + " minutes");
            o.sends++;
            o.code = String.format("%06d", st.rnd.nextInt(1_000_000));
            o.expires = now + lng(lim, "ttl_seconds", 300);
            st.lastOtp.put(phone, o.code);
            System.out.println("OTP for " + phone + ": " + o.code + " (" + via + ")");
            return ok("OTP sent to " + phone, obj());
        }
        if (o.wrong > max) throw new ApiError(429, "Too many wrong OTPs. Please try again in " + waitMin + " minutes");
        if (o.code == null) throw new ApiError(400, "Please request an OTP first");
        if (now > o.expires) {
            o.code = null;
            throw new ApiError(400, "This OTP has expired, please request a new one");
        }
        if (!o.code.equals(otp.trim())) {
            o.wrong++;
            if (o.wrong > max) {
                o.code = null;
                throw new ApiError(429, "Too many wrong OTPs. Please try again in " + waitMin + " minutes");
            }
            throw new ApiError(400, "Incorrect OTP, " + (max + 1 - o.wrong) + " tries left");
        }
        st.otps.remove(phone);
        return loggedIn(st, phone);
    }

    static JsonObject loggedIn(Store st, String phone) {
        Store.User u = st.byPhone.get(phone);
        if (u == null) u = st.newUser(phone);
        String token = st.token();
        st.tokens.put(token, u);
        return ok("Logged in", obj("access_token", token, "user", st.userJson(u), "order_count", st.orderCount(u)));
    }

    /** The payload is the base64 JSON profile Truecaller signs; its phoneNumber logs the user in. */
    static JsonObject truecaller(Store st, JsonObject b) {
        if (str(b, "signature", "").isBlank() || str(b, "payload", "").isBlank()) throw new ApiError(400, "payload and signature are required");
        try {
            String p = str(b, "payload", "").replace('-', '+').replace('_', '/');
            JsonObject profile = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(p), StandardCharsets.UTF_8)).getAsJsonObject();
            String phone = phone(str(profile, "phoneNumber", str(profile, "phone_number", "")));
            JsonObject res = loggedIn(st, phone);
            Store.User u = st.byPhone.get(phone);
            if (u.name.isEmpty()) u.name = (str(profile, "firstName", "") + " " + str(profile, "lastName", "")).trim();
            res.add("user", st.userJson(u));
            return res;
        } catch (RuntimeException e) {
            if (e instanceof ApiError) throw e;
            throw new ApiError(400, "Truecaller verification failed");
        }
    }

    static JsonObject updateUser(Store st, Req r) {
        JsonObject b = r.json();
        String name = str(b, "name", r.user.name).trim(), email = str(b, "email", r.user.email).trim();
        if (name.isEmpty()) throw new ApiError(400, "Please enter your name");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid email address");
        r.user.name = name;
        r.user.email = email;
        return ok("Profile updated", obj("user", st.userJson(r.user), "order_count", st.orderCount(r.user)));
    }

    static JsonObject addAddress(Store st, Req r) {
        JsonObject l = objOf(r.json(), "locations");
        if (l == null) throw new ApiError(400, "locations is required");
        if (!l.has("latitude") || !l.has("longitude")) throw new ApiError(400, "latitude and longitude are required");
        double lat = dbl(l, "latitude", 0), lng = dbl(l, "longitude", 0);
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError(400, "latitude/longitude out of range");
        String text = str(l, "address", "").trim();
        if (text.isEmpty()) throw new ApiError(400, "Please enter the address");
        Store.Address a = st.addAddress(r.user, str(l, "label", "Home"), str(l, "name", r.user.name), text, lat, lng);
        float acc = (float) dbl(l, "accuracy", 1000);
        a.accuracy = acc <= 0 ? 1000 : acc;
        a.landmark = str(l, "landmark", null);
        a.email = str(l, "email", null);
        a.placeId = str(l, "google_place_id", null);
        if (l.has("pincode")) a.pincode = lng(l, "pincode", a.pincode);
        JsonObject j = st.addrJson(r.user, a);
        if (r.user.activeId == null && j.get("delivery_available").getAsBoolean()) r.user.activeId = a.id;
        return ok(j.get("delivery_available").getAsBoolean() ? "Address saved" : "Address saved. We don't deliver there yet", obj("locations", st.addrJson(r.user, a)));
    }

    static Store.Address ownAddress(Store st, Req r) {
        Store.Address a;
        try {
            a = st.addr(r.user, Long.parseLong(r.p[0]));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null) throw new ApiError(404, "No saved address " + r.p[0]);
        return a;
    }

    static JsonObject editAddress(Store st, Req r) {
        Store.Address a = ownAddress(st, r);
        JsonObject b = r.json();
        if (b.has("label")) {
            if (str(b, "label", "").isBlank()) throw new ApiError(400, "Please give the address a label");
            a.label = str(b, "label", a.label);
        }
        if (b.has("name")) a.name = str(b, "name", a.name);
        if (bool(b, "is_default")) for (Store.Address x : r.user.addresses) x.isDefault = x == a;
        a.isNew = false;
        return ok("Address updated", obj("locations", st.addrJson(r.user, a)));
    }

    static JsonObject deleteAddress(Store st, Req r) {
        Store.Address a = ownAddress(st, r);
        for (Store.Order o : st.orders.values())
            if (o.user == r.user && o.status >= Store.PLACED && o.status < Store.DELIVERED && o.deliveryId != null && o.deliveryId == a.id)
                throw new ApiError(400, "This address has an order on its way and can't be deleted now");
        r.user.addresses.remove(a);
        if (r.user.activeId != null && r.user.activeId == a.id) r.user.activeId = null;
        if (a.isDefault && !r.user.addresses.isEmpty()) r.user.addresses.get(0).isDefault = true;
        Store.Order cart = st.carts.get(r.user.id);
        if (cart != null && cart.deliveryId != null && cart.deliveryId == a.id) cart.deliveryId = null;
        if (cart != null && cart.billingId != null && cart.billingId == a.id) cart.billingId = null;
        return ok("Address deleted", obj("locations", st.addrJson(r.user, a)));
    }

    /** Picks the delivery location: a saved address by id, the saved address at a point (else the point itself), or the current one. 406 = outside every area. */
    static JsonObject activeLocation(Store st, Req r) {
        if (!r.p[0].equals(r.user.id)) throw new ApiError(403, "This is not your account");
        Store.User u = r.user;
        Store.Address a = null;
        JsonObject body;
        String lat = r.q("latitude", null), lng = r.q("longitude", null);
        long id = r.ql("location_id", 0);
        if (lat != null && lng != null) {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
            for (Store.Address x : u.addresses) if (Store.km(la, ln, x.lat, x.lng) <= 0.5 && (a == null || Store.km(la, ln, x.lat, x.lng) < Store.km(la, ln, a.lat, a.lng))) a = x;
            if (a == null) {
                JsonObject p = st.nearestPlace(la, ln, 3), area = st.areaFor(la, ln);
                String text = p == null ? String.format(Locale.ROOT, "%.5f, %.5f", la, ln) : str(p, "formatted_address", "");
                body = obj("id", 0, "label", "Current location", "name", u.name, "address", text, "latitude", la, "longitude", ln,
                        "pincode", p == null ? 0 : lng(p, "pincode", 0), "delivery_available", area != null, "nearest_fc_id", st.fcAt(la, ln),
                        "delivery_type", area == null ? "unserviceable" : str(area, "delivery_type", "express"), "is_active_location", true,
                        "display_address", obj("short", p == null ? "Current location" : str(p, "name", ""), "full", text), "mAccuracy", 100f);
                return answer(body);
            }
        } else if (id != 0) {
            a = st.addr(u, id);
            if (a == null) throw new ApiError(404, "No saved address " + id);
        } else {
            a = st.activeAddress(u);
            if (a == null) throw new ApiError(404, "Add an address to see what we deliver there");
        }
        u.activeId = a.id;
        body = st.addrJson(u, a);
        Store.Order cart = st.carts.get(u.id);
        if (cart != null && body.get("delivery_available").getAsBoolean()) cart.deliveryId = a.id;
        return answer(body);
    }

    static JsonObject answer(JsonObject body) {
        boolean ok = body.get("delivery_available").getAsBoolean();
        return obj("status", obj("code", ok ? 200 : 406, "message", ok ? "Delivering to " + str(objOf(body, "display_address"), "short", "")
                : "Sorry, we don't deliver to this location yet"), "body", body);
    }

    static JsonObject locationInfo(Store st, String placeId) {
        JsonObject p = st.place(placeId);
        if (p == null) throw new ApiError(404, "Unknown place " + placeId);
        return ok(obj("lat_long_info", obj("latitude", p.get("lat"), "longitude", p.get("lng")), "pincode", p.get("pincode"),
                "serviceable", st.areaFor(dbl(p, "lat", 0), dbl(p, "lng", 0)) != null,
                "address_template", arr(List.of(obj("content", "", "is_editable", true), obj("content", str(p, "name", ""), "is_editable", true),
                        obj("content", str(p, "formatted_address", ""), "is_editable", false)))));
    }

    /**
     * Here types is always street_address and location_type is always ROOFTOP, whereas Google
     * reports each place's own types.
     */
    static JsonObject placeJson(JsonObject p) {
        return obj("place_id", p.get("place_id"), "name", p.get("name"), "formatted_address", p.get("formatted_address"),
                "address_components", p.get("address_components"), "types", arr(List.of("street_address")),
                "geometry", obj("location", obj("lat", p.get("lat"), "lng", p.get("lng")), "location_type", "ROOFTOP"));
    }

    static JsonObject geocode(Store st, Req r) {
        // Only a missing key is denied here, and any value passes, even an empty one; Google's
        // Geocoding API also denies keys it does not recognise.
        if (r.q("key", null) == null) return obj("status", "REQUEST_DENIED", "error_message", "You must use an API key", "results", new JsonArray());
        String[] ll = r.q("latlng", "").split(",");
        double la, ln;
        try {
            la = Double.parseDouble(ll[0].trim());
            ln = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            return obj("status", "INVALID_REQUEST", "error_message", "latlng must be lat,lng", "results", new JsonArray());
        }
        // Reverse geocoding gives at most one result here: the nearest known place within the
        // configured radius, with the asked point put in as its location. Google's reverse
        // geocoding can return several results, each with its own geometry.
        JsonObject p = st.nearestPlace(la, ln, dbl(st.geo, "geocode_radius_km", 3));
        if (p == null) return obj("status", "ZERO_RESULTS", "results", new JsonArray());
        JsonObject res = placeJson(p);
        res.add("geometry", obj("location", obj("lat", la, "lng", ln), "location_type", "APPROXIMATE"));
        return obj("status", "OK", "results", arr(List.of(res)));
    }

    /**
     * Autocomplete never checks for an API key, unlike Google's Places API, which requires one.
     */
    static JsonObject autocomplete(Store st, Req r) {
        String input = r.q("input", "").trim().toLowerCase(Locale.ROOT);
        if (input.isEmpty()) return obj("status", "INVALID_REQUEST", "predictions", new JsonArray());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : st.places) {
            String hay = (str(p, "name", "") + " " + str(p, "formatted_address", "")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : input.split("\\s+")) all &= hay.contains(w);
            if (all) hits.add(p);
        }
        hits.sort((a, b) -> Boolean.compare(!str(a, "name", "").toLowerCase(Locale.ROOT).startsWith(input), !str(b, "name", "").toLowerCase(Locale.ROOT).startsWith(input)));
        JsonArray preds = new JsonArray();
        for (JsonObject p : hits.subList(0, Math.min(5, hits.size()))) {
            String full = str(p, "formatted_address", ""), name = str(p, "name", "");
            preds.add(obj("description", full, "place_id", p.get("place_id"), "types", arr(List.of("geocode")),
                    "structured_formatting", obj("main_text", name, "secondary_text", full.startsWith(name) ? full.substring(name.length()).replaceFirst("^,\\s*", "") : full)));
        }
        return obj("status", preds.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", preds);
    }

    static JsonObject share(Store st, Store.User u) {
        String letters = u.name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        String code = (letters.length() >= 3 ? letters.substring(0, Math.min(4, letters.length())) : "MOM") + u.id;
        String link = st.base + "referral?code=" + code;
        JsonObject t = st.settings.getAsJsonObject("referral"), out = obj("referral_code", code);
        for (String k : t.keySet()) out.addProperty(k, str(t, k, "").replace("{code}", code).replace("{link}", link).replace("{name}", u.name.isEmpty() ? "A friend" : u.name));
        return out;
    }
}
