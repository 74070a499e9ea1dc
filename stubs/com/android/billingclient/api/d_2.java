// Stand-in for the billing library's product-details params of a purchase flow (ProductDetails-era
// internals, not served; billing 4.0.0 is): the product's details and the offer token.
package com.android.billingclient.api;

public final class d_2 {
    public final o_2 a;
    public final String b;

    public d_2(c_2 builder) {
        a = builder.a;
        b = builder.b;
    }
}
