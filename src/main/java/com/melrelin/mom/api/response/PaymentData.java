/*
 * Payment response with the base status, a list of payment options and a Response object; the
 * options start as an empty list, so an absent key leaves them empty rather than null.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.PaymentOption;
import com.melrelin.mom.models.Response;

import java.util.ArrayList;

public class PaymentData extends MyraBaseResponse {

    /**
     * List of payment options.
     */
    @SerializedName("payment_options")
    public ArrayList<PaymentOption> mPaymentOptions = new ArrayList<>();

    /**
     * Payment response.
     */
    @SerializedName("response")
    public Response mResponse;
}
