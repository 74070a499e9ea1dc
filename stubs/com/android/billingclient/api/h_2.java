// Stand-in for the billing library's result (BillingResult of its ProductDetails-era internals, which
// no served billing jar holds; billing 4.0.0 is served): a response code and a debug message.
package com.android.billingclient.api;

public final class h_2 {
    /** The response code (BillingClient.BillingResponseCode). */
    public int a;
    /** The debug message. */
    public String b = "";

    /** The same result as the served library's BillingResult, for the listeners of its API. */
    public BillingResult asBillingResult() {
        return BillingResult.newBuilder().setResponseCode(a).setDebugMessage(b).build();
    }
}
