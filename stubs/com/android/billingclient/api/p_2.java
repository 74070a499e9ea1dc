// Stand-in for the billing library's product-details query builder (ProductDetails-era internals, not
// served; billing 4.0.0 is).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class p_2 {
    public List<q_2> b = new ArrayList<>();

    /** Sets the products to query. */
    public p_2 a(List<q_2> products) {
        b = new ArrayList<>(products);
        return this;
    }
}
