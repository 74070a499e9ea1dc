// Stand-in for the billing library's plain purchase-flow request (ProductDetails-era internals, not
// served; billing 4.0.0 is): asks the bound billing service for the buy intent of a product.
package com.android.billingclient.api;

import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.Callable;

public final class t_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String productType;

    public t_2(b_2 client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        InAppBillingService service = client.i;
        return service == null ? null : service.getBuyIntent(productId, productType, null);
    }
}
