// Stand-in for the Paytm PG SDK's client certificate (the app passes none).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
