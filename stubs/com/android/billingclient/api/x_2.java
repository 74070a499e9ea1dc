// Stand-in for the billing library's query of owned purchases (ProductDetails-era internals, not served;
// billing 4.0.0 is): asks the bound billing service and reports to the handler on the main thread.
package com.android.billingclient.api;

import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

import app.bridge.BillingPurchaseHandler;

import java.util.List;
import java.util.concurrent.Callable;

public final class x_2 implements Callable<Void> {
    private final b_2 client;
    private final String productType;
    private final BillingPurchaseHandler handler;

    public x_2(b_2 client, String productType, BillingPurchaseHandler handler) {
        this.client = client;
        this.productType = productType;
        this.handler = handler;
    }

    @Override
    public Void call() {
        InAppBillingService service = client.i;
        Bundle bundle = service == null ? null : service.getPurchases(productType);
        h_2 result = bundle == null ? g0_2.h : g0_2.a(zzb.zzb(bundle, "BillingClient"), zzb.zzk(bundle, "BillingClient"));
        List<Purchase> purchases = o0_2.a(bundle);
        client.c.post(() -> handler.a(result, purchases));
        return null;
    }
}
