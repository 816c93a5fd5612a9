/*
 * Records user actions as analytics events. Each public method builds a property map for one app
 * action and passes it to pushEvent, which adds the signed-in user's id, sends the event to
 * CleverTap and mirrors it to Firebase Analytics. On the Firebase side, names and keys are
 * lowercased and underscored, and only String values are kept. A lazily created singleton holds
 * the CleverTap and Firebase clients in static fields, so getInstance(Context) must succeed once
 * before the no-argument getInstance returns anything but null. On that first setup, the CleverTap
 * id is also given to AppsFlyer as its customer user id. Several methods share one event name and
 * tell their cases apart by a property, such as the report issue, location, OTP and upload
 * prescription events.
 */
package com.melrelin.mom.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequestDvIds;

import java.util.ArrayList;
import java.util.HashMap;

public class CleverTapUtil {
    /**
     * Public labels that callers pass as origin, page title or type values. Some constants share
     * the same text, such as ORIGIN_HOME and PREVIOUSLY_ORDERD_ORIGIN_HOME, which are both "Home",
     * so the label alone cannot show which constant the caller used.
     */
    public static final String VIEW_TOP_CATEGORIES = "Top Categories";
    public static final String ORIGIN_CART = "Cart";
    public static final String ORIGIN_HOME = "Home";
    public static final String ORIGIN_HOME_COMPONENTS = "HC";
    public static final String ORIGIN_TRENDING_CATEGORY = "Trending Categories Search";
    public static final String ORIGIN_TRENDING_CATEGORY_WITH_QUERY = "Trending Categories Search With Query";
    public static final String VIEW_CURRENT_ORDER_DETAILS = "View Current Order Details";
    public static final String VIEW_ACCOUNT = "Account";
    public static final String VIEW_ACCOUNT_ADDRESS = "Account - Addresses";
    public static final String VIEW_ACCOUNT_REFFER = "Account - Refer and Earn";
    public static final String VIEW_ACCOUNT_HELP = "Account - Help";
    public static final String VIEW_ACCOUNT_USER_INFO = "Account - UserInfo";
    public static final String VIEW_ACCOUNT_CALL_SUPPORT = "Account - Call support";
    public static final String DELIVERY_TYPE_SELECT_FROM_PRESCRIPTION = "select from the prescription";
    public static final String DELIVERY_TYPE_DELIVER_ALL = "Deliver all items";
    public static final String DELIVERY_TYPE_CALL_FROM_PHARMACIST = "Request call from Pharmacist";
    public static final String DELIVERY_TYPE_CANCEL = "Cancel";
    public static final String ERROR_LABEL_OTP = "OTP Error";
    public static final String PREVIOUSLY_ORDERD_ORIGIN_HOME = "Home";
    public static final String PREVIOUSLY_ORDERD_ORIGIN_VIEW_ALL = "View all";
    public static final String VIEW_CART_ORIGIN_HOME_TOP_ICON = "Home Top Icon";
    public static final String VIEW_CART_ORIGIN_HOME_BOTTOM_ICON = "Home Bottom Icon";
    public static final String VIEW_CART_ORIGIN_SEARCH = "Search";
    public static final String VIEW_CART_ORIGIN_HOME_ADD_PRESCRIPTION = "Add Prescription";
    public static final String VIEW_ORDER_PLACED = "Order Placed";
    public static final String VIEW_SELECT_ADDRESS = "Select Address";
    /**
     * These static fields are shared by the whole process and are set only inside
     * getInstance(Context). pushEvent and sentToFirebase skip a client that is still null, so
     * events sent before setup are dropped rather than failing.
     */
    static FirebaseAnalytics mFirebaseAnalytics;
    static CleverTapAPI cleverTap;
    static CleverTapUtil cleverTapUtil;
    /**
     * Shared event name for the upload prescription and doctor consult step actions, which are
     * told apart by their "action" and "origin" properties.
     */
    final String UPLOAD_PRESCRIPTIONS = "Upload Prescriptions";

    /**
     * Shared event name for every report issue method; the REPORT_ISSUE_ORIGIN property tells each
     * case apart.
     */
    private final String REPORT_ISSUE = "report issue";

