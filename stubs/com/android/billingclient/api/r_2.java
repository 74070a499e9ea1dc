// Stand-in for the billing library's product-details query (ProductDetails-era internals, not served;
// billing 4.0.0 is): the products asked for.
package com.android.billingclient.api;

import java.util.List;

public final class r_2 {
    public final List<q_2> a;

    public r_2(p_2 builder) {
        a = builder.b;
    }
}
