// Stand-in for the Paytm PG SDK's order: the request parameters, not used.
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {
    public PaytmOrder(HashMap<String, String> requestParams) {
    }
}
