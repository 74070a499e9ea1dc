// Stand-in for the billing library's purchase-flow request with extra params (ProductDetails-era
// internals, not served; billing 4.0.0 is): asks the bound billing service for the buy intent.
package com.android.billingclient.api;

import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.Callable;

public final class s_2 implements Callable<Bundle> {
    private final b_2 client;
    private final String productId;
    private final String productType;
    private final Bundle extras;

    public s_2(b_2 client, int apiVersion, String productId, String productType, f_2 params, Bundle extras) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        InAppBillingService service = client.i;
        return service == null ? null : service.getBuyIntent(productId, productType, extras);
    }
}
