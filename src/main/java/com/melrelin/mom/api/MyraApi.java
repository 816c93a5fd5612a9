/*
 * Declares the HTTP calls as Retrofit methods, which ApiClient turns into services. Each method
 * returns an RxJava Observable or Single that makes the call when subscribed, and Gson converts
 * the bodies. Relative paths resolve against the client's base URL, paths that start with a slash
 * resolve against the host root, and full URLs or @Url arguments replace the base entirely. Every
 * call still passes through ApiClient's interceptors, so location and device query parameters are
 * appended to whatever the method itself sends. Several methods share one endpoint and differ only
 * in the body type they post.
 */
package com.melrelin.mom.api;

import com.google.gson.JsonElement;
import com.melrelin.mom.api.request.AddExtendedItem_ToCartV2Request;
import com.melrelin.mom.api.request.AddLocationRequest;
import com.melrelin.mom.api.request.AddToCartV2Request;
import com.melrelin.mom.api.request.CancelItemsPayload;
import com.melrelin.mom.api.request.ChangeQuantityV2Request;
import com.melrelin.mom.api.request.OrderItemRequest;
import com.melrelin.mom.api.request.OrderListRequest;
import com.melrelin.mom.api.request.OrderRequest;
import com.melrelin.mom.api.request.PlaceOrderRequest;
import com.melrelin.mom.api.request.SignedPayloadRequest;
import com.melrelin.mom.api.response.AddLocationResponse;
import com.melrelin.mom.api.response.AddressLocationInfoResponse;
import com.melrelin.mom.api.response.AddressSelectionResponse;
import com.melrelin.mom.api.response.AppUpdateInfoResponse;
import com.melrelin.mom.api.response.AvailabilityResponse;
import com.melrelin.mom.api.response.BulkAvailabilityResponse;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.api.response.ChargesResponse;
import com.melrelin.mom.api.response.CurrentOrdersResponse;
import com.melrelin.mom.api.response.HomeComponentsResponse;
import com.melrelin.mom.api.response.LocationsResponse;
import com.melrelin.mom.api.response.LoginResponse;
import com.melrelin.mom.api.response.MyraBaseResponse;
import com.melrelin.mom.api.response.MyraPlaceOrderResponse;
import com.melrelin.mom.api.response.OrderTrackerResponse;
import com.melrelin.mom.api.response.PaymentData;
import com.melrelin.mom.api.response.PaymentMethod;
import com.melrelin.mom.api.response.PreviousOrderItemsResponse;
import com.melrelin.mom.api.response.RecommendationsResponse;
import com.melrelin.mom.api.response.SearchedMedicineData;
import com.melrelin.mom.api.response.SimplApproval;
import com.melrelin.mom.api.response.StoreCloseResponse;
import com.melrelin.mom.models.HomeViewComponent;
import com.melrelin.mom.models.OrderNotification;
import com.melrelin.mom.old.api.dataStruct.GoogleLocationLatLongData;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.dataStruct.UserLocationData;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse;
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormRequestModel;
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormResponseModel;
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponse;
import com.melrelin.mom.ui.cart.v2.cartAddress.models.MyraOffersPromoCodeRequest;
import com.melrelin.mom.ui.cart.v2.cartAddress.models.MyraOffersPromoCodeResponse;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModelRequest_QuickCheckout;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityResponse;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequest;
import com.melrelin.mom.ui.cart.v2.cartItems.models.SellerInfoResponse;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredResponse;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponse;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.UploadPrescription_PreviousPrescriptionsRequest_Orders;
import com.melrelin.mom.ui.payment.PaymentResponse;
import com.melrelin.mom.ui.payment.jusPay.JuspayParams;
import com.melrelin.mom.ui.updateApp.utils.NudgabilityResponse;
import com.melrelin.mom.utils.imageUpload.ImageUploadRespose;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MyraApi {

    /**
     * Posts no body; the order id goes into the path and the reply is read as cart data.
     */
    @POST("user/orders/{order_id}/reorder/")
    Observable<CartInfoResponse> reorderWholeOrder(
            @Path("order_id") String orderId
    );

    /**
     * Same endpoint as applyPromCodeV2, but this one sends an untyped JSON body and reads only the
     * base response.
     */
    @POST("user/promo_codes/{promo_code}")
    Observable<MyraBaseResponse> applyPromoCode(
            @Body JsonElement promoData,
            @Path("promo_code") String promoCode
    );

    @POST("user/promo_codes/{promo_code}")
    Observable<MyraOffersPromoCodeResponse> applyPromCodeV2(
            @Body MyraOffersPromoCodeRequest promoData,
            @Path("promo_code") String promoCode
    );

    /**
     * A null orderId leaves the order_id parameter out, because Retrofit skips null query values.
     */
    @GET("promo_codes/")
    Observable<MyraOffersOnCheckoutResponse> getMyraOffersOnCheckout(@Query("order_id") String orderId);

    /**
     * This method and the next two post to the same pending-order path, and only the body class
     * differs. Which change is made therefore depends on the JSON that each body class produces.
     */
    @POST("user/orders/pending")
    Observable<CartInfoResponse> changeItemQuantityInCart(@Body OrderRequest orderRequest);

    @POST("user/orders/pending")
    Observable<CartInfoResponse> addOneItemToCart(@Body OrderItemRequest orderRequest);

    @POST("user/orders/pending")
    Observable<CartInfoResponse> modifyExtendedItem(@Body OrderListRequest orderRequest);

    @POST("user/v2/locations/")
    Observable<AddLocationResponse> addLocationDetailsdata(@Body AddLocationRequest addLocationRequest);


    @Multipart
    @POST("user/orders/{order_id}")
    Observable<CartInfoResponse> uploadPrescription(
            @Part MultipartBody.Part file,
            @Part("markers") RequestBody ids,
            @Part("all_items") RequestBody all_items,
            @Part("call_back_user") RequestBody call_back_user,
            @Path("order_id") String orderId);

    /**
     * The leading slash resolves this against the host root, so any path in the base URL is
     * dropped, unlike the relative user/orders paths.
     */
    @Multipart
    @POST("/user/v2/orders/pending")
    Observable<CartInfoResponse> uploadPrescriptionV2(
            @Part MultipartBody.Part file,
            @Part("markers") RequestBody ids,
            @Part("all_items") RequestBody all_items,
            @Part("call_back_user") RequestBody call_back_user,
            @Part("item_ids") RequestBody itemIds
    );

    @DELETE("user/orders/{order_id}/prescription/{prescription_id}/")
    Observable<CartInfoResponse> removePrescriptionFromCart(@Path("order_id") String orderId, @Path("prescription_id") String prescription_id);


    @GET("user/orders/current/")
    Observable<CurrentOrdersResponse> getCurrentOrders();

    /**
     * Paging goes as the per_page and page query values; both are primitives, so they are always
     * sent.
     */
    @GET("user/orders/v2/previous/")
    Observable<CurrentOrdersResponse> getPreviousOrders(@Query("per_page") int perPage,
                                               @Query("page") int page);

    @GET("user/locations/")
    Observable<LocationsResponse> getUserAddresses();

    /**
     * This is a GET. The coordinates and location id are boxed, so any that are null are left out
     * of the query. When latitude is present, LocationParamsInterceptor adds no location
     * parameters of its own.
     */
    @GET("user/{user_id}/active_location")
    Observable<AddressSelectionResponse> setDeliveryLocation(@Path("user_id") String userId,
                                                    @Query("latitude") Double lat,
                                                    @Query("longitude") Double lng,
                                                    @Query("location_id") Long locId);

    /**
     * Same request as getCurrentOrders, but as a Single that emits one response or an error.
     */
    @GET("user/orders/current/")
    Single<CurrentOrdersResponse> getCurrentOrdersSuspend();

    @GET("user")
    Observable<LoginResponse> getUserInfo();

    /**
     * Fields are sent form-encoded. This method and login share the login path and differ in
     * whether an otp_request_type field or an otp field is posted.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<MyraBaseResponse> getOtp(@Field("phone_number") String phone, @Field("otp_request_type") String otp_request_type);

    @FormUrlEncoded
    @POST("login")
    Observable<LoginResponse> login(@Field("phone_number") String phone, @Field("otp") String otp);



    @GET("user/orders/pending")
    Observable<CartInfoResponse> getCartData();

    @GET("user/v2/orders/pending")
    Observable<CartInfoResponse> getCartV2Data();

    /**
     * Root-relative, and it carries location_id itself, so LocationParamsInterceptor skips adding
     * both the delivery location and fc_id to this URL.
     */
    @GET("/user/orders/v2/pending")
    Observable<CartInfoResponse> getCartDataV2(@Query("location_id") int locationId);

    @HTTP(hasBody = true, method = "DELETE", path = "user/orders/{order_id}/items/{item_id}")
    Observable<MyraBaseResponse> removeItemFromCart(@Path("order_id") String order_id, @Path("item_id") long id, @Body HashMap<String, String> reason);

    @HTTP(hasBody = true, method = "DELETE", path = "user/promo_codes/{promo_code}")
    Observable<MyraBaseResponse> removePromoCode(@Body JsonElement promoData, @Path("promo_code") String promoCode);


    @HTTP(hasBody = true, method = "DELETE", path = "user/promo_codes/{promo_code}")
    Observable<MyraBaseResponse> removePromoCodeV2(@Body MyraOffersPromoCodeRequest promoData, @Path("promo_code") String promoCode);

    /**
     * The reply stays as raw JsonElement values keyed by name, and the caller interprets them.
     */
    @GET("properties/{property}")
    Observable<HashMap<String, JsonElement>> getConfigProperty(@Path("property") String property);

    /**
     * Each element of the array becomes its own part of the multipart body.
     */
    @Multipart
    @POST("file_upload/images")
    Observable<ImageUploadRespose> uploadImages(@Part MultipartBody.Part[] file);

    /**
     * This passes location_id and fc_id itself, so LocationParamsInterceptor leaves the URL alone.
     * The primitive ints are always sent, while a null id, source, context, sub_context, action or
     * primary_dv_id is dropped.
     */
    @GET("medicines/v3/availability")
    Observable<AvailabilityResponse> getMedicineAvailability(@Query("dv_id") Long id,
                                                    @Query("fc_id") int fcId, @Query("location_id") int locationId,
                                                    @Query("quantity") int quantity, @Query("source") String source,
                                                    @Query("context") String context, @Query("sub_context") String subContext,
                                                    @Query("action") String action, @Query("primary_dv_id") String primary_dv_id
    );

    /**
     * The fixed quick=true query stays in the path template, and the interceptors append their
     * parameters after it.
     */
    @GET("medicines/search/{query}?quick=true")
    Observable<SearchedMedicineData> searchMedicine(
            @Path("query") String query
    );

    @GET("tracker/user/{user_id}/notification/")
    Observable<OrderNotification> getOrderNotification(@Path("user_id") String user_id);

    /**
     * The map is sent as a JSON object holding the cancellation details.
     */
    @POST("user/orders/{order_id}/cancel")
    Observable<MyraBaseResponse> cancelOrder(@Path("order_id") String order_id, @Body HashMap<String, String> order);

    @POST("users/orders/items/cancel")
    Observable<MyraBaseResponse> cancelOrderItems(@Body CancelItemsPayload payload);

    @POST("orders/notify_user")
    Observable<MyraBaseResponse> notifyUser(@Body HashMap<String, Long> payload);

    @GET("tracker/order/{order_id}/details")
    Observable<OrderTrackerResponse> getOrderDetails(@Path("order_id") String orderId);

    @GET("payments/orders/web/{display_id}/status")
    Observable<PaymentResponse> getPaymentStatus(@Path("display_id") String orderId);

    @GET("user/orders/{order_id}/payment_method/")
    Observable<PaymentMethod> getPaymentMethod(@Path("order_id") String orderId);

    @POST("user/orders/{order_id}/payment_method/")
    Observable<PaymentMethod> savePaymentMethod(@Body JsonElement payment_method_id, @Path("order_id") String orderId);

    @GET("_/version_check/")
    Observable<AppUpdateInfoResponse> getAppUpdateInfo();

    /**
     * Root-relative, so any path in the base URL is ignored.
     */
    @GET("/express-migration/nudgability")
    Observable<NudgabilityResponse> getAppUpdateInfoV2();

    /**
     * As in the v1 group, four methods post to user/v2/orders/pending and differ only in body:
     * quantity change, delivery address, new item and extended item.
     */
    @POST("user/v2/orders/pending")
    Observable<CartInfoResponse> changeCartItemQuantityV2(@Body ChangeQuantityV2Request addCartItemQuantity);

    @POST("user/v2/orders/pending")
    Observable<CartInfoResponse> changeCurrentOrderAddress(@Body JsonElement locationIdPayload);

    @POST("user/v2/orders/pending")
    Observable<CartInfoResponse> addItemToCartV2(@Body AddToCartV2Request addCartItemQuantity);

    @POST("user/v2/orders/pending")
    Observable<CartInfoResponse> addExtendedItemToCart(@Body AddExtendedItem_ToCartV2Request addCartExtendedItemV2);

    @GET("orders/{orderId}/charges")
    Observable<ChargesResponse> getCharges(@Path("orderId") String order_id);

    @GET("banner/{fc_id}")
    Observable<StoreCloseResponse> getHomePageStoreClosedBanners(@Path("fc_id") int fc_id);

    @GET("user_segment/{order_id}/prescription_items")
    Observable<PrescriptionsRequiredResponse> getItemsWhichRequirePrescriptions(@Path("order_id") String orderId);

    @GET("user_segment/prescriptions")
    Observable<PreviouslyUploadedPrescriptionsResponse> getPreviouslyUploadedPrescriptions();

    /**
     * Posts to the same pending-order resource as the v2 cart calls, but root-relative, so the
     * base URL's path is not applied.
     */
    @POST("/user/v2/orders/pending")
    Observable<CartInfoResponse> uploadPrescriptionV2PreviouslyUploadedPrescriptions(
            @Body UploadPrescription_PreviousPrescriptionsRequest_Orders previousUploadedPrescriptions
    );

    @POST("user_segment/{order_id}/opt_for_consultation")
    Observable<MyraBaseResponse> optForConsultation(
            @Path("order_id") String orderId,
            @Body HashMap<String, Object> optedForConsultation
    );

    /**
     * Root-relative like the nudgability call, so it reaches a host-root path.
     */
    @POST("/express-migration/order-wallet-migration")
    Observable<MyraBaseResponse> doLiveMigration(
            @Body HashMap<String, Object> payload
    );

    /**
     * The full URL here bypasses the base URL, so this call targets a different host from the
     * relative calls. dv_ids is sent as a single query value.
     */
    @GET("https://supply.pharmacy.example/recommendations/{orderId}/")
    Observable<RecommendationsResponse> getRecommendations(
            @Path("orderId") String orderId,
            @Query("dv_ids") String medicineIds
    );

    @POST("orders/{order_id}/update_order_with_all_prescriptions")
    Observable<MyraBaseResponse> confirmPrescriptionUpload(
            @Path("order_id") String orderId
    );


    @POST("paytm/success")
    Observable<PaymentData> completePaytmTransaction(@Body JsonElement tnx);


    /**
     * Root-relative, so the resulting path is the same whatever path the geocode client's base
     * carries; the key goes as a query parameter. The URL holds no location_id, fc_id or latitude,
     * so the delivery location is appended whenever one is set.
     */
    @GET("/maps/api/geocode/json")
    Observable<GoogleLocationLatLongData> getGoogleLocationData(
            @Query("key") String key,
            @Query("latlng") String latLng
    );

    /**
     * Same GET user as getUserInfo, parsed into a different response class.
     */
    @GET("user")
    Observable<MyAccountLocationData> getLocationData();


    /**
     * Same user/locations/ request as getUserAddresses, read into a different response class.
     */
    @GET("user/locations/")
    Observable<UserLocationData> getUserEmptyAddresses();


    /**
     * LocationParamsInterceptor skips this path by name, so no delivery-location parameters are
     * added to it.
     */
    @POST("medicines/v3/bulk_availability")
    Observable<BulkAvailabilityResponse> getListOfMedicinesAvailability(@Body CartItemsModelRequest getListOfMedicinesAvailabilityRequest);

    @GET("fc/retailer/{pin_code}")
    Observable<SellerInfoResponse> getSellerDetails(@Path("pin_code") String pinCode);

    /**
     * vehicle_id is always sent, and every map entry becomes a further query parameter; Retrofit
     * rejects a null key or value with an exception.
     */
    @GET("time-slot-service/slot_availability/details")
    Observable<CartItemModel_TimeSlotAvailabilityInfo> getTimeSlotAvailability(
            @Query("vehicle_id") int vehicleId,
            @QueryMap HashMap<String, String> getTimeSlotAvailabilityRequest
    );

    /**
     * placeOrder and scheduleOrder return the same response type but post different request
     * classes to different paths.
     */
    @POST("user/v2/orders/{order_id}/quick_checkout")
    Observable<MyraPlaceOrderResponse> placeOrder(
            @Path("order_id") String orderId,
            @Body CartItemModelRequest_QuickCheckout placeOrderRequest
    );

    @POST("user/orders/{order_id}/schedule")
    Observable<MyraPlaceOrderResponse> scheduleOrder(
            @Path("order_id") String orderId,
            @Body PlaceOrderRequest request
    );

    // App layout service
    @GET("app_layout_service/page_listings/page/{page}/")
    Observable<HomeComponentsResponse> getHomeComponentsList(@Path("page") String page);

    /**
     * Single counterpart of getHomeComponentsList on the same path.
     */
    @GET("app_layout_service/page_listings/page/{page}/")
    Single<HomeComponentsResponse> getHomeComponentsListSuspend(@Path("page") String page);

    @GET("app_layout_service/pages/{page}/details/")
    Observable<HomeComponentsResponse> getPageDetails(@Path("page") String page);

    @GET("app_layout_service/components/{component_id}/details/")
    Observable<HomeViewComponent> getComponentsDetails(@Path("component_id") String component_id);

    //Razorpay
    @POST("payments/razorpay/transaction_id")
    Observable<PaymentData> getRazorpayPayload(@Body JsonElement tnx);

    @POST("razorpay/app_success")
    Observable<PaymentData> completeRazorpayTransaction(@Body JsonElement tnx);
    //Razorpay

    @POST("payments/orders/app/{display_id}")
    Observable<JuspayParams> getJusPayParams(@Path("display_id") String displayId, @Body HashMap<String, Object> payload);


    /**
     * The address given at call time is resolved against the base URL, and the interceptors still
     * add their query parameters. No body is sent.
     */
    @POST()
    Observable<PaymentData> genaralPostRequest(@Url String url);

    @GET()
    Observable<HashMap<String, String>> genaralGetRequest(@Url String url);

    /**
     * Returns Object, so Gson produces its generic structures; the map entries are added as query
     * parameters.
     */
    @GET()
    Observable<Object> genaralGetRequestString(@Url String url, @QueryMap HashMap<String, String> data);

    /**
     * The argument named orderId is used as the whole request URL.
     */
    @GET()
    Observable<ArrayList<HashMap<String, ArrayList<CartItemModel_TimeSlotAvailabilityResponse>>>> genaralGetRequestList1(@Url String orderId);

    @GET()
    Observable<ArrayList<HashMap<String, String>>> genaralGetRequestList(@Url String orderId);


    /* -------------------------------------------------------------- */

    /* ######################   REPORT AN ISSUE START   ######################*/

    @GET("ticket/recent")
    Observable<ReportIssueModelAlreadyReportedIssueResponse> getAlreadyReportedIssues();

    @POST("create_ticket")
    Observable<ReportIssueSubmitFormResponseModel> reportIssueCreateTicket(
            @Body ReportIssueSubmitFormRequestModel requestPayload
    );

    /* ######################   REPORT AN ISSUE END   ######################*/

     /*=================================================================*/

    /* **************  Simpl payment section *****************/

    @POST("payments/simpl/approval")
    Observable<SimplApproval> simplPaymentApproval(@Body JsonElement amount);


    @GET("user/order_items/v2")
    Observable<PreviousOrderItemsResponse> getPreviouslyOrderedItems();


    @POST("payments/paytm/checksum")
    Observable<PaymentData> getPaytmPayload(@Body JsonElement merchantOrderId);

    /**
     * Logs in from a signed payload instead of a phone number and OTP, and returns the same
     * LoginResponse as login.
     */
    @POST("truecaller/login")
    Observable<LoginResponse> loginTruecaller(@Body SignedPayloadRequest signedPayloadRequest);

    /**
     * The place id is substituted into the path.
     */
    @GET("locations/{place_id}/location_info")
    Observable<AddressLocationInfoResponse> getPlaceInfo(
            @Path("place_id") String placeId
    );

}
