// Replacement-server routes for shopping: search, page layouts, availability and time slots, recommendations, the cart (the one pending order), charges, promo codes, placing.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Shop {
    private Shop() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("GET", "medicines/search/{}", OPEN, r -> search(st, r));
        s.on("GET", "app_layout_service/page_listings/page/{}", RAW, r -> page(st, r, "name"));
        s.on("GET", "app_layout_service/pages/{}/details", RAW, r -> page(st, r, "id"));
        s.on("GET", "app_layout_service/components/{}/details", RAW, r -> {
            JsonObject c = objOf(st.layout.getAsJsonObject("components"), r.p[0]);
            if (c == null) throw new ApiError(404, "No component " + r.p[0]);
            return expand(st, c, fc(st, r));
        });
        s.on("GET", "banner/{}", OPEN, r -> ok(obj("body", banners(st, (int) Double.parseDouble(r.p[0])))));
        s.on("GET", "medicines/v3/availability", OPEN, r -> {
            int fc = r.ql("fc_id", 0) != 0 && st.centre((int) r.ql("fc_id", 0)) != null ? (int) r.ql("fc_id", 0) : fc(st, r);
            return ok(st.availability(r.ql("dv_id", 0), fc, (int) Math.max(1, r.ql("quantity", 1)), areaType(st, r, fc, r.ql("location_id", 0))));
        });
        s.on("POST", "medicines/v3/bulk_availability", OPEN, r -> {
            JsonObject b = r.json();
            int fc = st.centre(intOf(b, "fc_id", 0)) != null ? intOf(b, "fc_id", 0) : fc(st, r);
            String type = areaType(st, r, fc, lng(b, "location_id", 0));
            JsonArray out = new JsonArray();
            for (JsonElement e : arrOf(b, "dv_ids"))
                out.add(st.availability(lng(e.getAsJsonObject(), "dv_id", 0), fc, Math.max(1, intOf(e.getAsJsonObject(), "quantity", 1)), type));
            return ok(obj("availability_info", out));
        });
        s.on("GET", "time-slot-service/slot_availability/details", RAW, r -> {
            int fc = (int) r.ql("vehicle_id", 0);
            if (st.centre(fc) == null) throw new ApiError(404, "No centre " + fc);
            String date = r.q("date", null);
            JsonArray out = new JsonArray();
            int days = intOf(objOf(st.props, "checkout_properties"), "timeslot_no_of_days", 2);
            for (int d = 0; d < (date == null ? days : 1); d++)
                for (JsonObject slot : slots(st, fc, date == null ? LocalDate.now(Store.ZONE).plusDays(d)
                        : LocalDate.of(Integer.parseInt(r.q("year", "0")), Integer.parseInt(r.q("month", "0")), Integer.parseInt(date)))) out.add(slot);
            return obj("slot_details", out);
        });
        s.on("GET", "recommendations/{}", AUTH, r -> recommendations(st, r));
        s.on("GET", "user/order_items/v2", AUTH, r -> previouslyOrdered(st, r.user));
        s.on("POST", "orders/notify_user", AUTH, r -> {
            long dv = lng(r.json(), "drug_variation_id", 0);
            JsonObject m = st.med(dv);
            r.user.notifyMe.add(dv);
            return ok("We'll let you know when " + str(m, "name", "") + " is back in stock", obj());
        });
        for (String path : new String[]{"user/orders/pending", "user/v2/orders/pending", "user/orders/v2/pending"})
            s.on("GET", path, AUTH, r -> cartAnswer(st, st.cart(r.user), "OK"));
        s.on("POST", "user/orders/pending", AUTH, r -> changeCart(st, r));
        s.on("POST", "user/v2/orders/pending", AUTH, r -> changeCart(st, r));
        s.on("DELETE", "user/orders/{}/items/{}", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            if (o.status != Store.CART) throw new ApiError(400, "Items of a placed order can't be removed; cancel them instead");
            Store.Item it = st.item(o, Long.parseLong(r.p[1]));
            if (it == null) throw new ApiError(404, "No item " + r.p[1] + " in your cart");
            o.items.remove(it);
            return ok(str(st.med(it.dv), "name", "") + " removed from your cart", obj());
        });
        s.on("POST", "user/orders/{}/reorder", AUTH, r -> {
            Store.Order src = st.order(r.user, r.p[0]), cart = st.cart(r.user);
            if (src.status == Store.CART) throw new ApiError(400, "This order is your cart");
            for (Store.Item it : src.items) {
                Store.Item had = null;
                for (Store.Item x : cart.items) if (x.dv == it.dv) had = x;
                Store.Item n = st.putItem(cart, it.dv, it.packingId, it.packets + (had == null ? 0 : had.packets));
                n.reorder = true;
            }
            return cartAnswer(st, cart, "Items of order " + src.displayId + " added to your cart");
        });
        s.on("GET", "orders/{}/charges", AUTH, r -> ok(obj("data", st.charges(st.order(r.user, r.p[0])))));
        s.on("GET", "promo_codes", AUTH, r -> promoList(st, r));
        s.on("POST", "user/promo_codes/{}", AUTH, r -> applyPromo(st, r));
        s.on("DELETE", "user/promo_codes/{}", AUTH, r -> {
            Store.Order o = promoOrder(st, r);
            if (o.promo == null || !o.promo.equalsIgnoreCase(r.p[0])) throw new ApiError(400, "Promo code " + r.p[0] + " is not applied");
            o.promo = null;
            return ok("Promo code removed", obj());
        });
        s.on("GET", "fc/retailer/{}", AUTH, r -> {
            for (JsonObject c : st.centres)
                if (c.getAsJsonArray("pincodes").contains(new com.google.gson.JsonPrimitive(r.p[0])))
                    return ok(obj("retailer_name", c.get("retailer_name"), "address", c.get("address"),
                            "data", obj("cartDisclaimer", "Medicines are sold and dispensed by " + str(c, "retailer_name", "") + ", " + str(c, "address", ""))));
            throw new ApiError(404, "No pharmacy serves pincode " + r.p[0]);
        });
        s.on("POST", "user/v2/orders/{}/quick_checkout", AUTH, r -> place(st, r, false));
        s.on("POST", "user/orders/{}/schedule", AUTH, r -> place(st, r, true));
    }

    static Store.User optUser(Store st, Req r) {
        if (r.user != null) return r.user;
        String t = r.token();
        return t == null ? null : st.tokens.get(t);
    }

    /** The centre serving this request: its fc_id, else the caller's active address, else the first centre. */
    static int fc(Store st, Req r) {
        int q = (int) r.ql("fc_id", 0);
        if (st.centre(q) != null) return q;
        Store.User u = optUser(st, r);
        Store.Address a = u == null ? null : st.activeAddress(u);
        return a != null ? st.fcAt(a.lat, a.lng) : st.centres.get(0).get("id").getAsInt();
    }

    static String areaType(Store st, Req r, int fc, long locationId) {
        Store.User u = optUser(st, r);
        Store.Address a = u == null || locationId == 0 ? null : st.addr(u, locationId);
        if (a != null) return st.areaType(a);
        for (JsonObject area : st.areas) if (area.get("fc_id").getAsInt() == fc) return str(area, "delivery_type", "express");
        return "express";
    }

    static JsonObject search(Store st, Req r) {
        String q = r.p[0].trim().toLowerCase(Locale.ROOT);
        int fc = fc(st, r);
        List<JsonObject> hits = new ArrayList<>();
        if (q.length() >= 2)
            for (JsonObject m : st.meds.values()) {
                String hay = (str(m, "name", "") + " " + str(m, "manufacturer", "") + " " + m.get("tags")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : q.split("\\s+")) all &= hay.contains(w);
                if (all) hits.add(m);
            }
        hits.sort(Comparator.<JsonObject, Boolean>comparing(m -> !str(m, "name", "").toLowerCase(Locale.ROOT).startsWith(q))
                .thenComparing(m -> st.stock(fc, m.get("id").getAsLong()) <= 0).thenComparing(m -> str(m, "name", "")));
        JsonArray out = new JsonArray();
        for (JsonObject m : hits.subList(0, Math.min(20, hits.size()))) out.add(st.medJson(m.get("id").getAsLong()));
        return ok(out.size() + " results for " + r.p[0], obj("medicines", out));
    }

    static JsonObject page(Store st, Req r, String key) {
        int fc = fc(st, r);
        for (JsonElement e : st.layout.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, key, "").equalsIgnoreCase(r.p[0])) continue;
            JsonArray comps = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("component_ids")) {
                JsonObject c = objOf(st.layout.getAsJsonObject("components"), id.getAsString());
                if ("DYNAMIC".equals(str(c, "fetch_type", ""))) {
                    JsonObject stub = c.deepCopy();
                    stub.remove("sub_components");
                    comps.add(stub);
                } else comps.add(expand(st, c, fc));
            }
            return obj("page", obj("name", p.get("title"), "id", p.get("id"), "components", comps));
        }
        throw new ApiError(404, "No page " + r.p[0]);
    }

    /** Copies a layout component, putting full medicines where the seed names medicine_id and dropping SKU rows no centre can deliver. */
    static JsonObject expand(Store st, JsonObject c, int fc) {
        JsonObject out = c.deepCopy();
        JsonObject a = objOf(out, "attributes");
        if (a != null && a.has("medicine_id")) a.add("medicine", st.medJson(a.remove("medicine_id").getAsLong()));
        if (out.has("sub_components")) {
            JsonArray subs = new JsonArray();
            for (JsonElement e : out.getAsJsonArray("sub_components")) {
                JsonObject sub = expand(st, e.getAsJsonObject(), fc);
                JsonObject m = objOf(objOf(sub, "attributes"), "medicine");
                if (m == null || !"sku_listing".equals(str(out, "component_type", "")) || st.orderable(st.bucketFor(m.get("id").getAsLong(), fc, 1, null))) subs.add(sub);
            }
            out.add("sub_components", subs);
        }
        return out;
    }

    static JsonArray banners(Store st, int fc) {
        JsonObject c = st.centre(fc);
        JsonArray out = new JsonArray();
        if (c == null) return out;
        ZonedDateTime now = ZonedDateTime.now(Store.ZONE);
        int open = intOf(c, "open_hour", 0), close = intOf(c, "close_hour", 24);
        if (now.getHour() >= open && now.getHour() < close) return out;
        ZonedDateTime opens = now.toLocalDate().atTime(open, 0).atZone(Store.ZONE);
        if (!opens.isAfter(now)) opens = opens.plusDays(1);
        out.add(obj("message", str(c, "name", "") + " is closed now. Orders placed now are delivered after " + opens.format(Store.TIME),
                "icon", st.base + "images/store_closed.png", "foreground_color", "#FFFFFF", "background_color", "#E65100",
                "expiry_timestamp", opens.toEpochSecond(), "fc_id", fc, "priority", 1, "should_prefix_icon", true));
        return out;
    }

    static List<JsonObject> slots(Store st, int fc, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray defs = st.geo.getAsJsonArray("slots");
        long now = Store.now();
        for (int i = 0; i < defs.size(); i++) {
            JsonObject d = defs.get(i).getAsJsonObject();
            int id = fc * 100000 + (int) (day.toEpochDay() % 1000) * 10 + i;
            long start = day.atTime(intOf(d, "start", 9), 0).atZone(Store.ZONE).toEpochSecond(), end = day.atTime(intOf(d, "end", 12), 0).atZone(Store.ZONE).toEpochSecond();
            boolean free = start > now + 3600 && st.slotBookings.getOrDefault(id, 0) < intOf(st.geo, "slot_capacity", 5);
            out.add(obj("id", id, "slot_start_time", start, "slot_end_time", end, "slot_available", free, "slot_fc_id", fc, "date", day.toString(),
                    "slot_label", day.format(java.time.format.DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)) + ", " + str(d, "label", "")));
        }
        return out;
    }

    static JsonObject slot(Store st, int id) {
        int fc = id / 100000, dayMod = (id % 100000) / 10;
        for (int d = 0; d < 8; d++) {
            LocalDate day = LocalDate.now(Store.ZONE).plusDays(d);
            if (day.toEpochDay() % 1000 == dayMod)
                for (JsonObject s : slots(st, fc, day)) if (s.get("id").getAsInt() == id) return s;
        }
        return null;
    }

    static JsonObject recommendations(Store st, Req r) {
        Store.Order o = st.order(r.user, r.p[0]);
        int fc = st.fcOf(o);
        Set<Long> inCart = new LinkedHashSet<>(), seen = new LinkedHashSet<>();
        for (Store.Item it : o.items) inCart.add(it.dv);
        for (String id : r.q("dv_ids", "").split(",")) if (id.trim().matches("\\d+")) inCart.add(Long.parseLong(id.trim()));
        JsonArray out = new JsonArray();
        for (long dv : inCart) {
            if (!st.meds.containsKey(dv)) continue;
            for (JsonElement e : st.similar(dv, fc)) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                if (!inCart.contains(id) && seen.add(id) && out.size() < 6) out.add(e);
            }
        }
        return ok(obj("suggestions", out));
    }

    static JsonObject previouslyOrdered(Store st, Store.User u) {
        JsonArray out = new JsonArray();
        Set<Long> seen = new LinkedHashSet<>();
        List<Store.Order> list = new ArrayList<>(st.orders.values());
        java.util.Collections.reverse(list);
        for (Store.Order o : list)
            if (o.user == u && o.status == Store.DELIVERED) for (Store.Item it : o.items) if (seen.add(it.dv)) out.add(st.itemJson(o, it));
        return ok(obj("items", out));
    }

    static JsonObject cartAnswer(Store st, Store.Order o, String message) {
        JsonObject j = st.orderJson(o);
        return ok(message, obj("order", j, "orders", j));
    }

    static int packets(Store st, long dv, int packingId, int loose) {
        int per = st.packing(st.med(dv), packingId).get("loose_quantity").getAsInt();
        return (loose + per - 1) / per;
    }

    /** Both pending-order POST routes: the body's most specific key decides what changes (multipart = a prescription). */
    static JsonObject changeCart(Store st, Req r) {
        Store.Order o = st.cart(r.user);
        if (r.multipart()) {
            Store.Rx rx = Orders.storeRx(st, r.user, r.parts());
            o.rx.add(rx);
            return cartAnswer(st, o, "Prescription added to your cart");
        }
        JsonObject b = r.json(), ord = objOf(b, "orders") != null ? objOf(b, "orders") : objOf(b, "order");
        if (ord == null) throw new ApiError(400, "orders is required");
        JsonArray meds = arrOf(ord, "medicines"), items = arrOf(ord, "items");
        String msg;
        if (meds.size() > 0) {
            msg = "Added to cart";
            for (JsonElement e : meds) {
                JsonObject m = e.getAsJsonObject();
                long dv = lng(m, "id", 0);
                JsonObject med = st.med(dv);
                if (bool(med, "discontinued")) throw new ApiError(400, str(med, "name", "") + " is discontinued");
                int packing = intOf(m, "dv_packing_level_id", 0), n = intOf(m, "normalized_quantity", 0);
                if (n <= 0 && intOf(m, "loose_quantity", 0) > 0) n = packets(st, dv, packing, intOf(m, "loose_quantity", 0));
                Store.Item it = st.putItem(o, dv, packing, Math.max(n, 1));
                it.uuid = str(m, "uuid", it.uuid);
                it.source = str(m, "source", "user");
                it.viaSearch = bool(m, "added_via_search");
                it.reorder = bool(m, "reorder_item");
                msg = str(med, "name", "") + " added to your cart";
            }
        } else if (items.size() > 0) {
            msg = "Cart updated";
            for (JsonElement e : items) {
                JsonObject i = e.getAsJsonObject();
                Store.Item it = st.item(o, lng(i, "id", 0));
                if (it == null) throw new ApiError(404, "No item " + str(i, "id", "") + " in your cart");
                int n;
                if (i.has("loose_quantity") || i.has("dv_packing_level_id")) {
                    if (intOf(i, "dv_packing_level_id", 0) != 0) it.packingId = st.packing(st.med(it.dv), intOf(i, "dv_packing_level_id", 0)).get("id").getAsInt();
                    n = intOf(i, "normalized_quantity", 0);
                    if (n <= 0 && intOf(i, "loose_quantity", 0) > 0) n = packets(st, it.dv, it.packingId, intOf(i, "loose_quantity", 0));
                } else {
                    int q = intOf(i, "quantity", 0);
                    n = "quantity".equals(str(i, "quantity_type_selected", "")) ? packets(st, it.dv, it.packingId, q) : q;
                }
                if (n <= 0) o.items.remove(it);
                else {
                    st.putItem(o, it.dv, it.packingId, n);
                    if (i.has("uuid")) it.uuid = str(i, "uuid", null);
                }
            }
        } else if (ord.has("delivery_location_id") || ord.has("billing_location_id")) {
            msg = "Address updated";
            if (ord.has("delivery_location_id") && str(ord, "delivery_location_id", null) != null) {
                Store.Address a = st.addr(r.user, lng(ord, "delivery_location_id", 0));
                if (a == null) throw new ApiError(404, "No saved address " + str(ord, "delivery_location_id", ""));
                if (st.areaFor(a.lat, a.lng) == null) throw new ApiError(400, "Sorry, we don't deliver to " + a.label + " yet");
                o.deliveryId = a.id;
            }
            if (ord.has("billing_location_id")) {
                String id = str(ord, "billing_location_id", null);
                if (id == null || id.isBlank()) o.billingId = null;
                else {
                    Store.Address a = st.addr(r.user, Long.parseLong(id));
                    if (a == null) throw new ApiError(404, "No saved address " + id);
                    o.billingId = a.id;
                }
            }
        } else if (ord.has("previous_prescriptions")) {
            msg = "Prescription added to your cart";
            for (JsonElement e : arrOf(ord, "previous_prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                Store.Rx src = null;
                for (Store.Rx x : r.user.prescriptions) if (x.id == intOf(p, "prescription_id", -1)) src = x;
                if (src == null) throw new ApiError(404, "No prescription " + str(p, "prescription_id", ""));
                Store.Rx rx = Orders.copyRx(src, p);
                o.rx.removeIf(x -> x.id == rx.id);
                o.rx.add(rx);
            }
        } else if (ord.has("extended_notes")) {
            msg = "Notes updated";
            JsonArray notes = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : arrOf(ord, "extended_notes")) {
                String text = str(e.getAsJsonObject(), "item_text", "").trim();
                if (!text.isEmpty() && seen.add(text.toLowerCase(Locale.ROOT)))
                    notes.add(obj("item_text", text, "quantity_text", str(e.getAsJsonObject(), "quantity_text", "1").trim()));
            }
            if (notes.size() > 20) throw new ApiError(400, "At most 20 notes per order");
            o.notes = notes;
        } else throw new ApiError(400, "Nothing to change in the cart");
        return cartAnswer(st, o, msg);
    }

    static Store.Order promoOrder(Store st, Req r) {
        String id = str(r.json(), "order_id", null);
        return id == null || id.isBlank() ? st.cart(r.user) : st.pending(r.user, id);
    }

    static JsonObject promoList(Store st, Req r) {
        String id = r.q("order_id", null);
        Store.Order o = id == null ? st.cart(r.user) : st.order(r.user, id);
        double sub = dbl(st.charges(o), "total_amount", 0);
        JsonArray out = new JsonArray();
        for (JsonObject p : st.promos) {
            String problem = st.promoProblem(p, sub, r.user);
            boolean locked = st.delivered(r.user) < intOf(p, "unlock_after_orders", 0);
            out.add(obj("code", p.get("code"), "title", p.get("title"), "description", p.get("description"), "icon", p.get("icon"),
                    "offer_category", p.get("offer_category"), "sub_category_text", p.get("sub_category_text"), "redeemable_type", p.get("redeemable_type"),
                    "is_enabled", problem == null, "is_locked", locked, "unlocked_text", locked ? str(p, "unlocked_text", "") : problem,
                    "tc_link_text", "Terms and conditions", "terms_and_conditions", p.get("terms_and_conditions"), "applied", p.get("code").getAsString().equalsIgnoreCase(String.valueOf(o.promo))));
        }
        return ok(obj("promo_codes", out));
    }

    static JsonObject applyPromo(Store st, Req r) {
        Store.Order o = promoOrder(st, r);
        JsonObject p = st.promo(r.p[0]);
        // The app shows a refused code through the title and description of the answer.
        if (p == null) return promoRefused("Promo code " + r.p[0] + " is not valid");
        if (o.items.isEmpty()) return promoRefused("Add items to your cart to use a promo code");
        double sub = dbl(st.charges(o), "total_amount", 0);
        String problem = st.promoProblem(p, sub, r.user);
        if (problem != null) return promoRefused(problem);
        o.promo = str(p, "code", r.p[0]);
        double save = Store.promoDiscount(p, sub);
        return ok("Promo code applied", obj("title", "'" + o.promo + "' applied", "description", "You save ₹" + fmt(save) + " on this order",
                "coupon_extra_info", arr(List.of(str(p, "description", "")))));
    }

    static JsonObject promoRefused(String message) {
        JsonObject j = envelope(400, message);
        j.addProperty("title", "Coupon not applied");
        j.addProperty("description", message);
        j.add("coupon_extra_info", new JsonArray());
        return j;
    }

    /** Places the cart: checks address, prescriptions, stock and the app's bucket split, books slots, takes stock, and starts the order's stages. */
    static JsonObject place(Store st, Req r, boolean schedule) {
        Store.User u = r.user;
        Store.Order o = st.pending(u, r.p[0]);
        if (o.items.isEmpty() && o.notes.size() == 0 && o.rx.isEmpty()) throw new ApiError(400, "Your cart is empty");
        Store.Address a = st.deliveryOf(o);
        if (a == null) throw new ApiError(400, "Please add a delivery address");
        if (st.areaFor(a.lat, a.lng) == null) throw new ApiError(400, "Sorry, we don't deliver to " + a.label + " yet");
        List<Store.Item> needRx = st.uncoveredRx(o);
        if (!needRx.isEmpty()) throw new ApiError(400, "Please add a prescription for " + str(st.med(needRx.get(0).dv), "name", "") + (needRx.size() > 1 ? " and " + (needRx.size() - 1) + " more" : ""));
        JsonObject promo = o.promo == null ? null : st.promo(o.promo);
        String problem = promo == null ? null : st.promoProblem(promo, dbl(st.charges(o), "total_amount", 0), u);
        if (problem != null) throw new ApiError(400, problem);
        int fc = st.fcAt(a.lat, a.lng);
        String type = st.areaType(a);
        JsonObject b = r.json();
        Map<Long, JsonObject> asked = new HashMap<>();
        Map<Long, Integer> askedQty = new HashMap<>();
        for (JsonElement e : arrOf(b, "delivery_buckets"))
            for (JsonElement d : arrOf(e.getAsJsonObject(), "dv_id_quantity_map")) {
                asked.put(lng(d.getAsJsonObject(), "dv_id", 0), e.getAsJsonObject());
                askedQty.put(lng(d.getAsJsonObject(), "dv_id", 0), intOf(d.getAsJsonObject(), "quantity", 0));
            }
        Map<String, JsonObject> slotOfBucket = new LinkedHashMap<>();
        for (Store.Item it : o.items) {
            String name = str(st.med(it.dv), "name", "");
            String bucket = st.bucketFor(it.dv, fc, it.qty, type);
            if (!st.orderable(bucket)) throw new ApiError(400, name + " is not available right now. Remove it to place your order");
            JsonObject req = asked.get(it.dv);
            if (!asked.isEmpty() && (req == null || askedQty.get(it.dv) != it.qty)) throw new ApiError(400, "Your cart changed (" + name + "). Please review it and try again");
            String wanted = req == null ? bucket : str(req, "bucket_type", bucket);
            if (!bucket.equals(wanted) && !st.clubs(bucket, wanted)) throw new ApiError(400, "Delivery for " + name + " changed. Please review your cart");
            it.bucket = bucket = wanted;
            if (bool(st.bucketDef(bucket), "is_delivery_scheduling_enabled") && !slotOfBucket.containsKey(bucket)) {
                JsonObject slot = null;
                if (req != null && str(req, "bucket_slot_id", null) != null) {
                    slot = slot(st, intOf(req, "bucket_slot_id", 0));
                    if (slot == null || slot.get("slot_fc_id").getAsInt() != fc || !bool(slot, "slot_available")) throw new ApiError(400, "That delivery slot is no longer available. Please pick another");
                } else
                    for (int d = 0; d < 3 && slot == null; d++)
                        for (JsonObject s : slots(st, fc, LocalDate.now(Store.ZONE).plusDays(d))) if (slot == null && bool(s, "slot_available")) slot = s;
                if (slot == null) throw new ApiError(400, "No delivery slots are free in the next days");
                slotOfBucket.put(bucket, slot);
            }
        }
        long now = Store.now(), expected = now;
        for (Store.Item it : o.items) {
            JsonObject slot = slotOfBucket.get(it.bucket);
            if (slot != null) it.slotLabel = str(slot, "slot_label", null);
            expected = Math.max(expected, slot != null ? lng(slot, "slot_start_time", now) : now + 60L * intOf(st.bucketDef(it.bucket), "delivery_time_in_minutes", 120));
            int from = st.stock(fc, it.dv) >= it.qty ? fc : -1;
            for (JsonObject c : st.centres) if (from < 0 && st.stock(c.get("id").getAsInt(), it.dv) >= it.qty) from = c.get("id").getAsInt();
            st.addStock(from, it.dv, -it.qty);
        }
        if (o.items.isEmpty()) expected = now + 60L * intOf(st.bucketDef("express"), "delivery_time_in_minutes", 120);
        for (JsonObject slot : slotOfBucket.values()) st.slotBookings.merge(slot.get("id").getAsInt(), 1, Integer::sum);
        JsonObject timing;
        if (schedule) {
            int h = intOf(b, "hour", -1), m = intOf(b, "minute", -1);
            if (h < 0 || h > 23 || m < 0 || m > 59) throw new ApiError(400, "Pick a valid time to schedule the order");
            ZonedDateTime at = LocalDate.now(Store.ZONE).atTime(LocalTime.of(h, m)).atZone(Store.ZONE);
            if (at.toEpochSecond() < now + 1800) at = at.plusDays(1);
            expected = Math.max(expected, at.toEpochSecond() + (expected - now));
            o.scheduled = true;
            timing = obj("schedule_hour", String.valueOf(h), "schedule_minute", String.format("%02d", m), "start_hour", String.valueOf(h), "end_hour", String.valueOf((h + 2) % 24),
                    "date", at.format(Store.DAY), "timestamp", at.toEpochSecond(), "message", "Your order is scheduled for " + at.format(Store.TIME) + ", " + at.format(Store.DAY));
        } else {
            ZonedDateTime eta = Instant.ofEpochSecond(expected).atZone(Store.ZONE);
            timing = obj("start_hour", String.valueOf(ZonedDateTime.now(Store.ZONE).getHour()), "end_hour", String.valueOf(eta.getHour()), "date", eta.format(Store.DAY),
                    "timestamp", expected, "message", "Your order will arrive by " + eta.format(Store.TIME) + ", " + eta.format(Store.DAY));
        }
        o.walletUsed = dbl(st.charges(o), "wallet_credits", 0);
        u.wallet = round2(u.wallet - o.walletUsed);
        o.status = Store.PLACED;
        o.fc = fc;
        o.deliveryId = a.id;
        o.checkoutTs = now;
        o.expectedTs = expected;
        o.timing = timing;
        if (u.payMethod != null && o.payMethod.equals("6")) o.payMethod = u.payMethod;
        st.carts.remove(u.id);
        return ok("Order " + o.displayId + " placed", obj("orders", st.orderJson(o), "timing", timing));
    }

    static JsonElement parse(String s) {
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
