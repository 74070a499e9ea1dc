// Stand-in for the billing library's consume request (ProductDetails-era internals, not served; billing
// 4.0.0 is): consumes the purchase at the bound billing service and reports to the listener on the
// main thread.
package com.android.billingclient.api;

import com.android.vending.billing.InAppBillingService;

import billing.ConsumeListener;

import java.util.concurrent.Callable;

public final class t0_2 implements Callable<Void> {
    private final b_2 client;
    private final i_2 params;
    private final ConsumeListener listener;

    public t0_2(b_2 client, i_2 params, ConsumeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        InAppBillingService service = client.i;
        h_2 result = service == null ? g0_2.h : g0_2.a(service.consumePurchase(params.a), "");
        client.c.post(() -> listener.onConsumeResponse(result.asBillingResult(), params.a));
        return null;
    }
}
