// Stand-in for the billing library's consume params (ProductDetails-era internals, not served; billing
// 4.0.0 is): the purchase token.
package com.android.billingclient.api;

public final class i_2 {
    public String a;
}