    private final String REPORT_ISSUE_ORIGIN = "report_issue_origin";


    /**
     * Adds the user id to the map it is given and returns that same map, not a copy. The caller's
     * props therefore also carry "user_id" when they later reach Firebase, though Firebase keeps
     * it only if mId is a String. Any exception, such as having no signed-in user, is printed and
     * swallowed, so the event is still sent without "user_id".
     */
    private HashMap<String, Object> addDefaultProperties(HashMap<String, Object> props) {
        try {

            props.put("user_id", UserHelper.getInstance().getUser().mId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    /**
     * Keeps only the last ten characters. For example, a 13-character value made of a
     * three-character prefix and ten digits returns just those ten digits. Null, or any value of
     * ten characters or fewer, is returned unchanged.
     */
    public static String get10DigitPhonenumber(String mobile) {
        if (mobile != null && mobile.length() > 10) {
            return mobile.substring(mobile.length() - 10, mobile.length());
        } else {
            return mobile;
        }
    }

    /**
     * Creates the singleton only while cleverTapUtil is null, in this order: CleverTap client,
     * wrapper, Firebase client, AppsFlyer link. If the CleverTap lookup throws, nothing is
     * assigned, the method returns null, and the next call tries again. If a later step throws,
     * the wrapper already exists and a failed step is not retried. Every exception is only logged.
     */
    public static CleverTapUtil getInstance(Context context) {
        if (cleverTapUtil == null) {
            try {
                // fetch the shared CleverTap instance
                cleverTap = CleverTapAPI.getInstance(context.getApplicationContext());
                cleverTapUtil = new CleverTapUtil();
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
                 initAppsFlyerAttributionToCleverTap();
            } catch (CleverTapMetaDataNotFoundException e) {
                Log.d("cleverTap", e.getMessage());
            } catch (CleverTapPermissionsNotSatisfied e) {
                Log.d("cleverTap", e.getMessage());
            } catch (Exception e) {
                // catch-all for any other exceptions
                Log.d("cleverTap", e.getMessage());
            }
        }

        return cleverTapUtil;

    }

    /**
     * Returns null until getInstance(Context) has created the wrapper, so callers of this overload
     * depend on an earlier call to that method.
     */
    public static CleverTapUtil getInstance() {
        return cleverTapUtil;
    }

    // uses the CleverTap id as the AppsFlyer customer user id
    private static void initAppsFlyerAttributionToCleverTap(){
        // Runs during first setup, after cleverTap is assigned. Any failure, including a null
        // cleverTap, is printed and reported to Crashlytics, so setup still completes.
        try{
            String customerUserId = cleverTap.getCleverTapID();
            AppsFlyerLib.getInstance().setCustomerUserId (customerUserId);
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Turns a label into a Firebase-style name. The " - " replacement must come first. For "Cart -
     * remove item", the steps give "Cart_remove item", then "Cart_remove_item", then
     * "cart_remove_item". Replacing "-" first would give "cart___remove_item". Concatenating with
     * "" turns a null argument into "null" instead of throwing.
     */
    private String proccessForFirebase(String string) {
        String retString = "" + string;
        retString = retString.replace(" - ", "_");
        retString = retString.replace("-", "_");
        retString = retString.replace(" ", "_");
        return retString.toLowerCase();
    }

    private void pushEvent(String eventName, HashMap<String, Object> props) {
        // withDefaultProps is the same map as props, so the Firebase call below also sees the
        // added "user_id".
        HashMap<String, Object> withDefaultProps = addDefaultProperties(props);
        if (cleverTap != null) {
            cleverTap.pushEvent(eventName, withDefaultProps);
        }
        // The Firebase copy is sent even when CleverTap was skipped, because it depends only on
        // mFirebaseAnalytics.
        sentToFirebase(eventName, props);
    }

    /**
     * Every home screen location event uses this one event name and differs only by its "source"
     * property.
     */
    private void pushLocationEvent(HashMap<String, Object> props) {
        pushEvent("Home Screen Location selected", props);
    }


    /**
     * Automatic and manual OTP entry share this event name and differ only by "source".
     */
    private void pushOtpEntered(HashMap<String, Object> props) {
        pushEvent("OTP Entered", props);
    }

    /**
     * Overload for events without properties. It builds an empty map, so only "user_id" (if
     * available) is attached.
     */
    private void pushEvent(String eventName) {
        HashMap<String, Object> props = new HashMap<>();
        HashMap<String, Object> withDefaultProps = addDefaultProperties(props);
        if (cleverTap != null) {
            cleverTap.pushEvent(eventName, withDefaultProps);
        }
        sentToFirebase(eventName, props);
    }

    /**
     * Copies only String values into the bundle. Integers and booleans, such as viewHome's mode or
     * addAddressV2's serviceable flag, reach CleverTap but never Firebase, which is why some
     * callers turn counts into strings first. A null map sends an empty bundle. A failure on one
     * key skips that key only.
     */
    private void sentToFirebase(String eventName, HashMap<String, Object> props) {
        final Bundle bundle = new Bundle();
        if (props != null) {
            for (String key : props.keySet()) {
                try {
                    if (props.get(key) instanceof String) {
                        // Keys go through the same conversion as event names, so "Page Title"
                        // becomes "page_title".
                        bundle.putString(proccessForFirebase(key), (String) props.get(key));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(proccessForFirebase(eventName), bundle);
        }
    }

    // clevertap methods start

    public void GoToCartFromSearch() {
        pushEvent("Goto Cart button from Search");
    }

    /**
     * Sets the profile name and email only when they are non-null, while "Identity" is always set,
     * even to null. cleverTap is used here without the null check that pushEvent applies, so
     * getInstance(Context) must have set it. After the profile is updated, this method also
     * records a Login event.
     */
    public void userIntro(String name, String userId, String mobile, String email, int serviceableAddresCount, int unserviceableAddredCount, int totalAddressCount, int orderCount) {
        HashMap<String, Object> props = new HashMap<>();
        if (name != null) {
            props.put("Name", name);
        }
        props.put("Identity", userId);
        if (email != null) {
            props.put("Email", email);
        }
        cleverTap.pushProfile(props);
        login(userId, serviceableAddresCount, unserviceableAddredCount, totalAddressCount, orderCount);
    }

    /**
     * The counts are turned into strings so that they also pass the String-only filter on the
     * Firebase side.
     */
    public void login(String userId, int serviceableAddressCount, int unserviceableAddressCount, int totalAddressCount, int orderCount) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("user_id", userId);
        props.put("serviceable_address", "" + serviceableAddressCount);
        props.put("unserviceable_address", "" + unserviceableAddressCount);
        props.put("total_address", "" + totalAddressCount);
        props.put("order_count", "" + orderCount);
        pushEvent("Login", props);
    }

    public void requestedOTP() {
        pushEvent("Request for OTP");
    }

    public void loginPageOpened() {
        pushEvent("Enter Mobile Number Screen Opened");
    }

    /**
     * d1 to d3 are optional details that are left out of the map when null, so they never appear
     * as null values.
     */
    public void error(String errorLabel, String errorSource, String d1, String d2, String d3) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("label", errorLabel);
        props.put("origin", errorSource);
        if (d1 != null) {
            props.put("d1", d1);
        }
        if (d2 != null) {
            props.put("d2", d2);
        }
        if (d3 != null) {
            props.put("d3", d3);
        }
        pushEvent("Error", props);
    }

    /**
     * Uses the same optional d1 to d3 pattern as error, sending them under the "Tutorial" event.
     */
    public void tutorial(String property, String status, String d1, String d2, String d3) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Property", property);
        props.put("Status", status);
        if (d1 != null) {
            props.put("d1", d1);
        }
        if (d2 != null) {
            props.put("d2", d2);
        }
        if (d3 != null) {
            props.put("d3", d3);
        }
        pushEvent("Tutorial", props);
    }

    public void otpAutoReadTimedOut() {
        pushEvent("OTP Auto read timed out");
    }

    /**
     * Like the other report issue methods, this one sends the shared REPORT_ISSUE event and marks
     * its case through REPORT_ISSUE_ORIGIN.
     */
    public void existingIssueCallUs() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Existing Issue - Call Us");
        pushEvent(REPORT_ISSUE, props);
    }

    public void accountScreenReportIssue() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Accounts - Report Issue");
        pushEvent(REPORT_ISSUE, props);
    }

    /**
     * The "Location off" case of the shared home screen location event.
     */
    public void homScreenLocationIsOff() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "Location off");
        pushLocationEvent(props);
    }

    public void homeScreenLocationBylatLon() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "Lat-Lon based");
        pushLocationEvent(props);
    }

    public void viewForYou() {
        pushEvent("View For You");
    }

    public void viewMyOrders() {
        pushEvent("View My Orders");
    }

    public void viewChatHistory() {
        pushEvent("View Chat History");
    }

    public void reportIssueGeneralIssue() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Report Issue - General Issues");
        pushEvent(REPORT_ISSUE, props);
    }

    public void OrderDetailsCallButton() {
        pushEvent("Order Details Call Button");
    }

    public void logout() {
        pushEvent("Logout");
    }

    /**
     * A fixed page title with the caller's origin, sent through the shared "Page visit" event.
     */
    public void pageVisitOrderHelp(String origin){
        pageVisitWithTitleAndOrigin("Order Help", origin);
    }

    /**
     * pageVisit and pageVisitWithTitleAndOrigin both send "Page visit". This one leaves out
     * "origin".
     */
    public void pageVisit(String title){
        HashMap<String, Object> props = new HashMap<>();
        props.put("Page Title", title);
        pushEvent("Page visit", props);
    }

    public void pageVisitWithTitleAndOrigin(String pagetitle, String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Page Title", pagetitle);
        props.put("origin", origin);
        pushEvent("Page visit", props);
    }

    /**
     * homeMode is stored as an int, so it reaches CleverTap only and is dropped from the Firebase
     * bundle.
     */
    public void viewHome(int homeMode) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Home Mode", homeMode);
        pushEvent("View Home", props);
    }

    /**
     * categoryName is always the empty string here.
     */
    public void search(String queryOrigin, String queryedWord) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("keyword", queryedWord);
        props.put("origin", queryOrigin);
        props.put("categoryName", "");
        pushEvent("Search", props);
    }

    public void skipAddAddress() {
        pushEvent("Skip Add Address");
    }

    public void cartOrderPlaced() {
        pushEvent("Cart - Order Placed");
    }

    public void cartRemoveItem(String itemId, String itemName) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Item Name", itemName);
        props.put("itemId", itemId);
        pushEvent("Cart - remove item", props);
    }

    public void photoDeliveryType(String type) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("type", type);
        pushEvent("Photo - delivery type", props);
    }

    /**
     * Adds one key per cart item, built from its dv_id. For example, dv_id 42 with quantity 3
     * gives the key "cart data dv_id - 42" with the value ", qty - 3", and Firebase receives it as
     * "cart_data_dv_id_42". Items with the same dv_id overwrite each other, so only the last
     * quantity is kept. A null list sends the event with no item keys.
     */
    public void cartPlaceOrder(ArrayList<CartItemsModelRequestDvIds> cartItemsResponse) {
        HashMap<String, Object> props = new HashMap<>();
        if (cartItemsResponse != null) {
            for (CartItemsModelRequestDvIds item : cartItemsResponse) {
                props.put("cart data dv_id - " + item.getDv_id(), ", qty - " + item.getQuantity());
            }
        }

        pushEvent("Cart - Place order", props);
    }

    public void cartAddNewAddress() {
        pushEvent("Cart - Add new address");
    }

    public void uploadPrescription_PageVisit() {
        pageVisit("Upload Prescriptions Screen");
    }

    /**
     * Like the other upload prescription methods, this one shares the UPLOAD_PRESCRIPTIONS event
     * and sets only its "action".
     */
    public void uploadPrescriptionsSelectAddress() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("action", "Select Address");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    public void emptyAddressScreen(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        pushEvent("Empty Address screen", props);
    }

    public void addAddressScreen(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        pushEvent("Add New Address Screen", props);
    }

    public void addAddressBy(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        pushEvent("Address - Add by", props);
    }

    /**
     * The argument is stored under "label", not "origin". The event name is the same one
     * addAddressV2 sends.
     */
    public void addAddress(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("label", origin);
        pushEvent("Address - Add new", props);
    }

    /**
     * The serviceable flag is a boolean, so only CleverTap receives it.
     */
    public void addAddressV2(String label, String origin, boolean is_serviceable) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("label", label);
        props.put("origin", origin);
        props.put("serviceable", is_serviceable);
        pushEvent("Address - Add new", props);
    }

    public void cartScheduleOrder() {
        pushEvent("Cart - schedule order");
    }

    public void cartRemovePhoto() {
        pushEvent("Cart - Remove photo");
    }

    /**
     * Both values are Strings, so they reach Firebase under "origin" and "orderid".
     */
    public void payNow(String origin, String orderId) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        props.put("orderid", orderId);
        pushEvent("Paynow", props);
    }

    public void cartUploadPrescription() {
        pushEvent("Cart - Upload Prescription");
    }

    /**
     * Uses the capitalised key "Origin", which is a different key from the lowercase "origin" that
     * most other events use.
     */
    public void viewCart(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Origin", origin);
        pushEvent("View Cart", props);
    }

    public void enterOtpScreenOpened() {
        pushEvent("Enter OTP Screen opened");
    }

    /**
     * For Firebase, these keys become "to_screen" and "from_screen".
     */
    public void cartProceed(String toScreen, String fromScreen) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("To Screen", toScreen);
        props.put("From Screen", fromScreen);
        pushEvent("Cart - Proceed", props);
    }

    public void prescriptionPhoto(String from) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("from", from);
        pushEvent("prescription photo", props);
    }

    public void prescriptionPhotoSelected() {
        pushEvent("prescription photo selected");
    }

    /**
     * The automatic case of the shared "OTP Entered" event.
     */
    public void optEnteredAutomatic() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "automatic");
        pushOtpEntered(props);
    }

    public void otpEnterManually() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "manual");
        pushOtpEntered(props);
    }

    /**
     * item_name, drug variation id and quantity are all Strings, so all three reach both services.
     */
    public void recommendationsAddToCard(String Drug_variation_Id, String item_name, String qty) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Item Name", item_name);
        props.put("Drug Variation Id", Drug_variation_Id);
        props.put("quantity", qty);

        pushEvent("Recommendations - add to cart", props);
    }

    /**
     * The no-argument overloads of quickOrderFromHome and quickOrderFromCart send the same event
     * names as their String overloads, just without "origin".
     */
    public void quickOrderFromHome() {
        pushEvent("Quick order from home");
    }

    public void quickOrderFromCart() {
        pushEvent("Quick order from cart");
    }

    /**
     * Both values are Strings, so Firebase receives them under "method" and "orderid".
     */
    public void finalPayment(String method, String orderid) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("method", method);
        props.put("orderid", orderid);

        pushEvent("Final Payment", props);
    }

    /**
     * These order events each carry the order id under "orderid" and differ only in event name.
     */
    public void myOrderReorder(String orderid) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("orderid", orderid);

        pushEvent("My Orders - Reorder", props);
    }

    public void myOrderViewMore(String orderid) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("orderid", orderid);

        pushEvent("My Orders - View More", props);
    }

    public void orderDetailsBackButton() {
        pushEvent("Order Details - Back button");
    }

    public void shareNow() {
        pushEvent("share now");
    }

    public void orderDetailsReorder(String orderid) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("orderid", orderid);

        pushEvent("Order Details - Reorder", props);
    }

    /**
     * Adds the variation id to the order-level reorder data so that a single item can be told
     * apart.
     */
    public void orderDetailsReorderItem(String orderid, String DrugVariationId) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("orderid", orderid);
        props.put("drugVariationId", DrugVariationId);

        pushEvent("Order Details - Item Reorder", props);
    }

    /**
     * The result and promo code are Strings, so Firebase receives them as "result" and
     * "promo_code".
     */
    public void applyPromocode(String result, String promocode) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Result", result);
        props.put("Promo Code", promocode);
        pushEvent("Apply Promo Code", props);
    }

    public void locationSettingsUnavailable() {
        pushEvent("Location settings unavailable");
    }

    /**
     * granted is a boolean, so Firebase gets this event without the flag.
     */
    public void locationSettingsResult(boolean granted) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("granted", granted);

        pushEvent("Location settings", props);
    }

    public void fetchLocationTimeOut() {
        pushEvent("Fetch Location time out");
    }

    /**
     * The "Server Default" case of the shared home screen location event.
     */
    public void homeScreenLoactionByServerDefault_NonDeterministic() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "Server Default");
        pushLocationEvent(props);
    }

    public void homeScreenLocationNotDeliverable() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "Not Deliverable");
        pushLocationEvent(props);
    }

    /**
     * Passes the caller's map straight to pushEvent, so "user_id" is added into that same map.
     */
    public void locationSet(HashMap<String, Object> props) {
        pushEvent("Location selected", props);
    }

    public void recommendationItemsScrolled() {
        pushEvent("RecommendationsItems - scrolled");
    }

    public void recommendationItemsViewed() {
        pushEvent("RecommendationsItems - Viewed");
    }

    /**
     * The clicked element's name is stored under "origin".
     */
    public void onClickEvent(String cliked_element_name) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", cliked_element_name);
        pushEvent("Click", props);
    }

    public void reportIssuePreviousOrderBackButton() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Report Issue - Previous Order - Back Button");
        pushEvent(REPORT_ISSUE, props);
    }

    /**
     * The previous order id and the reason are sent alongside the origin. All three are Strings,
     * so they reach Firebase too.
     */
    public void reportIssuePreviousOrder(String previousOrderId, String reason) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("order_display_id", previousOrderId);
        props.put("status", reason);
        props.put(REPORT_ISSUE_ORIGIN, "Report Issue - Previous Order");
        pushEvent(REPORT_ISSUE, props);
    }

    /**
     * The subject argument is stored under "order_display_id".
     */
    public void reportIssueCurrentOrder(String subject) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("order_display_id", subject);
        props.put(REPORT_ISSUE_ORIGIN, "Report Issue - Current Order");
        pushEvent(REPORT_ISSUE, props);
    }

    public void finalReportIssueUploadScreenshot() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Final Report Issue - Upload Screenshot");
        pushEvent(REPORT_ISSUE, props);
    }

    /**
     * The two booleans reach CleverTap only, while the subject and origin also go to Firebase.
     */
    public void finalReportIssueSubmitButton(String subject, boolean is_attachmens_available, boolean email_filled) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("subject", subject);
        props.put("screenshots_available", is_attachmens_available);
        props.put("email_filled", email_filled);
        props.put(REPORT_ISSUE_ORIGIN, "Final Report Issue - Submit Button");
        pushEvent(REPORT_ISSUE, props);
    }

    public void finalReportIssueCallUs() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Final Report Issue - Call Us");
        pushEvent(REPORT_ISSUE, props);
    }

    public void finalReportIssueChatWithUs() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Final Report Issue - Chat With Us");
        pushEvent(REPORT_ISSUE, props);
    }

    public void finalReportIssueDone() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Final Report Issue - Done");
        pushEvent(REPORT_ISSUE, props);
    }

    public void DeliveryNotAvailable() {
        pushEvent("Delivery Not Available");
    }

    /**
     * Like locationSet, this passes the caller's map directly, so that map gains "user_id".
     */
    public void componentLoadTimeTrackerEvent(HashMap<String, Object> props) {
        pushEvent("component_load_time", props);
    }

    /**
     * Delegates with a null subcontext, so the V2 method leaves out "sub_context".
     */
    public void previouslyOrderdAddToCart(String drugVariationId, String item_name, String qty, String source) {
        previouslyOrderdAddToCartV2(drugVariationId, item_name, qty, source, null);
    }

    /**
     * "sub_context" is added only when subcontext is non-null.
     */
    public void previouslyOrderdAddToCartV2(String drugVariationId, String item_name, String qty, String source, String subcontext) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Item Name", item_name);
        props.put("Drug Variation Id", drugVariationId);
        props.put("quantity", qty);
        props.put("source", source);
        if (subcontext != null) {
            props.put("sub_context", subcontext);
        }

        pushEvent("Previously Ordered - add to cart", props);
    }

    public void introScreenOpened() {
        pushEvent("Intro Screen Opened");
    }

    public void introScreenGetStartedClick() {
        pushEvent("Intro Screen Get Started clicked");
    }

    /**
     * Both doctor consult step actions share the UPLOAD_PRESCRIPTIONS event with origin "Doc
     * Consult Steps" and differ only by "action".
     */
    public void doctorConsultantSteps_FindOutMore() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", "Doc Consult Steps");
        props.put("action", "Find Out More");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    public void doctorConsultantSteps_OkGotIt() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", "Doc Consult Steps");
        props.put("action", "OK Got it");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    public void recommendationItemViewed(String Drug_variation_Id, String item_name, String qty) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Item Name", item_name);
        props.put("Drug Variation Id", Drug_variation_Id);
        props.put("quantity", qty);

        pushEvent("Recommendations - itemViewed", props);
    }

    /**
     * Delegates with a null subcontext, so no "sub_context" key is sent.
     */
    public void searchAddToCart(String Drug_variation_Id, String item_name, String qty) {
        searchAddToCartV2(Drug_variation_Id, item_name, qty, null);
    }

    public void searchAddToCartV2(String Drug_variation_Id, String item_name, String qty, String subcontext) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Item Name", item_name);
        props.put("Drug Variation Id", Drug_variation_Id);
        props.put("quantity", qty);
        if (subcontext != null) {
            props.put("sub_context", subcontext);
        }


        pushEvent("Search - add to cart", props);
    }

    /**
     * Another case of the shared UPLOAD_PRESCRIPTIONS event, told apart by its "origin" and
     * "action".
     */
    public void uploadingPrescription_Skip() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", "already added prescription");
        props.put("action", "skip");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    /**
     * Both values are Strings, so Firebase keeps the keys "component_name" and "component_type".
     */
    public void onComponentsLoaded(String component_name, String component_type) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("component_name", component_name);
        props.put("component_type", component_type);
        pushEvent("component_load", props);
    }

    public void ticketCreateEvent() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(REPORT_ISSUE_ORIGIN, "Ticket Created");
        pushEvent(REPORT_ISSUE, props);
    }

    /**
     * The argument is stored under "origin".
     */
    public void autoOtpReadError(String number) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", number);
        pushEvent("otp_read_error_non_fatal_exception", props);
    }

    public void toPharmeasyApp() {
        pushEvent("Redirected to PharmEasy app");
    }

    public void deletePrescription(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        pushEvent("Delete Prescription", props);
    }

    /**
     * permissionGranted is a boolean, so it is sent to CleverTap only.
     */
    public void smsPermissions(boolean permissionGranted) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("permission_granted", permissionGranted);
        pushEvent("sms_permissions", props);
    }

    /**
     * Flattens the two-level map into prefixed keys. For example, the outer key "bank" with the
     * inner key "count" becomes "offer_details_bank_count". Those values are Integers, so only
     * "no_of_offers", which is turned into a string, reaches Firebase. offerByType and each inner
     * map must be non-null, because both are iterated directly.
     */
    public void offersPageLoaded(int offerCount, HashMap<String, HashMap<String, Integer>> offerByType) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("no_of_offers", "" + offerCount);

        for (String key1 : offerByType.keySet()) {
            HashMap<String, Integer> value1 = offerByType.get(key1);

            for (String key2 : value1.keySet()) {
                props.put("offer_details_" + key1 + "_" + key2, value1.get(key2));
            }
        }

        pushEvent("offers_page_loaded", props);
    }

    /**
     * attribute_name is added only when it is non-null and non-empty, so an empty string is left
     * out just like null.
     */
    public void onComponentsInteracted(String component_type, String component_name, String page_name, String interactionType, String attribute_name) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("component_name", component_name);
        props.put("component_type", component_type);
        props.put("page_name", page_name);
        props.put("interaction_type", interactionType);
        if (attribute_name != null && !attribute_name.isEmpty()) {
            props.put("attribute_name", attribute_name);
        }

        pushEvent("component_interaction", props);
    }

    public void offersPageReferralBannerClicked() {
        pushEvent("offers_page_referral_banner_click");
    }

    /**
     * The page name is sent under the key "page".
     */
    public void onPageLoaded(String page_name) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("page", page_name);
        pushEvent("page_load", props);
    }

    /**
     * Each autofilled entry is copied with the prefix "auto_filled_data_", so the key "city"
     * becomes "auto_filled_data_city". autofilledData must be non-null. Entries reach Firebase
     * only when their values are Strings.
     */
    public void onAddressEditLoaded(String label, HashMap<String, Object> autofilledData) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", label);

        for (String key : autofilledData.keySet()) {
            props.put("auto_filled_data_" + key, autofilledData.get(key));
        }

        pushEvent("address_edit_loaded", props);
    }

    public void onAddressEditTyping(String label, String edited_data) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", label);
        props.put("edited_date", edited_data);

        pushEvent("address_edit_typing", props);
    }

    /**
     * The type argument is stored under "action".
     */
    public void changePackingType(String source, String type) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", source);
        props.put("action", type);
        pushEvent("Change Packing Type", props);
    }

    public void exploreApp() {
        pushEvent("Explore App");
    }

    /**
     * Both ids are Strings, so Firebase receives them as "notification_id" and "order_id".
     */
    public void showInAppNotification(String orderId, String Notification_id) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("Notification Id", Notification_id);
        props.put("Order Id", orderId);
        pushEvent("Show InApp Notification", props);
    }

    /**
     * The title is stored under "label", and the termination type under "time to dismiss", which
     * Firebase receives as "time_to_dismiss".
     */
    public void dismissInAppNotification(String orderId, String Notification_id, String title, String type_of_termination) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("label", title);
        props.put("time to dismiss", type_of_termination);
        props.put("Notification Id", Notification_id);
        props.put("Order Id", orderId);
        pushEvent("Dismiss InApp Notification", props);
    }

    /**
     * label must be non-null, because it is compared with equals. An empty label leaves out
     * "subcategory". The long timestamp is turned into a string so that Firebase keeps it. The
     * helpType, orderId, source and title arguments are stored under "helpType", "orderId", "mode"
     * and "category".
     */
    public void orderHelp(String helpType, String orderId, String source, String title, String label, long loagTimeSecs) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("helpType", helpType);
        props.put("orderId", orderId);
        props.put("mode", source);
        props.put("category", title);
        if (!label.equals("")) {
            props.put("subcategory", label);
        }
        props.put("entryTimestamp", loagTimeSecs + "");

        pushEvent("Customer Contact", props);
    }

    /**
     * Same event name as the no-argument overload, with "origin" added.
     */
    public void quickOrderFromHome(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        pushEvent("Quick order from home", props);
    }

    public void quickOrderFromCart(String origin) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);
        pushEvent("Quick order from cart", props);
    }

    /**
     * A resultCount of -1 or lower leaves out "order_count". 0 is sent as "0". The count is turned
     * into a string so that it also reaches Firebase.
     */
    public void viewForYou(String origin, int resultCount) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("origin", origin);

        if (resultCount > -1) {
            props.put("order_count", ""+resultCount);
        }

        pushEvent("View For You", props);
    }

    /**
     * The small home banner and the share banner use different event names, and each puts its
     * single value under its own key.
     */
    public void mktgSmallBannerClick(String name) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("banner_name", name);
        pushEvent("mktg_banner_home", props);
    }

    public void mktgShareBanerClick(String mktg_channel_name) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("mktg_channel", mktg_channel_name);
        pushEvent("mktg_banner_click", props);
    }

    /**
     * Like the other uploadPrescriptions_ methods, this one sends UPLOAD_PRESCRIPTIONS with only
     * "action" set, apart from the medicine id and name added by the delete case.
     */
    public void uploadPrescriptions_YesAdd() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("action", "Yes Add");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    public void uploadPrescriptions_NoContinue() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("action", "No Continue");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    public void uploadPrescriptions_AddAnother() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("action", "Add Another");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    public void uploadPrescriptions_DeleteMedicine(String id, String medicineName) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("medicine_id", id);
        props.put("medicine_name", medicineName);
        props.put("action", "Delete Medicine");
        pushEvent(UPLOAD_PRESCRIPTIONS, props);
    }

    /**
     * Recorded as a page visit titled "Doc Consult Steps" rather than as an UPLOAD_PRESCRIPTIONS
     * action.
     */
    public void uploadPrescriptions_DoctorConsultantStepsViewed() {
        pageVisit("Doc Consult Steps");
    }

    // clevertap methods end
}
