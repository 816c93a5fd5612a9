/*
 * Lists the base URLs and relative API paths that requests are built from. Each constant stores
 * its string only after passing it through server(). That lets one system property point every
 * absolute base at another server, while relative paths stay unchanged.
 */
package com.melrelin.mom.common;

public enum ApiEndpoint {

    baseURL1("https://api.pharmacy.example/"),
    baseURLAccountAndViewCart("https://pharmacy.example/"),
    baseURLGoogleLocationSearch("https://maps.googleapis.com/maps/api/place/autocomplete/json?"),
    baseURLGoogleLocationGeocodeSearch("https://maps.googleapis.com/maps/api/geocode/json?"),
    baseURLGoogleLatLongSearch("https://maps.googleapis.com/maps/api/place/details/json?"),
    getOrders("user/orders/"),
    putBillingLocation("users/orders/"),
    getReorder("user/orders/"),
    postPromoCode("user/promo_codes/"),
    getReorderParticularItem("user/orders/pending"),

    getCurrentOrders("user/orders/current/"),
    getPreviousOrders("user/orders/previous/"),
    getPendingOrders("user/orders/pending"),
    getOrdersStatus("user/orders/pending/status"),
    getLogin("login"),
    getTrueCallerLogin("truecaller/login"),
    getSearchedMedicine("medicines/search/"),
    getPushNotificationRegister("push_notification/register"),
    getUserShare("user/share"),
    getAccountInfo("user"),
    getRequestCallBack("user/request_callback"),
    getLegalInfo("legal.html"),
    getAppUpdateInfo("_/version_check/"),
    getPendingRatings("user/orders/pending_ratings"),


    postRatings("users/orders/"),
    postPacketType("users/"),
    getPostPaymentMethods("user/orders/"),
    postPaytmPayload("payments/paytm/checksum"),
    postPaytmSuccess("paytm/success"),
    postRazorpayPayload("payments/razorpay/transaction_id"),
    postSimplPayload("payments/simpl/transaction_id"),
    postRazorpaySuccess("razorpay/app_success"),
    postSimplSuccess("simpl/success"),
    postSimplApproval("payments/simpl/approval"),
    getUserLocation("user/locations/")
    ;


    /**
     * Runs once per constant when the enum class initializes. So mom.server.url must be set before
     * ApiEndpoint is first touched; setting it later does not change what getPath() returns.
     */
    ApiEndpoint(String path) {
        this.path = server(path);
    }

    /**
     * With the system property mom.server.url set (runs against the replacement server), an
     * absolute URL keeps its path and takes that server's scheme and host; else it stays as given.
     */
    public static String server(String url) {
        String server = System.getProperty("mom.server.url");
        // Relative paths such as "user/orders/" fail the "http" test and come back as given. The
        // test also matches "https".
        if (server == null || !url.startsWith("http"))
            return url;
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        // If no slash follows the host, slash is -1 and only "/" is appended to the trimmed
        // server.
        return server.replaceAll("/+$", "") + (slash < 0 ? "/" : url.substring(slash));
    }

    private String path;


    public String getPath() {
        return path;
    }
}
