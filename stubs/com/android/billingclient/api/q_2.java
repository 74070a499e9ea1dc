// Stand-in for the billing library's product of a product-details query (ProductDetails-era internals,
// not served; billing 4.0.0 is): its id and type.
package com.android.billingclient.api;

import query.ProductQueryBuilder;

public final class q_2 {
    public final String a;
    public final String b;

    public q_2(ProductQueryBuilder builder) {
        a = builder.productId;
        b = builder.productType;
    }
}
