// Replacement-server state: the seed data (catalogue, centres, areas, places, layouts, properties, promos) plus users, carts, orders, files and tickets in memory.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final int CART = 0, PLACED = 1, CONFIRMED = 2, PACKED = 3, DISPATCHED = 4, DELIVERED = 5, CANCELLED = 7;
    static final String[] STAGES = {"In cart", "Order placed", "Order confirmed", "Packed", "Out for delivery", "Delivered"};
    static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);

    static final class User {
        String id, uuid, channelUuid, phone, name = "", email = "", payMethod;
        double wallet;
        Long activeId;
        boolean migrated;
        final List<Address> addresses = new ArrayList<>();
        final List<Rx> prescriptions = new ArrayList<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Set<Long> notifyMe = new LinkedHashSet<>();
    }

    static final class Address {
        long id, pincode;
        String label, name, address, landmark, email, placeId;
        double lat, lng;
        float accuracy;
        boolean isDefault, isNew = true;
    }

    static final class Item {
        long id, dv;
        int packingId, packets, qty;
        String uuid, source, bucket, slotLabel, cancelReason;
        boolean viaSearch, reorder;
    }

    static final class Rx {
        int id;
        String url, name;
        long ts;
        JsonArray markers = new JsonArray();
        boolean allItems, callBack;
        final List<Long> itemIds = new ArrayList<>();
    }

    static final class Order {
        String id, displayId, promo, payMethod = "6", payStatus, cancelReason;
        User user;
        int status, fc;
        Long deliveryId, billingId;
        long entryTs, checkoutTs, expectedTs, completedTs;
        double walletUsed;
        boolean scheduled, rated, ratingSkipped, rxConfirmed;
        JsonObject timing, rating;
        JsonArray notes = new JsonArray();
        final List<Item> items = new ArrayList<>(), cancelled = new ArrayList<>();
        final List<Rx> rx = new ArrayList<>();
        final Set<Long> consult = new LinkedHashSet<>();
    }

    static final class Otp {
        String code;
        long expires, windowStart;
        int sends, wrong;
    }

    record Blob(byte[] data, String type) {
    }

    final String base;
    final SecureRandom rnd = new SecureRandom();
    final JsonObject settings, props, layout, geo;
    final Map<Long, JsonObject> meds = new LinkedHashMap<>();
    final List<JsonObject> centres = new ArrayList<>(), areas = new ArrayList<>(), places = new ArrayList<>(), promos = new ArrayList<>();
    final Map<String, User> byPhone = new HashMap<>(), byId = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>(), carts = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    final List<JsonObject> tickets = new ArrayList<>();
    final Map<String, JsonObject> txns = new LinkedHashMap<>();
    final Map<Integer, Integer> slotBookings = new HashMap<>();
    String nudge;
    private long seq = 5000;

    Store(String base) throws IOException {
        this.base = base;
        settings = seed("settings");
        props = seed("properties");
        layout = seed("pages");
        geo = seed("geo");
        for (JsonElement e : seed("catalogue").getAsJsonArray("medicines")) meds.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : geo.getAsJsonArray("centres")) centres.add(e.getAsJsonObject());
        for (JsonElement e : geo.getAsJsonArray("areas")) areas.add(e.getAsJsonObject());
        for (JsonElement e : geo.getAsJsonArray("places")) places.add(e.getAsJsonObject());
        for (JsonElement e : seed("promos").getAsJsonArray("promo_codes")) promos.add(e.getAsJsonObject());
        nudge = System.getProperty("stubserver.nudge", str(settings, "nudge", "none"));
        for (JsonElement e : settings.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = newUser(str(s, "phone", null));
            u.name = str(s, "name", "");
            u.email = str(s, "email", "");
            u.wallet = dbl(s, "wallet_credits", 0);
            for (JsonElement a : s.getAsJsonArray("addresses")) {
                JsonObject p = place(str(a.getAsJsonObject(), "place_id", null));
                Address ad = addAddress(u, str(a.getAsJsonObject(), "label", "Home"), u.name, str(a.getAsJsonObject(), "address", str(p, "formatted_address", "")), p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                ad.placeId = str(p, "place_id", null);
                ad.isNew = false;
                if (u.activeId == null) u.activeId = ad.id;
            }
        }
    }

    private JsonObject seed(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data/" + name + ".json")) {
            if (in == null) throw new IOException("seed file /stubserver/data/" + name + ".json is not on the class path");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
    }

    long nextId() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- users and addresses

    User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextId());
        u.phone = phone;
        u.uuid = UUID.randomUUID().toString();
        u.channelUuid = UUID.randomUUID().toString();
        u.wallet = dbl(settings, "signup_wallet_credits", 0);
        byPhone.put(phone, u);
        byId.put(u.id, u);
        return u;
    }

    Address addAddress(User u, String label, String name, String text, double lat, double lng) {
        Address a = new Address();
        a.id = nextId();
        a.label = label == null || label.isBlank() ? "Other" : label;
        a.name = name;
        a.address = text;
        a.lat = lat;
        a.lng = lng;
        a.accuracy = 1000;
        JsonObject p = nearestPlace(lat, lng, 5);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{6})\\b").matcher(text == null ? "" : text);
        a.pincode = m.find() ? Long.parseLong(m.group(1)) : p != null ? Long.parseLong(str(p, "pincode", "0")) : 0;
        a.isDefault = u.addresses.isEmpty();
        u.addresses.add(a);
        return a;
    }

    Address addr(User u, long id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        return null;
    }

    /** The address deliveries go to when the cart names none: the active one, else the default, else the first deliverable. */
    Address activeAddress(User u) {
        Address a = u.activeId == null ? null : addr(u, u.activeId);
        if (a != null) return a;
        for (Address x : u.addresses) if (x.isDefault) return x;
        for (Address x : u.addresses) if (areaFor(x.lat, x.lng) != null) return x;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    JsonObject addrJson(User u, Address a) {
        if (a == null) return null;
        JsonObject area = areaFor(a.lat, a.lng);
        boolean ok = area != null;
        String full = a.address == null ? "" : a.address.replaceAll("\\s*\\n\\s*", ", ").replaceAll(",\\s*,", ",").trim();
        String first = full.contains(",") ? full.substring(0, full.indexOf(',')) : full;
        return obj("id", a.id, "label", a.label, "name", a.name, "address", a.address, "landmark", a.landmark, "email", a.email,
                "google_place_id", a.placeId, "latitude", a.lat, "longitude", a.lng, "pincode", a.pincode, "is_default", a.isDefault,
                "is_active_location", u.activeId != null && u.activeId == a.id, "delivery_available", ok, "whitelisted", ok,
                "nearest_fc_id", fcAt(a.lat, a.lng), "delivery_type", ok ? str(area, "delivery_type", "express") : "unserviceable",
                "display_address", obj("short", ok ? a.label + " - " + str(area, "name", first) : a.label + " - " + first, "full", full),
                "mAccuracy", a.accuracy, "accuracy", a.accuracy, "is_new_address", a.isNew);
    }

    JsonArray addrList(User u) {
        JsonArray a = new JsonArray();
        for (Address x : u.addresses) a.add(addrJson(u, x));
        return a;
    }

    JsonObject userJson(User u) {
        return obj("id", u.id, "name", u.name, "email", u.email, "uuid", u.uuid, "channel_uuid", u.channelUuid, "phone_number", u.phone,
                "wallet_credits", fmt(u.wallet), "locations", addrList(u));
    }

    int orderCount(User u) {
        int n = 0;
        for (Order o : orders.values()) if (o.user == u && o.status != CART) n++;
        return n;
    }

    // ---------------------------------------------------------------- geography

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    JsonObject areaFor(double lat, double lng) {
        for (JsonObject a : areas) if (km(lat, lng, dbl(a, "lat", 0), dbl(a, "lng", 0)) <= dbl(a, "radius_km", 0)) return a;
        return null;
    }

    /** The serving centre of the area holding the point; outside every area, the nearest centre. */
    int fcAt(double lat, double lng) {
        JsonObject a = areaFor(lat, lng);
        if (a != null) return a.get("fc_id").getAsInt();
        JsonObject best = centres.get(0);
        for (JsonObject c : centres) if (km(lat, lng, dbl(c, "lat", 0), dbl(c, "lng", 0)) < km(lat, lng, dbl(best, "lat", 0), dbl(best, "lng", 0))) best = c;
        return best.get("id").getAsInt();
    }

    JsonObject centre(int id) {
        for (JsonObject c : centres) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    JsonObject place(String id) {
        for (JsonObject p : places) if (p.get("place_id").getAsString().equals(id)) return p;
        return null;
    }

    JsonObject nearestPlace(double lat, double lng, double maxKm) {
        JsonObject best = null;
        double bestKm = maxKm;
        for (JsonObject p : places) {
            double d = km(lat, lng, dbl(p, "lat", 0), dbl(p, "lng", 0));
            if (d <= bestKm) {
                best = p;
                bestKm = d;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- catalogue and availability

    JsonObject med(long dv) {
        JsonObject m = meds.get(dv);
        if (m == null) throw new ApiError(404, "No medicine with id " + dv);
        return m;
    }

    static double price(JsonObject m) {
        return round2(dbl(m, "mrp", 0) * (100 - dbl(m, "discount", 0)) / 100);
    }

    JsonObject packing(JsonObject m, int packingId) {
        JsonArray ps = m.getAsJsonArray("packings");
        for (JsonElement p : ps) if (p.getAsJsonObject().get("id").getAsInt() == packingId) return p.getAsJsonObject();
        return ps.get(0).getAsJsonObject();
    }

    int packingIndex(JsonObject m, int packingId) {
        JsonArray ps = m.getAsJsonArray("packings");
        for (int i = 0; i < ps.size(); i++) if (ps.get(i).getAsJsonObject().get("id").getAsInt() == packingId) return i;
        return 0;
    }

    JsonObject medJson(long dv) {
        JsonObject m = med(dv), first = m.getAsJsonArray("packings").get(0).getAsJsonObject();
        double mrp = dbl(m, "mrp", 0), dp = price(m);
        JsonArray packings = new JsonArray(), types = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("packings")) {
            JsonObject p = e.getAsJsonObject();
            int loose = p.get("loose_quantity").getAsInt();
            packings.add(obj("id", p.get("id"), "is_saleable", true, "loose_quantity", loose));
            types.add(obj("label", p.get("label"), "label_pluralized", p.get("label_pluralized"), "label_formatted_full", p.get("label_formatted_full"),
                    "mrp", fmt(mrp * loose), "mrp_discounted", fmt(dp * loose), "discount", dbl(m, "discount", 0)));
        }
        JsonObject o = obj("id", dv, "drug_id", m.get("drug_id"), "formatted_name", m.get("name"), "manufacturer_name", m.get("manufacturer"),
                "mrp", mrp, "discounted_price", dp, "discount", m.get("discount").getAsInt(), "packing_quantity", first.get("label_formatted_full"),
                "packet_type", first.get("label"), "images_count", 1, "image_urls", arr(List.of(base + "images/" + dv + ".jpg")),
                "is_discontinued", bool(m, "discontinued"), "prescription_required", bool(m, "rx"), "packings", packings, "allowed_quantity_types", types);
        if (m.has("substitute")) {
            o.add("substitute", medJson(m.get("substitute").getAsLong()));
            o.add("substitute_reason", m.get("substitute_reason"));
        }
        return o;
    }

    int stock(int fc, long dv) {
        JsonObject c = centre(fc);
        return c == null ? 0 : (int) lng(c.getAsJsonObject("stock"), String.valueOf(dv), 0);
    }

    void addStock(int fc, long dv, int delta) {
        JsonObject c = centre(fc);
        if (c != null) c.getAsJsonObject("stock").addProperty(String.valueOf(dv), stock(fc, dv) + delta);
    }

    JsonObject buckets() {
        return props.getAsJsonObject("ordered_delivery_buckets");
    }

    JsonObject bucketDef(String name) {
        for (String k : new String[]{"orderable_delivery_buckets", "unorderable_delivery_buckets"})
            for (JsonElement e : buckets().getAsJsonArray(k)) if (str(e.getAsJsonObject(), "bucket_name", "").equals(name)) return e.getAsJsonObject();
        throw new IllegalStateException("no delivery bucket " + name + " in properties.json");
    }

    boolean orderable(String bucket) {
        for (JsonElement e : buckets().getAsJsonArray("orderable_delivery_buckets")) if (str(e.getAsJsonObject(), "bucket_name", "").equals(bucket)) return true;
        return false;
    }

    /** Whether an item of bucket from may come in the later orderable bucket to: every bucket from one to the other supports clubbing, as the app groups them. */
    boolean clubs(String from, String to) {
        JsonArray list = buckets().getAsJsonArray("orderable_delivery_buckets");
        boolean seen = false;
        for (JsonElement e : list) {
            String name = str(e.getAsJsonObject(), "bucket_name", "");
            seen |= name.equals(from);
            if (seen && !bool(e.getAsJsonObject(), "is_clubbbing_supported")) return false;
            if (seen && name.equals(to)) return !from.equals(to);
        }
        return false;
    }

    /** Where qty loose units of dv come from for a delivery served by centre fc: its own stock (the area's speed), another centre's (next day), or nowhere. */
    String bucketFor(long dv, int fc, int qty, String areaType) {
        if (bool(med(dv), "discontinued")) return "unavailable";
        int need = Math.max(qty, 1);
        if (stock(fc, dv) >= need) return areaType != null && areaType.startsWith("next_day") ? "next_day" : "express";
        for (JsonObject c : centres) if (stock(c.get("id").getAsInt(), dv) >= need) return "next_day";
        return "unavailable";
    }

    String areaType(Address a) {
        JsonObject area = a == null ? null : areaFor(a.lat, a.lng);
        return area == null ? null : str(area, "delivery_type", "express");
    }

    JsonObject availability(long dv, int fc, int qty, String areaType) {
        String b = bucketFor(dv, fc, qty, areaType);
        JsonObject def = bucketDef(b);
        boolean ok = orderable(b), sched = bool(def, "is_delivery_scheduling_enabled");
        JsonArray format = new JsonArray();
        // the days a delivery date may be picked for, in the keys that the app's date picker reads
        for (int d = 1; sched && d <= intOf(objOf(props, "checkout_properties"), "timeslot_no_of_days", 2); d++) {
            LocalDate day = LocalDate.now(ZONE).plusDays(d);
            format.add(obj("date", day.getDayOfMonth(), "month", day.getMonthValue(), "year", day.getYear(), "is_enabled", true));
        }
        JsonObject o = obj("drug_variation_id", dv, "bucket_category", ok ? "orderable_delivery_buckets" : "unorderable_delivery_buckets",
                "cart_bucket_text", def.get("bucket_text"), "delivery_bucket_type", b,
                "fulfilment_text", (str(def, "prefix_fulfilment_text", "") + " " + str(def, "bucket_text", "") + " " + str(def, "suffix_fulfilment_text", "")).trim(),
                "short_fulfilment_text", def.get("short_bucket_text"), "delivery_in_minutes", def.get("delivery_time_in_minutes"), "timeslot_format", format,
                "quantity", ok ? qty : Math.min(qty, stock(fc, dv)), "is_clubbing_supported", bool(def, "is_clubbbing_supported"),
                "is_delivery_scheduling_enabled", sched, "uuid", UUID.randomUUID().toString());
        if (!ok) o.add("similar_items", obj("items", similar(dv, fc), "text", "Similar medicines you can order now"));
        return o;
    }

    /** Medicines listed as similar to dv, or sharing a tag with it, that centre fc can deliver now. */
    JsonArray similar(long dv, int fc) {
        JsonObject m = med(dv);
        Set<Long> ids = new LinkedHashSet<>();
        if (m.has("similar")) for (JsonElement e : m.getAsJsonArray("similar")) ids.add(e.getAsLong());
        for (JsonObject o : meds.values())
            for (JsonElement t : o.getAsJsonArray("tags")) if (m.getAsJsonArray("tags").contains(t)) ids.add(o.get("id").getAsLong());
        ids.remove(dv);
        JsonArray out = new JsonArray();
        for (long id : ids) if (stock(fc, id) > 0 && !bool(med(id), "discontinued") && out.size() < 5) out.add(medJson(id));
        return out;
    }

    // ---------------------------------------------------------------- carts and orders

    Order cart(User u) {
        Order o = carts.get(u.id);
        if (o == null) {
            o = new Order();
            o.id = String.valueOf(nextId());
            o.displayId = "MOM" + o.id;
            o.user = u;
            o.entryTs = now();
            Address a = activeAddress(u);
            o.deliveryId = a == null ? null : a.id;
            carts.put(u.id, o);
            orders.put(o.id, o);
        }
        return o;
    }

    Order order(User u, String id) {
        Order o = orders.get(id);
        if (o == null) for (Order x : orders.values()) if (x.displayId.equals(id)) o = x;
        if (o == null || o.user != u) throw new ApiError(404, "No order " + id + " for this account");
        return o;
    }

    Order pending(User u, String id) {
        Order o = order(u, id);
        if (o.status != CART) throw new ApiError(400, "Order " + id + " is already placed");
        return o;
    }

    Address deliveryOf(Order o) {
        Address a = o.deliveryId == null ? null : addr(o.user, o.deliveryId);
        return a != null ? a : activeAddress(o.user);
    }

    int fcOf(Order o) {
        if (o.status != CART) return o.fc;
        Address a = deliveryOf(o);
        return a == null ? centres.get(0).get("id").getAsInt() : fcAt(a.lat, a.lng);
    }

    Item item(Order o, long id) {
        for (Item it : o.items) if (it.id == id) return it;
        return null;
    }

    /** Adds packets of dv to the cart, or sets the count when dv is already there. 0 packets removes it. */
    Item putItem(Order o, long dv, int packingId, int packets) {
        JsonObject m = med(dv);
        if (packets > intOf(settings, "max_packets_per_item", 20)) throw new ApiError(400, "You can order at most " + intOf(settings, "max_packets_per_item", 20) + " of " + str(m, "name", ""));
        Item it = null;
        for (Item x : o.items) if (x.dv == dv) it = x;
        if (packets <= 0) {
            if (it != null) o.items.remove(it);
            return null;
        }
        if (it == null) {
            it = new Item();
            it.id = nextId();
            it.dv = dv;
            o.items.add(it);
        }
        it.packingId = packing(m, packingId).get("id").getAsInt();
        setPackets(it, packets);
        return it;
    }

    void setPackets(Item it, int packets) {
        it.packets = packets;
        it.qty = packets * packing(med(it.dv), it.packingId).get("loose_quantity").getAsInt();
    }

    JsonObject itemJson(Order o, Item it) {
        JsonObject m = medJson(it.dv), p = packing(med(it.dv), it.packingId);
        m.addProperty("normalized_quantity", it.packets);
        m.addProperty("quantity", it.qty);
        m.addProperty("quantity_type_selected", str(p, "label", ""));
        m.addProperty("added_via_search", it.viaSearch);
        m.addProperty("reorder_item", it.reorder);
        m.addProperty("orderID", o.id);
        m.addProperty("itemID", it.id);
        return obj("id", it.id, "quantity", it.qty, "normalized_quantity", it.packets, "drug_variation_id", String.valueOf(it.dv), "order_id", o.id,
                "medicine", m, "packet_type_display_info", obj("show_quantity_type", "normalized_quantity", "show_quantity_type_index", packingIndex(med(it.dv), it.packingId)),
                "quantity_type_selected", str(p, "label", ""), "normalized_discounted_pricenormalized_discounted_price", round2(it.qty * price(med(it.dv))),
                "invoice_id", o.status == DELIVERED ? "INV" + o.id : null, "uuid", it.uuid, "cancel_reason", it.cancelReason);
    }

    /** Prescription-only items of the order that no attached prescription covers and no doctor consultation was asked for. */
    List<Item> uncoveredRx(Order o) {
        List<Item> out = new ArrayList<>();
        boolean all = o.rxConfirmed;
        for (Rx r : o.rx) all |= r.allItems;
        for (Item it : o.items) {
            if (!bool(med(it.dv), "rx") || all || o.consult.contains(it.id)) continue;
            boolean covered = false;
            for (Rx r : o.rx) covered |= r.itemIds.contains(it.id) || r.itemIds.contains(it.dv);
            if (!covered) out.add(it);
        }
        return out;
    }

    JsonObject promo(String code) {
        for (JsonObject p : promos) if (str(p, "code", "").equalsIgnoreCase(code)) return p;
        return null;
    }

    int delivered(User u) {
        int n = 0;
        for (Order o : orders.values()) if (o.user == u && o.status == DELIVERED) n++;
        return n;
    }

    /** Why promo p can't be used on a subtotal of sub, or null when it can. */
    String promoProblem(JsonObject p, double sub, User u) {
        if (delivered(u) < intOf(p, "unlock_after_orders", 0)) return "Offer " + str(p, "code", "") + " is locked. " + str(p, "unlocked_text", "");
        if (sub < dbl(p, "min_order", 0)) return "Add items worth ₹" + fmt(dbl(p, "min_order", 0) - sub) + " more to use " + str(p, "code", "");
        return null;
    }

    static double promoDiscount(JsonObject p, double sub) {
        if (p.has("percent")) return round2(Math.min(sub * dbl(p, "percent", 0) / 100, dbl(p, "max_discount", Double.MAX_VALUE)));
        return round2(Math.min(dbl(p, "flat", 0), sub));
    }

    JsonObject charges(Order o) {
        double mrp = 0, sub = 0;
        for (Item it : o.items) {
            mrp += it.qty * dbl(med(it.dv), "mrp", 0);
            sub += it.qty * price(med(it.dv));
        }
        mrp = round2(mrp);
        sub = round2(sub);
        JsonObject d = settings.getAsJsonObject("delivery");
        double fee = o.items.isEmpty() || sub >= dbl(d, "free_above", 0) ? 0 : dbl(d, "fee", 0);
        JsonObject p = o.promo == null ? null : promo(o.promo);
        String problem = p == null ? null : promoProblem(p, sub, o.user);
        double coupon = p == null || problem != null ? 0 : promoDiscount(p, sub);
        double wallet = round2(Math.min(o.status == CART ? o.user.wallet : o.walletUsed, Math.max(0, sub - coupon + fee)));
        double payable = round2(sub - coupon + fee - wallet), itemDisc = round2(mrp - sub);
        JsonArray info = new JsonArray(), extra = new JsonArray();
        if (p != null) info.add(problem != null ? problem : "Coupon " + str(p, "code", "") + " applied: you save ₹" + fmt(coupon));
        if (!o.items.isEmpty())
            extra.add(obj("extra_charge_type_id", 1, "position", 1, "amount", fee, "desc", "Delivery charges",
                    "extras", obj("messages", arr(List.of("Free delivery on orders above ₹" + fmt(dbl(d, "free_above", 0)))))));
        return obj("total_mrp", mrp, "total_amount", sub, "delivery_charges", fee, "extra_charges", extra, "discount_percentage", mrp > 0 ? round2(itemDisc * 100 / mrp) : 0.0,
                "total_discount", round2(itemDisc + coupon), "coupon_discount", coupon, "promo_code", o.promo, "coupon_extra_info", info, "wallet_credits", wallet,
                "tax_percentage", dbl(settings, "tax_percentage", 12), "total_payable_amount", payable, "return_amount", 0.0, "total_payable_amount_after_returns", payable);
    }

    String priceStatus(Order o) {
        if ("SUCCESS".equals(o.payStatus)) return "paid";
        return o.status == CART || o.status == PLACED || o.status == CANCELLED ? "price_not_confirmed" : "payment_enabled";
    }

    JsonObject orderJson(Order o) {
        int fc = fcOf(o);
        String areaType = areaType(deliveryOf(o));
        JsonArray items = new JsonArray(), avail = new JsonArray(), oos = new JsonArray(), partial = new JsonArray();
        Map<String, JsonArray> byBucket = new LinkedHashMap<>();
        Map<String, String> slotOf = new HashMap<>();
        for (String k : new String[]{"orderable_delivery_buckets", "unorderable_delivery_buckets"})
            for (JsonElement e : buckets().getAsJsonArray(k)) byBucket.put(str(e.getAsJsonObject(), "bucket_name", ""), new JsonArray());
        for (Item it : o.items) {
            JsonObject j = itemJson(o, it);
            String b = o.status == CART ? bucketFor(it.dv, fc, it.qty, areaType) : it.bucket;
            j.addProperty("delivery_bucket_type", b);
            items.add(j);
            (orderable(b) ? avail : oos).add(j);
            if (o.status == CART && stock(fc, it.dv) > 0 && stock(fc, it.dv) < it.qty) partial.add(j);
            byBucket.get(b).add(j);
            if (it.slotLabel != null) slotOf.put(b, it.slotLabel);
        }
        JsonArray buckets = new JsonArray();
        byBucket.forEach((b, list) -> {
            if (list.size() > 0) buckets.add(obj("bucket_name", b, "bucket_text", bucketDef(b).get("bucket_text"), "starting_timeslot", slotOf.get(b), "items", list));
        });
        JsonArray rx = new JsonArray(), cancelled = new JsonArray();
        for (Rx r : o.rx) rx.add(obj("id", String.valueOf(r.id), "image_url", r.url, "markers", r.markers, "all_items", r.allItems, "call_back_user", r.callBack));
        for (Item it : o.cancelled) cancelled.add(itemJson(o, it));
        JsonObject ch = charges(o);
        List<Item> needRx = uncoveredRx(o);
        JsonObject c = centre(fc);
        String eta = o.expectedTs == 0 ? null : Instant.ofEpochSecond(o.expectedTs).atZone(ZONE).format(TIME);
        String etaDesc = o.status == DELIVERED ? "Delivered on" : o.status == CANCELLED ? "Cancelled" : "Arriving by";
        String etaText = o.status == DELIVERED ? Instant.ofEpochSecond(o.completedTs).atZone(ZONE).format(DAY) : o.status == CANCELLED ? "" : eta;
        JsonObject pm = paymentOption(o.payMethod);
        boolean payable = o.status >= CONFIRMED && o.status <= DELIVERED && !"SUCCESS".equals(o.payStatus) && !"cash".equals(str(pm, "type", ""));
        JsonObject j = obj("id", o.id, "display_id", o.displayId, "status_id", o.status, "pipeline_position", o.status == CANCELLED ? 0 : o.status,
                "status_text", o.status == CANCELLED ? "Cancelled" : STAGES[o.status], "price_status", priceStatus(o), "payment_status", o.payStatus,
                "items", items, "available_items", avail, "out_of_stock_items", oos, "partial_items", partial, "cancelled_items", cancelled,
                "extended_notes", o.notes, "prescriptions", rx, "buckets", buckets,
                "delivery_location", addrJson(o.user, deliveryOf(o)), "billing_location", o.billingId == null ? null : addrJson(o.user, addr(o.user, o.billingId)),
                "amount_details", ch, "total_amount", fmt(dbl(ch, "total_payable_amount", 0)), "total_mrp", fmt(dbl(ch, "total_mrp", 0)),
                "total_discount", fmt(dbl(ch, "total_discount", 0)), "total_payable_amount", fmt(dbl(ch, "total_payable_amount", 0)),
                "tax_percentage", fmt(dbl(ch, "tax_percentage", 0)), "wallet_credits", fmt(dbl(ch, "wallet_credits", 0)), "discount_percentage", fmt(dbl(ch, "discount_percentage", 0)),
                "promo_code", o.promo, "note", o.cancelReason, "notice", needRx.isEmpty() ? null : "Prescription needed for " + needRx.size() + " item(s)",
                "disclaimer", c == null ? null : "Medicines are dispensed by " + str(c, "retailer_name", "") + ", " + str(c, "address", ""),
                "receipt_url", arr(o.status == DELIVERED ? List.of(base + "receipts/" + o.displayId + ".html") : List.of()),
                "invoices", o.status == DELIVERED ? arr(List.of(obj("billing_location_id", o.billingId != null ? o.billingId : o.deliveryId))) : new JsonArray(),
                "online_payment_url", payable ? obj("type", "web", "url", base + "pay/" + o.displayId) : null,
                "checkout_timestamp", o.checkoutTs == 0 ? null : String.valueOf(o.checkoutTs), "entry_timestamp", o.entryTs,
                "expected_delivery_timestamp", o.expectedTs, "completed_timestamp", o.completedTs, "is_order_scheduled", o.scheduled,
                "is_price_confirmed", o.status >= CONFIRMED && o.status != CANCELLED, "juspay_payment_enabled", false,
                "preferred_payment_mode", obj("id", Integer.parseInt(o.payMethod), "label", str(pm, "label", "")),
                "eta_info", obj("eta_description", etaDesc, "formatted_eta", etaText), "extra_info", obj("eta_description", etaDesc, "formatted_eta", etaText,
                        "description", o.status == CANCELLED ? "Cancelled: " + o.cancelReason : o.status == CART ? null : STAGES[o.status]),
                "timing", o.timing, "call_back_user", false);
        JsonArray pays = new JsonArray();
        for (JsonObject t : txns.values()) if (str(t, "order_id", "").equals(o.id)) pays.add(t);
        j.add("payments", pays);
        if (o.status != CART) j.add("timeline", timeline(o));
        return j;
    }

    JsonObject timeline(Order o) {
        JsonArray t = new JsonArray();
        for (int s = PLACED; s <= DELIVERED; s++) {
            String sub = o.status == CANCELLED ? (s == PLACED ? "completed" : "cancelled") : s < o.status ? "completed" : s == o.status ? "active" : "pending";
            JsonArray actions = new JsonArray();
            if (s == o.status && s < DISPATCHED) actions.add(obj("type", "cancel", "label", "Cancel order", "value", o.id));
            if (s == o.status && "payment_enabled".equals(priceStatus(o))) actions.add(obj("type", "pay", "label", "Pay now", "value", base + "pay/" + o.displayId));
            t.add(obj("status", STAGES[s], "subState", sub, "description", s == PLACED ? "Placed on " + Instant.ofEpochSecond(o.checkoutTs).atZone(ZONE).format(DAY) : STAGES[s],
                    "details", obj("actions", actions)));
        }
        if (o.status == CANCELLED) t.add(obj("status", "Cancelled", "subState", "active", "description", o.cancelReason, "details", obj("actions", new JsonArray())));
        String eta = o.status == DELIVERED || o.status == CANCELLED ? "" : "Arriving by " + Instant.ofEpochSecond(o.expectedTs).atZone(ZONE).format(TIME);
        return obj("orderTimelineItems", t, "eta", eta);
    }

    /** Moves a placed order one stage on; reaching Delivered settles cash payments and opens a rating. */
    void advance(Order o) {
        if (o.status < PLACED || o.status >= DELIVERED) return;
        o.status++;
        if (o.status == DELIVERED) {
            o.completedTs = now();
            if ("cash".equals(str(paymentOption(o.payMethod), "type", ""))) o.payStatus = "SUCCESS";
        }
    }

    JsonObject paymentOption(String id) {
        for (JsonElement g : settings.getAsJsonArray("payment_options"))
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("options")) if (str(e.getAsJsonObject(), "id", "").equals(id)) return e.getAsJsonObject();
        return null;
    }

    String dayOf(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZONE).format(DAY);
    }
}
