// Stand-in for the billing library's table of results (ProductDetails-era internals, not served; billing
// 4.0.0 is): the results the client and the game's store report, codes from the served
// BillingClient.BillingResponseCode.
package com.android.billingclient.api;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class g0_2 {
    public static final h_2 b = a(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    public static final h_2 c = a(BillingResponseCode.DEVELOPER_ERROR, "Client is already in the process of connecting to billing service.");
    public static final h_2 d = a(BillingResponseCode.DEVELOPER_ERROR, "Invalid product type.");
    public static final h_2 e = a(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final h_2 g = a(BillingResponseCode.OK, "");
    public static final h_2 h = a(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final h_2 i = a(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final h_2 j = a(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final h_2 k = a(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final h_2 l = a(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support offer id tokens.");
    public static final h_2 m = a(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support ProductDetails.");

    private g0_2() {
    }

    /** A result with the given code and message. */
    public static h_2 a(int code, String message) {
        h_2 result = new h_2();
        result.a = code;
        result.b = message == null ? "" : message;
        return result;
    }
}
