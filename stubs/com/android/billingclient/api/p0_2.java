// Stand-in for the billing library's broadcast manager (ProductDetails-era internals, not served;
// billing 4.0.0 is): the context and the purchases-updated receiver it registers there.
package com.android.billingclient.api;

import android.content.Context;

import app.bridge.PurchaseResultHandler;

public final class p0_2 {
    public final Context a;
    public final o0_2 b;

    public p0_2(Context context, PurchaseResultHandler listener) {
        a = context;
        b = new o0_2(this, listener);
    }
}
