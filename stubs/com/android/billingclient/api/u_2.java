// Stand-in for the billing library's timeout of a query of owned purchases (ProductDetails-era
// internals, not served; billing 4.0.0 is): the handler hears that the service did not answer.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzu;

import app.bridge.BillingPurchaseHandler;

public final class u_2 implements Runnable {
    private final BillingPurchaseHandler handler;

    public u_2(BillingPurchaseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.a(g0_2.i, zzu.zzl());
    }
}
