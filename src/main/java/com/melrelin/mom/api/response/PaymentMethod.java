/*
 * Response listing payment options under payment_options; with no initializer, the list is null
 * when the key is absent.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;
import com.melrelin.mom.models.PaymentOption;

import java.util.ArrayList;

public class PaymentMethod extends MyraBaseResponse {

    @SerializedName("payment_options")
    public ArrayList<PaymentOption> mPaymentOptionList;
}
