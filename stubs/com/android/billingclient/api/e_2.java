// Stand-in for the billing library's subscription update params (ProductDetails-era internals, not
// served; billing 4.0.0 is): the old purchase's token and the replacement mode (0: none).
package com.android.billingclient.api;

public final class e_2 {
    public String a;
    public int b;
}
