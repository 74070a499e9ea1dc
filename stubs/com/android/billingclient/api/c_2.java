// Stand-in for the billing library's product-details params builder (ProductDetails-era internals, not
// served; billing 4.0.0 is): the product's details and the offer to buy.
package com.android.billingclient.api;

public final class c_2 {
    public o_2 a;
    /** The offer token. */
    public String b;
}
