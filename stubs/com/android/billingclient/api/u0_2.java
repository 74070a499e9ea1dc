// Stand-in for the billing library's consume timeout (ProductDetails-era internals, not served; billing
// 4.0.0 is): the listener hears that the service did not answer.
package com.android.billingclient.api;

import billing.ConsumeListener;

public final class u0_2 implements Runnable {
    private final i_2 params;
    private final ConsumeListener listener;

    public u0_2(i_2 params, ConsumeListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(g0_2.i.asBillingResult(), params.a);
    }
}
