// Replacement-server routes for placed orders: lists and tracking, cancelling, prescriptions, tickets and uploads, ratings, payments and the web payment page.
package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private Orders() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("GET", "user/orders/current", AUTH, r -> {
            List<Store.Order> list = mine(st, r.user, true);
            JsonArray out = new JsonArray();
            for (Store.Order o : list) out.add(st.orderJson(o));
            list.forEach(st::advance);
            return ok(obj("orders", out, "current_orders", out, "next", null, "processing_pipeline", pipeline()));
        });
        s.on("GET", "user/orders/v2/previous", AUTH, r -> {
            List<Store.Order> list = mine(st, r.user, false);
            int per = (int) Math.max(1, r.ql("per_page", 40)), page = (int) Math.max(1, r.ql("page", 1)), from = Math.min(list.size(), (page - 1) * per);
            JsonArray out = new JsonArray();
            for (Store.Order o : list.subList(from, Math.min(list.size(), from + per))) out.add(st.orderJson(o));
            return ok(obj("orders", out, "previous_orders", out, "next", from + per < list.size() ? String.valueOf(page + 1) : null, "processing_pipeline", pipeline()));
        });
        s.on("GET", "tracker/order/{}/details", AUTH | RAW, r -> {
            Store.Order o = placed(st, r.user, r.p[0]);
            JsonObject j = obj("order", st.orderJson(o), "timeline", st.timeline(o));
            st.advance(o);
            return j;
        });
        s.on("GET", "tracker/user/{}/notification", AUTH | RAW, r -> notification(st, r));
        s.on("POST", "user/orders/{}/cancel", AUTH, r -> {
            Store.Order o = placed(st, r.user, r.p[0]);
            String reason = str(r.json(), "reason", "").trim();
            if (reason.isEmpty()) throw new ApiError(400, "Please pick a reason for cancelling");
            cancel(st, o, reason);
            return ok("Order " + o.displayId + " cancelled" + ("REFUNDED".equals(o.payStatus) ? ". Your payment was refunded to your wallet" : ""), obj());
        });
        s.on("POST", "users/orders/items/cancel", AUTH, r -> cancelItems(st, r));
        s.on("POST", "user/orders/{}", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            if (!r.multipart()) throw new ApiError(400, "Send the prescription as multipart/form-data");
            if (o.status >= Store.DELIVERED) throw new ApiError(400, "Order " + o.displayId + " is closed");
            o.rx.add(storeRx(st, r.user, r.parts()));
            return Shop.cartAnswer(st, o, "Prescription added to order " + o.displayId);
        });
        s.on("DELETE", "user/orders/{}/prescription/{}", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            if (!o.rx.removeIf(x -> String.valueOf(x.id).equals(r.p[1]))) throw new ApiError(404, "No prescription " + r.p[1] + " on this order");
            return Shop.cartAnswer(st, o, "Prescription removed");
        });
        s.on("GET", "user_segment/{}/prescription_items", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            JsonArray items = new JsonArray();
            for (Store.Item it : st.uncoveredRx(o)) items.add(obj("drug_variation_id", it.dv, "id", it.id, "medicine", st.medJson(it.dv)));
            return ok(obj("items_requiring_prescription", items, "show_doc_consultation", items.size() > 0, "show_prescription_upload", items.size() > 0));
        });
        s.on("GET", "user_segment/prescriptions", AUTH, r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            List<Store.Rx> list = new ArrayList<>(r.user.prescriptions);
            Collections.reverse(list);
            for (Store.Rx x : list) groups.computeIfAbsent(st.dayOf(x.ts), k -> new JsonArray()).add(obj("id", x.id, "image_url", x.url, "image_name", x.name));
            JsonObject g = new JsonObject();
            groups.forEach(g::add);
            return ok(obj("prescriptions", g));
        });
        s.on("POST", "user_segment/{}/opt_for_consultation", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            JsonArray ids = arrOf(r.json(), "item_ids");
            if (ids.size() == 0) throw new ApiError(400, "item_ids is required");
            for (JsonElement e : ids) if (st.item(o, e.getAsLong()) == null) throw new ApiError(404, "No item " + e + " in this order");
            for (JsonElement e : ids) o.consult.add(e.getAsLong());
            return ok("A doctor will call you to confirm the prescription", obj());
        });
        s.on("POST", "orders/{}/update_order_with_all_prescriptions", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            if (o.rx.isEmpty()) throw new ApiError(400, "Upload a prescription first");
            o.rxConfirmed = true;
            return ok("Prescriptions confirmed for order " + o.displayId, obj());
        });
        s.on("GET", "ticket/recent", AUTH, r -> {
            JsonArray out = new JsonArray();
            for (int i = st.tickets.size() - 1; i >= 0; i--) if (str(st.tickets.get(i), "user_id", "").equals(r.user.id)) out.add(st.tickets.get(i));
            return ok(obj("tickets", out));
        });
        s.on("POST", "create_ticket", AUTH, r -> createTicket(st, r));
        s.on("POST", "file_upload/images", AUTH, r -> {
            if (!r.multipart()) throw new ApiError(400, "Send the images as multipart/form-data");
            JsonArray urls = new JsonArray();
            for (Part p : r.parts()) if (p.filename() != null && p.data().length > 0) urls.add(store(st, p));
            if (urls.size() == 0) throw new ApiError(400, "No image was attached");
            return ok(obj("image_urls", urls));
        });
        s.on("GET", "user/orders/pending_ratings", AUTH, r -> {
            for (Store.Order o : st.orders.values())
                if (o.user == r.user && o.status == Store.DELIVERED && !o.rated && !o.ratingSkipped)
                    return ok(obj("order", obj("id", o.id, "display_id", o.displayId, "amount", str(st.charges(o), "total_payable_amount", "0"),
                            "timestamp", String.valueOf(o.completedTs)), "levels", st.settings.get("rating_levels")));
            return ok("Nothing to rate", obj("order", obj("id", "", "amount", "", "timestamp", ""), "levels", new JsonArray()));
        });
        s.on("POST", "users/orders/{}/rating", AUTH, r -> rate(st, r));
        s.on("POST", "users/orders/{}/rating/skip", AUTH, r -> {
            Store.Order o = rateable(st, r);
            o.ratingSkipped = true;
            return ok("Skipped", obj());
        });
        s.on("GET", "user/orders/{}/payment_method", AUTH, r -> ok(obj("payment_options", paymentOptions(st, st.order(r.user, r.p[0])))));
        s.on("POST", "user/orders/{}/payment_method", AUTH, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            String id = str(r.json(), "id", "");
            if (st.paymentOption(id) == null) throw new ApiError(400, "Unknown payment method " + id);
            if ("SUCCESS".equals(o.payStatus) || o.status == Store.CANCELLED) throw new ApiError(400, "Order " + o.displayId + " can't change its payment method now");
            o.payMethod = id;
            r.user.payMethod = id;
            return ok("Payment method saved", obj("payment_options", paymentOptions(st, o)));
        });
        s.on("POST", "payments/paytm/checksum", AUTH, r -> {
            JsonObject b = r.json(), t = startTxn(st, payable(st, r.user, str(b, "order_id", "")), "paytm");
            String amount = fmt(dbl(t, "amount", 0)), id = str(t, "id", "");
            // CHECKSUMHASH here is a base64 SHA-256 of the transaction id, amount and user id,
            // made without any merchant key. Paytm's own checksum is made with the merchant's key,
            // so Paytm would not accept this one.
            return ok(obj("response", obj("MID", "MOMSTUB00001", "ORDER_ID", id, "CUST_ID", r.user.id, "INDUSTRY_TYPE_ID", "Retail", "CHANNEL_ID", "WAP",
                    "TXN_AMOUNT", amount, "WEBSITE", "APPSTAGING", "CALLBACK_URL", st.base + "pay/" + str(t, "display_id", "") + "/result?txn=" + id + "&status=SUCCESS", "REQUEST_TYPE", "DEFAULT",
                    "EMAIL", r.user.email, "MOBILE_NO", str(b, "mobile_number", r.user.phone), "CHECKSUMHASH", sha(id + "|" + amount + "|" + r.user.id))));
        });
        // The app reports every Paytm outcome here; the payment counts only if Paytm's callback marked it paid.
        s.on("POST", "paytm/success", AUTH, r -> {
            JsonObject t = settle(st, r.user, str(r.json(), "transaction_id", ""), "paytm", null, false);
            return ok("SUCCESS".equals(str(t, "status", "")) ? "Payment received" : "Payment not received", obj("response", t));
        });
        s.on("POST", "payments/razorpay/transaction_id", AUTH, r -> {
            JsonObject b = r.json(), t = startTxn(st, payable(st, r.user, str(b, "order_id", "")), "razorpay");
            return ok(obj("response", obj("key", "rzp_test_momstub", "amount", Math.round(dbl(t, "amount", 0) * 100), "currency", "INR", "name", "MOM Pharmacy",
                    "description", "Order " + str(t, "display_id", ""), "contact", r.user.phone, "email", r.user.email, "transaction_id", t.get("id"), "trust_level_id", 1,
                    "prefill", obj("contact", r.user.phone, "email", r.user.email, "method", str(b, "payment_type_id", ""), "name", r.user.name),
                    "notes", obj("shopping_order_id", t.get("id")))));
        });
        s.on("POST", "razorpay/app_success", AUTH, r -> {
            JsonObject b = r.json();
            if (str(b, "razorpay_payment_id", "").isBlank()) throw new ApiError(400, "razorpay_payment_id is required");
            return ok("Payment received", obj("response", settle(st, r.user, str(b, "transaction_id", ""), "razorpay", str(b, "amount", null), true)));
        });
        s.on("POST", "payments/simpl/approval", AUTH, r -> {
            double amount = dbl(r.json(), "amount", 0), limit = dbl(st.settings, "simpl_limit", 2000);
            return ok(obj("approved", amount <= limit, "limit", limit));
        });
        s.on("POST", "payments/orders/app/{}", AUTH | RAW, r -> {
            JsonObject t = startTxn(st, payable(st, r.user, r.p[0]), "juspay");
            return obj("merchant_id", "momstub", "android_client_id", "momstub_android", "order_id", t.get("id"),
                    "url", st.base + "pay/" + str(t, "display_id", "") + "?txn=" + str(t, "id", ""), "end_url_regex", ".*/pay/.*/result.*");
        });
        s.on("GET", "payments/orders/web/{}/status", AUTH | RAW, r -> {
            Store.Order o = st.order(r.user, r.p[0]);
            return obj("payment_status", o.payStatus == null ? "PENDING" : o.payStatus);
        });
        s.on("GET", "pay/{}", OPEN, r -> payPage(st, r));
        s.on("GET", "pay/{}/result", OPEN, r -> payResult(st, r));
        s.on("GET", "receipts/{}", OPEN, r -> receipt(st, r.p[0].replaceAll("\\.html$", "")));
    }

    static List<Store.Order> mine(Store st, Store.User u, boolean current) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : st.orders.values())
            if (o.user == u && o.status != Store.CART && (o.status < Store.DELIVERED) == current) out.add(o);
        Collections.reverse(out);
        return out;
    }

    static JsonObject pipeline() {
        return obj("pipeline", obj("0", Store.STAGES[Store.PLACED], "1", Store.STAGES[Store.DISPATCHED], "2", Store.STAGES[Store.DELIVERED]));
    }

    static Store.Order placed(Store st, Store.User u, String id) {
        Store.Order o = st.order(u, id);
        if (o.status == Store.CART) throw new ApiError(400, "Order " + id + " is not placed yet");
        return o;
    }

    static void cancel(Store st, Store.Order o, String reason) {
        if (o.status == Store.CANCELLED) throw new ApiError(400, "Order " + o.displayId + " is already cancelled");
        if (o.status >= Store.DISPATCHED) throw new ApiError(400, "Order " + o.displayId + " is already " + Store.STAGES[o.status].toLowerCase() + " and can't be cancelled");
        for (Store.Item it : o.items) st.addStock(o.fc, it.dv, it.qty);
        o.status = Store.CANCELLED;
        o.cancelReason = reason;
        o.user.wallet = round2(o.user.wallet + o.walletUsed);
        if ("SUCCESS".equals(o.payStatus)) {
            o.user.wallet = round2(o.user.wallet + paid(st, o));
            o.payStatus = "REFUNDED";
        }
    }

    static double paid(Store st, Store.Order o) {
        double sum = 0;
        for (JsonObject t : st.txns.values()) if (str(t, "order_id", "").equals(o.id) && "SUCCESS".equals(str(t, "status", ""))) sum += dbl(t, "amount", 0);
        return sum;
    }

    static JsonObject cancelItems(Store st, Req r) {
        JsonArray payload = arrOf(r.json(), "payload");
        if (payload.size() == 0) throw new ApiError(400, "Select the items to cancel");
        List<String> done = new ArrayList<>();
        for (JsonElement e : payload) {
            long id = lng(e.getAsJsonObject(), "item_id", 0);
            String reason = str(e.getAsJsonObject(), "reason", "").trim();
            if (reason.isEmpty()) throw new ApiError(400, "Pick a reason for each item");
            Store.Order owner = null;
            Store.Item item = null;
            for (Store.Order o : st.orders.values()) if (o.user == r.user && o.status != Store.CART && st.item(o, id) != null) {
                owner = o;
                item = st.item(o, id);
            }
            if (item == null) throw new ApiError(404, "No item " + id + " in your orders");
            if (owner.status >= Store.DISPATCHED) throw new ApiError(400, "Order " + owner.displayId + " is already " + Store.STAGES[Math.min(owner.status, Store.DELIVERED)].toLowerCase());
            owner.items.remove(item);
            item.cancelReason = reason;
            owner.cancelled.add(item);
            st.addStock(owner.fc, item.dv, item.qty);
            done.add(str(st.med(item.dv), "name", ""));
            if (owner.items.isEmpty()) cancel(st, owner, "All items cancelled");
        }
        return ok("Cancelled " + String.join(", ", done), obj());
    }

    static JsonObject notification(Store st, Req r) {
        if (!r.p[0].equals(r.user.id)) throw new ApiError(403, "This is not your account");
        List<Store.Order> list = mine(st, r.user, true);
        if (list.isEmpty()) return new JsonObject();
        Store.Order o = list.get(0);
        return obj("orderId", o.id, "id", "N" + o.id + "-" + o.status, "content", "Your order " + o.displayId + ": " + Store.STAGES[o.status],
                "is_cancelable", o.status < Store.DISPATCHED, "action", obj("android", obj("on_dismiss", obj("label", "Dismiss", "value", "", "type", "deep_link"),
                        "buttons", arr(List.of(obj("label", "Track order", "value", "mom://orders/" + o.id, "type", "deep_link", "text_color", "#FFFFFF",
                                "allign", "right", "border_visible", false))))));
    }

    /** Keeps an uploaded prescription image as a file served at /files/{id} and records it under the user. */
    static Store.Rx storeRx(Store st, Store.User u, List<Part> parts) {
        Part file = null;
        Map<String, String> text = new LinkedHashMap<>();
        for (Part p : parts) {
            if (p.filename() != null && file == null) file = p;
            else if (p.name() != null) text.put(p.name(), p.text());
        }
        if (file == null || file.data().length == 0) throw new ApiError(400, "Attach the prescription image");
        Store.Rx rx = new Store.Rx();
        rx.id = (int) st.nextId();
        rx.url = store(st, file);
        rx.name = file.filename().isBlank() ? "prescription.jpg" : file.filename();
        rx.ts = Store.now();
        JsonElement markers = Shop.parse(text.getOrDefault("markers", "[]"));
        if (markers != null && markers.isJsonArray()) rx.markers = markers.getAsJsonArray();
        rx.allItems = flag(text.get("all_items"));
        rx.callBack = flag(text.get("call_back_user"));
        JsonElement ids = Shop.parse(text.getOrDefault("item_ids", "[]"));
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) if (e.isJsonPrimitive()) rx.itemIds.add(e.getAsLong());
        u.prescriptions.add(rx);
        return rx;
    }

    static Store.Rx copyRx(Store.Rx src, JsonObject p) {
        Store.Rx rx = new Store.Rx();
        rx.id = src.id;
        rx.url = src.url;
        rx.name = src.name;
        rx.ts = src.ts;
        rx.markers = arrOf(p, "markers");
        rx.allItems = bool(p, "all_items");
        rx.callBack = bool(p, "call_back_user");
        for (JsonElement e : arrOf(p, "item_ids")) rx.itemIds.add(e.getAsLong());
        return rx;
    }

    static boolean flag(String s) {
        return s != null && (s.equals("1") || s.equalsIgnoreCase("true"));
    }

    static String store(Store st, Part p) {
        byte[] d = p.data();
        if (d.length > 10 * 1024 * 1024) throw new ApiError(400, "Images must be under 10 MB");
        boolean jpeg = d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8, png = d.length > 3 && d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G';
        String type = jpeg ? "image/jpeg" : png ? "image/png" : p.type().startsWith("image/") ? p.type() : "application/octet-stream";
        String id = st.token().substring(0, 16) + (png ? ".png" : ".jpg");
        st.files.put(id, new Store.Blob(d, type));
        return st.base + "files/" + id;
    }

    static JsonObject createTicket(Store st, Req r) {
        JsonObject b = r.json();
        String subject = str(b, "subject", "").trim();
        if (subject.isEmpty() && intOf(b, "reason_id", 0) == 0) throw new ApiError(400, "Please tell us what went wrong");
        String orderId = str(b, "sale_order_id", null);
        Store.Order o = orderId == null || orderId.isBlank() ? null : st.order(r.user, orderId);
        String id = "TKT" + st.nextId();
        JsonObject t = obj("ticket_id", id, "user_id", r.user.id, "sale_order_id", o == null ? null : o.id, "sale_order_display_id", o == null ? null : o.displayId,
                "subject", subject.isEmpty() ? "Issue " + str(b, "reason_id", "") : subject, "reason_id", intOf(b, "reason_id", 0), "priority", intOf(b, "priority", 0),
                "type", str(b, "type", ""), "status", intOf(b, "status", 2), "source", intOf(b, "source", 0), "description", str(b, "description_from_cc", ""),
                "email", str(b, "email", r.user.email), "attachments", arrOf(b, "attachments"),
                "details", obj("response", obj("created_at", DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochSecond(Store.now())))));
        st.tickets.add(t);
        return ok("Thanks, we have noted your issue (" + id + ")", obj("ticket_id", id));
    }

    static Store.Order rateable(Store st, Req r) {
        Store.Order o = placed(st, r.user, r.p[0]);
        if (o.status != Store.DELIVERED) throw new ApiError(400, "You can rate an order once it is delivered");
        if (o.rated) throw new ApiError(400, "You have already rated this order");
        return o;
    }

    static JsonObject rate(Store st, Req r) {
        Store.Order o = rateable(st, r);
        JsonObject b = r.json();
        int level = intOf(b, "level", 0);
        JsonObject def = null;
        for (JsonElement e : st.settings.getAsJsonArray("rating_levels")) if (intOf(e.getAsJsonObject(), "level", -1) == level) def = e.getAsJsonObject();
        if (def == null) throw new ApiError(400, "Rating must be between 1 and 5");
        for (JsonElement opt : arrOf(b, "options"))
            if (!def.getAsJsonArray("options").contains(opt)) throw new ApiError(400, "Unknown option " + opt + " for a rating of " + level);
        o.rated = true;
        o.rating = obj("level", level, "options", arrOf(b, "options"), "comments", str(b, "comments", ""));
        return ok("Thanks for rating your order", obj());
    }

    static JsonArray paymentOptions(Store st, Store.Order o) {
        JsonArray groups = st.settings.getAsJsonArray("payment_options").deepCopy();
        for (JsonElement g : groups)
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject opt = e.getAsJsonObject();
                opt.addProperty("is_selected", str(opt, "id", "").equals(o.payMethod));
                opt.addProperty("is_user_preferred", str(opt, "id", "").equals(o.user.payMethod));
                // Only the web gateway is a payment link; the others open their SDK in the app.
                if ("web".equals(str(opt, "gateway", ""))) opt.addProperty("url", st.base + "pay/" + o.displayId + "?option=" + str(opt, "id", ""));
            }
        return groups;
    }

    static Store.Order payable(Store st, Store.User u, String id) {
        Store.Order o = st.order(u, id);
        if ("SUCCESS".equals(o.payStatus)) throw new ApiError(400, "Order " + o.displayId + " is already paid");
        if (!"payment_enabled".equals(st.priceStatus(o))) throw new ApiError(400, "Order " + o.displayId + " can't be paid yet: its price is not confirmed");
        return o;
    }

    static JsonObject startTxn(Store st, Store.Order o, String gateway) {
        String id = "TXN" + st.nextId();
        JsonObject t = obj("id", id, "order_id", o.id, "display_id", o.displayId, "gateway", gateway, "amount", dbl(st.charges(o), "total_payable_amount", 0),
                "status", "PENDING", "created_at", Store.now());
        st.txns.put(id, t);
        o.payStatus = "PENDING";
        return t;
    }

    /** Marks a transaction paid or failed; a paid one makes its order's price status "paid". */
    static JsonObject settle(Store st, Store.User u, String txnId, String gateway, String amount, boolean success) {
        JsonObject t = st.txns.get(txnId);
        if (t == null || (gateway != null && !gateway.equals(str(t, "gateway", "")))) throw new ApiError(404, "No " + (gateway == null ? "" : gateway + " ") + "transaction " + txnId);
        Store.Order o = st.orders.get(str(t, "order_id", ""));
        if (u != null && o.user != u) throw new ApiError(404, "No transaction " + txnId + " for this account");
        if (amount != null) {
            double a = Double.parseDouble(amount), due = dbl(t, "amount", 0);
            if (Math.abs(a - due) > 0.01 && Math.abs(a - due * 100) > 0.5) throw new ApiError(400, "Paid amount " + amount + " doesn't match the order's " + fmt(due));
        }
        if (!"SUCCESS".equals(str(t, "status", ""))) {
            t.addProperty("status", success ? "SUCCESS" : "FAILED");
            t.addProperty("settled_at", Store.now());
            o.payStatus = success ? "SUCCESS" : "FAILED";
        }
        return t;
    }

    static Store.Order byDisplay(Store st, String display) {
        for (Store.Order o : st.orders.values()) if (o.displayId.equals(display) || o.id.equals(display)) return o;
        throw new ApiError(404, "No order " + display);
    }

    static Res payPage(Store st, Req r) {
        Store.Order o = byDisplay(st, r.p[0]);
        if (!"payment_enabled".equals(st.priceStatus(o))) return Res.html(page("Payment", "<p>Order " + o.displayId + " has nothing to pay now (" + st.priceStatus(o) + ").</p>"));
        String txn = r.q("txn", null);
        if (txn == null) txn = str(startTxn(st, o, "web"), "id", "");
        String link = st.base + "pay/" + o.displayId + "/result?txn=" + txn + "&status=";
        return Res.html(page("Pay for order " + o.displayId, "<p>Amount due: ₹" + fmt(dbl(st.charges(o), "total_payable_amount", 0)) + "</p>"
                + "<p><a id=\"pay\" href=\"" + link + "SUCCESS\">Pay now</a></p><p><a id=\"fail\" href=\"" + link + "FAILED\">Cancel payment</a></p>"));
    }

    static Res payResult(Store st, Req r) {
        Store.Order o = byDisplay(st, r.p[0]);
        JsonObject t = settle(st, null, r.q("txn", ""), null, null, "SUCCESS".equals(r.q("status", "")));
        if (!str(t, "order_id", "").equals(o.id)) throw new ApiError(400, "Transaction and order don't match");
        boolean paid = "SUCCESS".equals(o.payStatus);
        return Res.html(page(paid ? "Payment successful" : "Payment failed", "<p>Order " + o.displayId + ": " + (paid ? "paid ₹" + fmt(dbl(t, "amount", 0)) : "not paid")
                + "</p><p><a href=\"http://pharmio.example/close\">Back to the app</a></p>"));
    }

    static Res receipt(Store st, String display) {
        Store.Order o = byDisplay(st, display);
        if (o.status != Store.DELIVERED) throw new ApiError(404, "Order " + display + " has no receipt yet");
        StringBuilder rows = new StringBuilder();
        for (Store.Item it : o.items)
            rows.append("<tr><td>").append(esc(str(st.med(it.dv), "name", ""))).append("</td><td>").append(it.qty).append("</td><td>₹")
                    .append(fmt(it.qty * Store.price(st.med(it.dv)))).append("</td></tr>");
        return Res.html(page("Receipt " + o.displayId, "<table>" + rows + "</table><p>Total paid: ₹" + fmt(dbl(st.charges(o), "total_payable_amount", 0)) + "</p>"));
    }

    static String sha(String s) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }
}
